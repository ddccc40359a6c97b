package com.pellatra.green.baselib.widge.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * One progress dialog for the whole app: showing a new one closes the one before.
 */
public class SingletonProgressDialog {
    private static TioProgressDialog dialog;

    /** Shows {@code message} in a progress dialog the user cannot close; {@code context} is a FragmentActivity. */
    public static void show_unCancel(Context context, String message) {
        dismiss();
        dialog = new TioProgressDialog(message);
        dialog.setCancelable(false);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(dialog, "progress").commitAllowingStateLoss();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
