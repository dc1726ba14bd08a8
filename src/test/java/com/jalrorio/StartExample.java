/*
 * Drives every plug-in once in a single Robolectric run, in the order the game does. First it
 * fakes the device: a local profile server, a share target registered for KakaoTalk, and Naver
 * tokens kept in preferences. Then it calls each plug-in's static entry points, waits on the main
 * looper for the Naver profile to reach the engine, and prints the Unity and KakaoSDK log lines.
 */
package com.jalrorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalrorio.android_native.PC_AN_Main;
import com.jalrorio.unityclipboard.UnityClipboardManager;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.ProfileServer;
import com.unity3d.player.EngineMessages;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The start: does the engine's part under Robolectric, calling the plug-ins the way the game's
 * scripts do, and prints what the engine receives and what the plug-ins log.
 * Run with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        // The device: KakaoTalk installed, a Naver login kept from an earlier session, the profile API on this machine.
        ProfileServer profileApi = new ProfileServer(0, Map.of("token-kim", Map.of(
                "email", "kim@example.com", "nickname", "kim", "profile_image", "https://example.com/kim.png", "gender", "M")));
        // Set before naverlogin's Init and NaverLogin, so the profile request goes to the server
        // just started.
        System.setProperty("naver.profile.url", profileApi.url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName kakaoTalk = new ComponentName("com.kakao.talk", "com.kakao.talk.ShareActivity");
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with an ACTION_SEND, DEFAULT filter makes the package manager
        // resolve the share intent. Without it, SendKaKaolink sends nothing.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(kakaoTalk);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(kakaoTalk, share);
        // With an access token already kept, NaverLogin fetches the profile directly instead of
        // opening the login screen.
        activity.getSharedPreferences(OAuthLogin.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(OAuthLogin.ACCESS_TOKEN, "token-kim").putString(OAuthLogin.REFRESH_TOKEN, "refresh").commit();

        // The engine's part.
        UnityPlayer.currentActivity = activity;
        PC_AN_Main.Init(activity);
        // RequestPermission needs that fragment, and Init only queues its addition on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle(); // the UI thread adds the fragment before the game's next call
        PC_AN_Main.RequestPermission();
        com.jalrorio.kakaolink.Main.Init(activity);
        com.jalrorio.kakaolink.Main.SendKaKaolink("abc", "des", "My table", "https://example.com/table.png", 800, 400);
        com.jalrorio.naverlogin.Main.Init(activity, "client-id", "client-secret", "game");
        com.jalrorio.naverlogin.Main.NaverLogin();
        UnityClipboardManager.CopyUnityText("invite code", "ABC-123");

        // The Naver login answers in the background: run the main thread until its profile arrives.
        for (int i = 0; i < 500 && EngineMessages.received().stream().noneMatch(m -> m.startsWith("SetUserDataObj.SetUserDataInfo")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        profileApi.stop();
        // Engine messages show up among the Unity lines, prefixed with "UnitySendMessage ".
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("KakaoSDK")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
