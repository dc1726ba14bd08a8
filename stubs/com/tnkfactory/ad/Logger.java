package com.tnkfactory.ad;

import android.util.Log;

/**
 * Stand-in for the TNK ad SDK's Logger.
 */
public class Logger {

    public static void e(String message) {
        Log.e("tnkad", message);
    }
}
