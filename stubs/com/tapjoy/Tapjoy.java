package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Tapjoy ad SDK, which is not rebuilt: it logs the push data it is handed.
 */
public class Tapjoy {

    public static void setReceiveRemoteNotification(Context context, Map<String, String> data) {
        // Only logs; the Tapjoy SDK handles the push data itself.
        Log.d("Tapjoy", "setReceiveRemoteNotification " + data);
    }
}
