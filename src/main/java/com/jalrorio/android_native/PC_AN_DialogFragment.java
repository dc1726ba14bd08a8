/*
 * Shows a two-button alert whose title, message and button titles are stored as fragment arguments
 * by newInstance, then read back in onCreateDialog. Both buttons share one click handler. That
 * handler looks up the listener by tag at click time and passes it the stored title of whichever
 * button was pressed.
 */
package com.jalrorio.android_native;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog with a title, a message and two buttons. A press hands the very button title it was
 * given back to the PC_AN_Main fragment added under PC_AN_Main.TAG.
 */
public class PC_AN_DialogFragment extends DialogFragment
{
    public interface Listener
    {
        void dialogDidFinishWithResult(PC_AN_DialogFragment dialog, String buttonTitle);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positiveButtonTitle";
    private static final String ARG_NEGATIVE = "negativeButtonTitle";

    /**
     * Keeping the strings in the arguments Bundle, rather than in fields, lets the framework
     * restore them when it re-creates the fragment. Any of the four may be null and is stored as
     * given.
     */
    public static PC_AN_DialogFragment newInstance(String title, String message, String positiveButtonTitle, String negativeButtonTitle)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveButtonTitle);
        args.putString(ARG_NEGATIVE, negativeButtonTitle);

        PC_AN_DialogFragment dialog = new PC_AN_DialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // These are final so the anonymous handler below can capture them. The titles it reports
        // are therefore exactly the ones put on the buttons.
        final String positiveButtonTitle = getArguments().getString(ARG_POSITIVE);
        final String negativeButtonTitle = getArguments().getString(ARG_NEGATIVE);

        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                // The fragment is found at click time, so the handler reaches whichever instance
                // the manager currently holds under that tag rather than one captured at creation.
                Listener listener = (Listener) getFragmentManager().findFragmentByTag(PC_AN_Main.TAG);
                // Any which value other than BUTTON_POSITIVE reports the negative title.
                listener.dialogDidFinishWithResult(PC_AN_DialogFragment.this,
                        which == DialogInterface.BUTTON_POSITIVE ? positiveButtonTitle : negativeButtonTitle);
            }
        };

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(positiveButtonTitle, onClick)
                .setNegativeButton(negativeButtonTitle, onClick)
                .create();
    }
}
