// Stand-in for the DialogUI library (com.dou361.dialogui): only the loading dialog the app shows
// while a request runs, built on android.app.ProgressDialog.
package com.dou361.dialogui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUIUtils {

    public static BuildBean showLoading(Context context, CharSequence msg, boolean isVertical,
                                        boolean cancleable, boolean outsideTouchable, boolean isWhiteBg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancleable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    /** Dismisses each dialog that is showing; null entries are passed over. */
    public static void dismiss(DialogInterface... dialogs) {
        for (DialogInterface dialog : dialogs) {
            if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static class BuildBean {
        private final Dialog dialog;

        BuildBean(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
