package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import org.json.JSONException;

/**
 * Stand-in for the Kakao SDK's KakaoLinkService, which no registry serves: it hands the feed
 * template's JSON to KakaoTalk in an Intent.
 */
public class KakaoLinkService {

    public static final String KAKAO_TALK_PACKAGE = "com.kakao.talk";
    public static final String EXTRA_TEMPLATE_JSON = "com.kakao.kakaolink.TEMPLATE_JSON";

    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        // Unlike the Kakao SDK, which first sends the template to Kakao's server for checking,
        // this stub sends no request, builds the Intent on the device and calls onSuccess once
        // KakaoTalk is started.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(KAKAO_TALK_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.putExtra(EXTRA_TEMPLATE_JSON, template.toJson().toString());
        } catch (JSONException e) {
            callback.onFailure(new ErrorResult("The template can't be written as JSON: " + e.getMessage()));
            return;
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.onFailure(new ErrorResult("No app takes the KakaoLink Intent: is KakaoTalk installed?"));
            return;
        }
        context.startActivity(intent);
        callback.onSuccess(new KakaoLinkResponse());
    }
}
