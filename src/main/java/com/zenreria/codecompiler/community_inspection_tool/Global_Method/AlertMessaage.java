/*
 * The dialog is built and shown inside the constructor, so callers only create the object and
 * never keep it. Both buttons share one listener, which just dismisses the dialog.
 */
package com.zenreria.codecompiler.community_inspection_tool.Global_Method;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zenreria.codecompiler.community_inspection_tool.R;

/**
 * Shows a dialog with a left and a right button, each closing it. A button with an empty text
 * doesn't show.
 */
public class AlertMessaage {

    public AlertMessaage(Context context, String title, String message, String leftBtnText, String rightBtnText) {
        AlertDialog alert = new AlertDialog.Builder(context, R.style.Alert).create();
        alert.setTitle(title);
        alert.setMessage(message);
        DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Left maps to the negative button and right to the positive one. Both texts must be
        // non-null, because isEmpty is called on them.
        if (!leftBtnText.isEmpty())
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, leftBtnText, close);
        if (!rightBtnText.isEmpty())
            alert.setButton(AlertDialog.BUTTON_POSITIVE, rightBtnText, close);
        alert.show();
    }
}
