package com.zenreria.codecompiler.community_inspection_tool.Global_Method;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog that the user can't cancel, shown while data loads.
 */
public class Progress {
    ProgressDialog dialog;

    public Progress(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("অনুগ্রহ করে অপেক্ষা করুন...");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
