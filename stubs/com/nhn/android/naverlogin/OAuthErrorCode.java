package com.nhn.android.naverlogin;

/**
 * Stand-in for the Naver login SDK's error code.
 */
public class OAuthErrorCode {

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
