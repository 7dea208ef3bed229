/*
 * Shows a non-cancelable error dialog whose body is the orientation warning, rendered from HTML,
 * with a single OK button that dismisses it. The activity's finishing state is checked before the
 * dialog is built and again just before it is shown.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

public class MessageDialog {
    public static void showMessage(final MainActivity activity) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
            builder.setCancelable(false);
            builder.setTitle(LocalizedStrings.errorLabel);
            // Html.fromHtml turns the markup in the localized text into styled text before it is
            // set as the message.
            builder.setMessage(Html.fromHtml(LocalizedStrings.orientationWarning));
            builder.setPositiveButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
