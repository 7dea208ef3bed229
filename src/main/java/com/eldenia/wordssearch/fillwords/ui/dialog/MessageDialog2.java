/*
 * Shows a dialog with a plain title and an HTML-formatted message, which only its OK button can
 * close.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

public class MessageDialog2 {

    public static void showHtmlMessage(final MainActivity activity, String title, String text) {
        // The finishing check runs here, before any view work, and again right before show.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MessageDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_message, null);
        ((TextView) dialogLayout.findViewById(R.id.title)).setText(title);
        ((TextView) dialogLayout.findViewById(R.id.message)).setText(Html.fromHtml(text));
        // setCancelable(false) leaves the OK button as the only way to close the dialog.
        builder.setCancelable(false).setView(dialogLayout).setPositiveButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

}
