/*
 * Puts text from the Unity game on the Android clipboard as a plain-text clip, reaching the
 * clipboard service through Unity's current activity. Only the label is logged, never the copied
 * text.
 */
package com.jalrorio.unityclipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityClipboardManager
{
    

    public static void CopyUnityText(String label_, String text_)
    {

        ClipboardManager clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText(label_, text_);
        /* 클립보드에 등록. */
        clipboard.setPrimaryClip(clipData);

        Log.d("Unity", "ClipBoard Copy: " + label_ );

    }
    
}
