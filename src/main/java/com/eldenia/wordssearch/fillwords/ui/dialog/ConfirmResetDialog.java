/*
 * Asks the player to confirm wiping their saved progress. The message text depends on whether the
 * game was completed. The positive slot holds Cancel and the negative slot holds Reset. Confirming
 * clears preferences through PreferencesCleaner on a worker thread, then returns to the UI thread
 * to show the start screen and a short toast. The created dialog is kept in a static field.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.PreferencesCleaner;

public class ConfirmResetDialog {
    private static AlertDialog dialog;

    /**
     * gameCompleted only chooses the message text; the buttons are the same in both cases.
     */
    public static void showResetConfirm(final MainActivity activity, boolean gameCompleted) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        View confirmDialogLayout = activity.getLayoutInflater().inflate(R.layout.confirm_reset_dialog_layout, null);
        ((TextView) confirmDialogLayout.findViewById(R.id.title)).setText(LocalizedStrings.resetProgressTitle);

        TextView message = (TextView) confirmDialogLayout.findViewById(R.id.message);
        if (gameCompleted) {
            message.setText(LocalizedStrings.resetProgressConfirm);
        } else {
            message.setText(LocalizedStrings.resetProgressWarning);
        }

        builder.setCancelable(true);
        builder.setView(confirmDialogLayout);
        // The positive button is deliberately the harmless one (cancel); the destructive reset
        // sits on the negative button.
        builder.setPositiveButton(LocalizedStrings.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(LocalizedStrings.reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing preferences runs on a new thread so the click handler returns
                // immediately. The dialog closes by itself because builder buttons dismiss after
                // their listener runs.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        PreferencesCleaner.clearPreferences(activity);
                        // showStartScreen and showToast touch views, so they are posted back to
                        // the UI thread and run only after clearPreferences has returned.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                activity.showStartScreen();
                                activity.showToast(LocalizedStrings.progressResetDone, Toast.LENGTH_SHORT,
                                        (byte) 1);
                            }
                        });
                    }
                });
                thread.start();
            }
        });

        dialog = builder.create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
