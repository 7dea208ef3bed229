/*
 * Shows the game-completed congratulation dialog. Its message is rendered from HTML. It offers a
 * button that opens the store rating through StoreLinks.rateApp with a null second argument, and
 * an OK button that only closes it. The dialog is not cancelable, so the player must press one of
 * the two buttons.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.StoreLinks;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

public class ConfirmDialog {

    public static void show(final MainActivity activity) {
        // isFinishing is checked here before any view work and again just before show, so nothing
        // is shown if the activity started finishing in between.
        if (!activity.isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
            View view = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);

            ((TextView) view.findViewById(R.id.title)).setText(LocalizedStrings.congratulations);
            ((TextView) view.findViewById(R.id.message)).setText(Html.fromHtml(LocalizedStrings.gameCompletedMessage));

            // Not cancelable, so back or an outside tap cannot dismiss the dialog; one of the two
            // buttons must be used.
            builder.setCancelable(false);
            builder.setView(view);
            builder.setPositiveButton(LocalizedStrings.rateGame, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StoreLinks.rateApp(activity, null);
                    dialog.dismiss();
                }

            });
            builder.setNegativeButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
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
