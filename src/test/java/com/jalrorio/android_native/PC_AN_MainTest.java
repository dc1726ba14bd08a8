/*
 * Tests PC_AN_Main's phone-state permission flow only through what it sends the engine and what it
 * starts. Init reports GRANT or NOTGRANT. RequestPermission either answers at once or opens the
 * system prompt, whose answer comes back through the activity. A permanent denial offers the
 * settings screen. Helpers answer the prompt and idle the main looper so queued fragment work runs
 * before each assertion.
 */
package com.jalrorio.android_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.EngineMessages;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PC_AN_MainTest {

    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set for each test, since the static field would otherwise still hold the previous test's
        // activity.
        UnityPlayer.currentActivity = activity;
    }

    private void init() {
        PC_AN_Main.Init(activity);
        // The fragment is added on the main looper, so this idle must come before fragment() or
        // RequestPermission can see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Init, with its own message left out of what the engine is later seen to receive. */
    private void initQuietly() {
        init();
        // EngineMessages reads the log, so clearing it here leaves the Init report out of every
        // later assertion.
        ShadowLog.clear();
    }

    private void grant() {
        // Granting on the application shadow makes later permission checks report GRANT without
        // any prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private PC_AN_Main fragment() {
        return (PC_AN_Main) activity.getFragmentManager().findFragmentByTag(PC_AN_Main.TAG);
    }

    /** Answers the system prompt as a user would: the result goes back through the activity to the fragment. */
    private void answerPrompt(int result) {
        // These are parallel arrays, where result i belongs to name i, in the same shape the
        // system prompt returns.
        returnFromPrompt(Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] { Manifest.permission.READ_PHONE_STATE })
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { result }));
    }

    private void returnFromPrompt(int resultCode, Intent answer) {
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // This checks the prompt was started with request code 1003, so the answer is routed to
        // the permission branch of the fragment's result handling.
        assertEquals(1003, prompt.requestCode);
        shadowOf(activity).receiveResult(prompt.intent, resultCode, answer);
        // Any work the fragment posts while handling the result runs here, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initAddsTheFragmentAndReportsThePermission() {
        init();
        assertNotNull(fragment());
        grant();
        // The second Init after granting reports again. The log keeps both, so the expected list
        // is NOTGRANT then GRANT.
        init();
        assertEquals(Arrays.asList("SetUserDataObj.InitPermissionGranted NOTGRANT", "SetUserDataObj.InitPermissionGranted GRANT"),
                EngineMessages.received());
    }

    @Test
    public void requestPermissionAsksTheSystemAndReportsItsAnswer() {
        initQuietly();
        PC_AN_Main.RequestPermission();
        // Nothing is sent while the prompt is still open.
        assertEquals(Collections.emptyList(), EngineMessages.received());
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList("SetUserDataObj.SetPermissionGranted GRANT"), EngineMessages.received());

        grant();
        PC_AN_Main.RequestPermission();
        // Once granted, RequestPermission starts no prompt and sends GRANT straight away, which
        // makes two messages in all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, EngineMessages.received().size());
    }

    @Test
    public void aDenialTheSystemWillAskAgainForSendsNothing() {
        initQuietly();
        // With a rationale to show, the system may ask again, so the denial below counts as
        // temporary: no dialog and no message.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        PC_AN_Main.RequestPermission();
        answerPrompt(PackageManager.PERMISSION_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.emptyList(), EngineMessages.received());
    }

    @Test
    public void anInterruptedPromptSendsNothing() {
        initQuietly();
        PC_AN_Main.RequestPermission();
        // A cancelled result with no data carries no answer, so the fragment neither reports nor
        // offers settings.
        returnFromPrompt(Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.emptyList(), EngineMessages.received());
    }

    @Test
    public void aDenialForGoodOffersTheSettingsScreen() {
        initQuietly();
        PC_AN_Main.RequestPermission();
        // With no rationale flagged, the denial counts as permanent and the settings dialog is
        // shown.
        answerPrompt(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen uses its own request code, 1004, with a package: URI for this app.
        assertEquals(1004, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        grant();
        // The result code is RESULT_CANCELED, yet GRANT is reported, so on this return the
        // fragment reports the current permission state.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("SetUserDataObj.SetPermissionGranted GRANT"), EngineMessages.received());
    }

    @Test
    public void theDialogsNegativeButtonSendsNothing() {
        initQuietly();
        // Opens the settings-offer dialog directly, with no denial, to test its negative button
        // alone.
        fragment().dialogShow();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Collections.emptyList(), EngineMessages.received());
    }
}
