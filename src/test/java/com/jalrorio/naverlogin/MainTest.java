/*
 * Tests Naver login through the messages the engine receives and the activities started. Kept
 * tokens lead to a profile fetch from a local ProfileServer, whose URL is passed in a system
 * property. A failed or refused fetch, a missing token, being offline, and logging out each take
 * their own path. nextEngineMessage drives the main looper while the background request runs.
 */
package com.jalrorio.naverlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.ProfileServer;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;
import com.unity3d.player.EngineMessages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Profiles are keyed by access token. There is no gender entry, so a sent profile should lack
     * "sex".
     */
    private static final Map<String, Map<String, String>> USERS = Map.of("token-kim", Map.of(
            "email", "kim@example.com", "nickname", "kim", "profile_image", "https://example.com/kim.png"));

    /**
     * This is static so every test shares one server. One test stops it and replaces it on the
     * same port.
     */
    private static ProfileServer profileServer;

    private Activity activity;

    @BeforeClass
    public static void startProfileServer() throws Exception {
        // Port 0 leaves the port unfixed, so the URL is read from the server afterwards.
        profileServer = new ProfileServer(0, USERS);
        System.setProperty("naver.profile.url", profileServer.url());
    }

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Main.Init(activity, "client-id", "client-secret", "game");
    }

    /**
     * These are the preferences OAuthLogin reads. A stored access token makes NaverLogin skip the
     * login screen.
     */
    private void keepTokens(String accessToken) {
        activity.getSharedPreferences(OAuthLogin.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(OAuthLogin.ACCESS_TOKEN, accessToken).putString(OAuthLogin.REFRESH_TOKEN, "refresh").commit();
    }

    /** Runs the main looper until the engine has received a message. */
    private String nextEngineMessage() throws InterruptedException {
        // Polls for up to 500 rounds of 10 ms, idling the looper so results posted from the
        // background thread are delivered.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> received = EngineMessages.received();
            if (!received.isEmpty()) {
                // received() builds a new list from the log on every call, so this removal leaves
                // the log unchanged.
                return received.remove(0);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the engine received nothing");
    }

    private Intent assertLoginScreenStarted() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAuthLoginActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void withKeptTokensTheProfileIsSent() throws Exception {
        keepTokens("token-kim");
        Main.NaverLogin();

        String message = nextEngineMessage();
        // Everything before the first '{' is the method name plus a space. The rest is the profile
        // JSON.
        assertEquals("SetUserDataObj.SetUserDataInfo ", message.substring(0, message.indexOf('{')));
        JSONObject profile = new JSONObject(message.substring(message.indexOf('{')));
        assertEquals("kim@example.com", profile.getString("emailAddress"));
        assertEquals("https://example.com/kim.png", profile.getString("profileUrl"));
        assertEquals("kim", profile.getString("nickName"));
        // loginType is expected as the string "4", not a number.
        assertEquals("4", profile.getString("loginType"));
        assertFalse(profile.has("sex"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aProfileRequestThatFailsSendsAnErrorNotTheLastProfile() throws Exception {
        keepTokens("token-kim");
        Main.NaverLogin();
        assertTrue(nextEngineMessage().startsWith("SetUserDataObj.SetUserDataInfo "));
        // Without this, the next nextEngineMessage would return the profile message above again.
        ShadowLog.clear();

        // The port is saved so the replacement server gets the same URL, which the system property
        // still holds.
        int port = new URL(profileServer.url()).getPort();
        profileServer.stop();
        try {
            Main.NaverLogin();
            assertEquals("SetUserDataObj.SetLoginError error", nextEngineMessage());
        } finally {
            // The server is restarted in finally so later tests still reach a profile API even if
            // the assertion fails.
            profileServer = new ProfileServer(port, USERS);
        }
    }

    @Test
    public void aTokenTheProfileApiRefusesSendsNoProfileFields() throws Exception {
        keepTokens("token-unknown");
        Main.NaverLogin();

        // A token the server does not know still produces SetUserDataInfo, with loginType as its
        // only field.
        assertEquals("SetUserDataObj.SetUserDataInfo {\"loginType\":\"4\"}", nextEngineMessage());
    }

    @Test
    public void withoutTokensTheLoginScreenRunsAndItsFailureIsSent() throws Exception {
        Main.NaverLogin();

        // Running the started login activity with no real login ends in failure, which is reported
        // as SetLoginError.
        Robolectric.buildActivity(OAuthLoginActivity.class, assertLoginScreenStarted()).setup();
        assertEquals("SetUserDataObj.SetLoginError error", nextEngineMessage());
    }

    @Test
    public void offlineNothingStartsUntilARetryFindsTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. NaverLogin then starts nothing and shows a retry
        // dialog instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Main.NaverLogin();
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network is restored before the retry is pressed, so the retry finds it and opens the
        // login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoginScreenStarted();
    }

    @Test
    public void afterLogoutLoginGoesToTheLoginScreen() {
        keepTokens("token-kim");
        // Logging out drops the kept tokens, so the login that follows needs the screen.
        Main.NaverLogOut();
        Main.NaverLogin();
        assertLoginScreenStarted();
    }

    @Test
    public void showMessageShowsAToast() {
        new Main().showMessage("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
