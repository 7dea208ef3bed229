/*
 * Asks the player to rate the game. When the remote flag inAppReview is set, the Play Core in-app
 * review is requested and then launched. Once the launch completes, preference "f5" is stored as
 * true. If the request fails, the launch throws ActivityNotFoundException, or the flag is off, a
 * custom non-cancelable dialog is shown instead. Its rate button goes to StoreLinks.rateApp and
 * its cancel button just closes it.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.RemoteConfigValues;
import com.eldenia.wordssearch.fillwords.localization.StoreLinks;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

public class RateAppDialog {
    public static void rateApp(final MainActivity activity) {
        if (RemoteConfigValues.inAppReview) {
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    // An unsuccessful review-info request drops straight to the fallback dialog,
                    // so the player still gets a way to rate.
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        try {
                            manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                        // Runs on completion whatever the outcome, since the
                                        // review API reports completion, not whether a review was
                                        // left. commit writes the flag synchronously.
                                        PreferencesProvider.getPreferences(activity).edit().
                                                putBoolean("f5", true).commit();
                                }
                            });
                        } catch (ActivityNotFoundException e) {
                            // Only ActivityNotFoundException from the launch is caught here; it
                            // leads to the fallback dialog.
                            showFallbackDialog(activity);
                        }
                    } else {
                        showFallbackDialog(activity);
                    }
                }
            });
        } else {
            showFallbackDialog(activity);
        }
    }

    /**
     * The message formats rateGameHelp with the app name from resources, then renders it as HTML,
     * so the localized text must hold one string placeholder.
     */
    private static void showFallbackDialog(final MainActivity activity) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
            View view = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);

            ((TextView) view.findViewById(R.id.title)).setText(LocalizedStrings.likeGameQuestion);
            ((TextView) view.findViewById(R.id.message)).setText(Html.fromHtml(String.format(
                    LocalizedStrings.rateGameHelp, activity.getResources().getString(R.string.app_name))));
            builder.setCancelable(false);
            builder.setView(view);
            builder.setPositiveButton(LocalizedStrings.rateGame, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the in-app path, this branch does not write "f5" here; what happens
                    // afterwards depends on StoreLinks.rateApp.
                    StoreLinks.rateApp(activity, 742);
                    dialog.dismiss();
                }

            });
            builder.setNegativeButton(LocalizedStrings.cancel, new DialogInterface.OnClickListener() {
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
