/*
 * Sends a KakaoTalk feed message that links to the app's store page and shows a caller-supplied
 * image and description. Init stores the Context that both the install check and the send depend
 * on, so Init must be called before SendKaKaolink. A message is built and sent only when the
 * KakaoTalk package is present on the device. The send's outcome goes to a callback that only
 * writes it to the log, so the caller never learns whether it succeeded.
 */
package com.jalrorio.kakaolink;

import android.content.Context;
import android.content.pm.PackageManager;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

public class Main {
    
    /**
     * Shared by every call to this class; Init sets it and nothing clears it.
     */
    private static Context mContext;

    public static void Init(Context context)
    {
        mContext = context;

    }

    /**
     * Returns true when the package manager can resolve the package name and false when the lookup
     * throws NameNotFoundException; the PackageInfo that is returned is discarded.
     */
    private static boolean appInstalledOrNot(String packageName)
    {
        PackageManager pm = mContext.getPackageManager();

        boolean app_installed = false;

        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * The name argument is appended to "referrer=kakaolink" in the execution params of both the
     * content link and the button link, so "abc" gives "referrer=kakaolinkabc". The imgurl
     * argument becomes the feed image and desrip becomes its description.
     */
    public static void SendKaKaolink(String name, String des, String desrip,String imgurl, int w, int h)
    {
        // When KakaoTalk is not installed, the method returns without building, sending or logging
        // anything.
        if(appInstalledOrNot("com.kakao.talk"))
        {
       
            Logger.e("SendKaKaolink (1)");

            FeedTemplate params = FeedTemplate
                    .newBuilder(ContentObject.newBuilder("포커 마스터 사진",
                    		imgurl,
                            LinkObject.newBuilder().setWebUrl("https://play.google.com/store/apps/details?id=com.jalrorio.c200")
                                    .setMobileWebUrl("https://play.google.com/store/apps/details?id=com.jalrorio.c200")
                                    .setAndroidExecutionParams("referrer=kakaolink" + name)
                                    .setIosExecutionParams("referrer=kakaolink" + name)
                                    .build())
                            .setDescrption(desrip)
                            .build())
                    .addButton(new ButtonObject("앱에서 보기", LinkObject.newBuilder()
                            .setWebUrl("https://developers.kakao.com")
                            .setMobileWebUrl("https://developers.kakao.com")
                            .setAndroidExecutionParams("referrer=kakaolink" + name)
                            .setIosExecutionParams("referrer=kakaolink" + name)
                            .build()))
                    .build();


            Logger.e("SendKaKaolink (2)");

            // Failure and success are only logged; nothing is returned to the caller or passed
            // back to it.
            KakaoLinkService.getInstance().sendDefault(mContext, params, new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    Logger.e(errorResult.toString());

                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                    Logger.e("KakaoLink Success!!");

                }



            });

            Logger.e("SendKaKaolink (3)");

        }
    }

}
