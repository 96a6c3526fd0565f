/*
 * Builds an alert dialog from texts kept in the fragment's arguments bundle. newInstance stores
 * the four texts as arguments and keeps the listener in a field. onCreateDialog reads the texts
 * back and gives both buttons that one listener, which tells them apart by the which argument of
 * its onClick.
 */
package com.rensatec.buzz.commons.ui.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert: a title, a message and one or two buttons, whose taps go to its listener.
 */
public class BuzzAlertDialogFragment extends DialogFragment {

    /**
     * A tag a caller can show the dialog under, to find it again by tag.
     */
    public static final String TAG = "com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment";

    /**
     * Kept only in this field, not in the arguments. A fragment the system recreates from saved
     * state therefore has a null listener, and its buttons only close the dialog.
     */
    private DialogInterface.OnClickListener listener;

    /**
     * @param negative the second button's label, or null for one button only
     * @param listener told of the tapped button, or null
     */
    public static BuzzAlertDialogFragment newInstance(String title, String message, String positive,
                                                      String negative,
                                                      DialogInterface.OnClickListener listener) {
        BuzzAlertDialogFragment fragment = new BuzzAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), listener);
        // A null negative label skips the second button, which gives the one-button form.
        if (args.getString("negative") != null) {
            builder.setNegativeButton(args.getString("negative"), listener);
        }
        return builder.create();
    }
}
