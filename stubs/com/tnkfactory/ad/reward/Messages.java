package com.tnkfactory.ad.reward;

/**
 * Stand-in for the TNK ad SDK's Messages: the texts of the privacy consent view.
 */
public class Messages {

    private static final Messages instance = new Messages();

    public static Messages getInstance() {
        return instance;
    }

    public String consentBasicTitle = "기본설정";
    public String consentAgree = "동의";
    public String consentDisagree = "비동의";
    public String consentNotificationTitle = "알림설정";
    public String consentSms = "SMS";
    public String consentPush = "PUSH";
    public String consentProductTitle = "상품설정";
    public String consentMarketing = "마케팅";
    public String consentThirdParty = "제3자";
    public String consentLocation = "위치정보";
    public String consentAdInfo = "광고정보";
    public String consentNightPush = "야간푸시";
    public String consentCancel = "취소";
    public String consentConfirm = "확인";
}
