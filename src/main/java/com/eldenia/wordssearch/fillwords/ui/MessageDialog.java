/*
 * Shows a non-cancelable error dialog: a localized title, the HTML-formatted database warning, and
 * an OK button that only dismisses it. Nothing is shown when the activity is finishing, checked
 * both before building and before showing.
 */
package com.eldenia.wordssearch.fillwords.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

public class MessageDialog {
    public static void showInfoDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131624097);
        // Only the OK button can close it.
        builder.setCancelable(false);
        builder.setTitle(LocalizedStrings.errorTitle);
        // Html.fromHtml turns markup in the warning string into styled text.
        builder.setMessage(Html.fromHtml(LocalizedStrings.databaseWarning));
        builder.setPositiveButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // The activity may have started finishing while the dialog was being built
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }
}
