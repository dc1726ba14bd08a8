package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which loads these plug-ins. It is not rebuilt: it
 * holds the activity the game runs in and logs each message the engine would receive.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only logs; Unity calls the named GameObject's method.
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
