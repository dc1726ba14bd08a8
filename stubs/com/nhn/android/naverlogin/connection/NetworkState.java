package com.nhn.android.naverlogin.connection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Naver login SDK's NetworkState: the connectivity check, with a retry dialog.
 */
public class NetworkState {

    public interface RetryListener {
        void onResult(boolean ok);
    }

    public static boolean checkConnectivity(final Context context, boolean showDialog, final RetryListener listener) {
        if (isConnected(context)) {
            return true;
        }
        if (showDialog) {
            new AlertDialog.Builder(context)
                    .setMessage("No network connection.")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onResult(isConnected(context));
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
        return false;
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
