/*
 * Tests KakaoLink sharing by reading the intent that SendKaKaolink starts. That intent carries the
 * feed template as JSON, and the test checks its image, description, button links and execution
 * params. It also checks that nothing is sent or logged when no app can take ACTION_SEND.
 */
package com.jalrorio.kakaolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.kakao.kakaolink.v2.KakaoLinkService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Init runs for each test, before any share target is registered, so the test without one
        // needs no setup of its own.
        Main.Init(activity);
    }

    @Test
    public void sendsTheFeedToKakaoTalk() throws Exception {
        ComponentName kakaoTalk = new ComponentName("com.kakao.talk", "com.kakao.talk.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(kakaoTalk);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        // This makes the share intent resolve, which the second test shows is required before
        // anything is started.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(kakaoTalk, share);

        Main.SendKaKaolink("abc", "des", "a photo", "https://example.com/p.png", 800, 400);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.kakao.talk", sent.getPackage());
        JSONObject feed = new JSONObject(sent.getStringExtra(KakaoLinkService.EXTRA_TEMPLATE_JSON));
        JSONObject content = feed.getJSONObject("content");
        assertEquals("https://example.com/p.png", content.getString("image_url"));
        assertEquals("a photo", content.getString("description"));
        JSONObject buttonLink = feed.getJSONArray("buttons").getJSONObject(0).getJSONObject("link");
        assertEquals("https://developers.kakao.com", buttonLink.getString("web_url"));
        assertEquals("https://developers.kakao.com", buttonLink.getString("mobile_web_url"));
        for (JSONObject link : new JSONObject[] { content.getJSONObject("link"), buttonLink }) {
            // Both links carry "referrer=kakaolink" followed by the first argument, so "abc" gives
            // "referrer=kakaolinkabc".
            assertEquals("referrer=kakaolinkabc", link.getString("android_execution_params"));
            assertEquals("referrer=kakaolinkabc", link.getString("ios_execution_params"));
        }
        // The success line is the third KakaoSDK log entry, at index 2.
        assertEquals("KakaoLink Success!!", ShadowLog.getLogsForTag("KakaoSDK").get(2).msg);
    }

    @Test
    public void withoutKakaoTalkNothingIsSent() {
        Main.SendKaKaolink("abc", "des", "a photo", "https://example.com/p.png", 800, 400);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no share target, the SDK does not log even its earlier lines.
        assertTrue(ShadowLog.getLogsForTag("KakaoSDK").isEmpty());
    }
}
