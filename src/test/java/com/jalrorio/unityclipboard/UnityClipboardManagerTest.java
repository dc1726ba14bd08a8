/*
 * Checks that CopyUnityText places a clip on the system clipboard, with the first argument as its
 * label and the second as its text. The clipboard is reached through UnityPlayer.currentActivity.
 */
package com.jalrorio.unityclipboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityClipboardManagerTest {

    @Test
    public void copiesTheTextUnderItsLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        UnityClipboardManager.CopyUnityText("invite code", "ABC-123");

        // The test reads the clip back through the activity's own clipboard service.
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("invite code", clip.getDescription().getLabel().toString());
        assertEquals("ABC-123", clip.getItemAt(0).getText().toString());
    }
}
