/*
 * Offers the player ways to earn or get hints in one dialog. showTips fills the labels, then hides
 * rows or disables buttons based on the stored flags "f5" and "f16", network availability, share
 * eligibility, whether a rewarded video is loaded, and the promo app chosen below. Each button
 * dismisses the dialog and starts its action: the hint helper, a rewarded video, a screenshot
 * share, the age and gender survey, a share message, store rating, or a promo app's store page.
 * For the promo, a static PackageInstalledReceiver listens for package installs. When the promoted
 * package arrives it records the package in "f12", adds 4 hints and refreshes the game screen's
 * count. unregisterReceiver keeps at most one such receiver registered.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.PromoApps;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.AdsManager;
import com.eldenia.wordssearch.fillwords.localization.ChangeDetector;
import com.eldenia.wordssearch.fillwords.localization.LevelCounters;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.ScreenshotSharer;
import com.eldenia.wordssearch.fillwords.localization.ShareHelper;
import com.eldenia.wordssearch.fillwords.localization.StoreLinks;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

public class TipsDialog {
    /**
     * Holds the receiver registered for the most recent promo download tap, so it can be
     * unregistered later from any entry point. It is null when none is registered.
     */
    private static BroadcastReceiver receiver;

    public static void showTips(final MainActivity activity) {
        // Built without the R.style.Dialog theme that the other dialogs pass, so it uses the
        // activity's default dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.tips_dialog_layout, null);
        builder.setCancelable(true);
        builder.setView(view);
        if (!activity.isFinishing()) {
            // dialog is created before the listeners are attached so each listener can close it by
            // capturing this final reference.
            final AlertDialog dialog = builder.create();
            ((TextView) view.findViewById(R.id.title)).setText(LocalizedStrings.getHints);
            TextView mAskFriendsLabel = (TextView) view.findViewById(R.id.ask_friends_label);
            TextView mWatchVideoLabel = (TextView) view.findViewById(R.id.watch_video_label);
            TextView mRecommendFriendsLabel = (TextView) view.findViewById(R.id.recommend_friends_label);
            TextView mTakeSurveyLabel = (TextView) view.findViewById(R.id.take_survey_label);
            TextView mRateGameLabel = (TextView) view.findViewById(R.id.rate_game_label);
            TextView mDownloadAppLabel = (TextView) view.findViewById(R.id.download_app_label);
            TextView mBuyTipsLabel = (TextView) view.findViewById(R.id.buy_tips_label);
            mAskFriendsLabel.setText(LocalizedStrings.askFriends);
            mWatchVideoLabel.setText(LocalizedStrings.watchVideo);
            mRecommendFriendsLabel.setText(LocalizedStrings.recommendFriends);
            mTakeSurveyLabel.setText(LocalizedStrings.takeSurvey);
            mRateGameLabel.setText(LocalizedStrings.rateGameAction);
            mDownloadAppLabel.setText(LocalizedStrings.downloadApp);
            mBuyTipsLabel.setText(LocalizedStrings.buyHints);

            Button mAskFriendsButton = (Button) view.findViewById(R.id.ask_friends_button);
            Button mWatchVideoButton = (Button) view.findViewById(R.id.watch_video_button);
            Button mRecommendFriendsButton = (Button) view.findViewById(R.id.recommend_friends_button);
            Button mTakeSurveyButton = (Button) view.findViewById(R.id.take_survey_button);
            Button mRateGameButton = (Button) view.findViewById(R.id.rate_game_button);
            Button mDownloadAppButton = (Button) view.findViewById(R.id.download_app_button);
            Button mBuyTipsButton = (Button) view.findViewById(R.id.buy_tips_button);
            RelativeLayout mRateGameItem = (RelativeLayout) view.findViewById(R.id.rate_game_item);
            RelativeLayout mWatchVideoItem = (RelativeLayout) view.findViewById(R.id.watch_video_item);
            RelativeLayout mRecommendFriendsItem = (RelativeLayout) view.findViewById(R.id.recommend_friends_item);
            RelativeLayout mTakeSurveyItem = (RelativeLayout) view.findViewById(R.id.take_survey_item);
            RelativeLayout mDownloadAppItem = (RelativeLayout) view.findViewById(R.id.download_app_item);

            SharedPreferences preferences = PreferencesProvider.getPreferences(activity);
            boolean alreadyRated = preferences.getBoolean("f5", false);
            boolean networkAvailable = ChangeDetector.isNetworkAvailable(activity);
            boolean hideSurvey = preferences.getBoolean("f16", false);
            String promoPackage = null;

            // A promo app is only ever picked for Russian. For other languages promoPackage stays
            // null and the download row is hidden below.
            if (("ru".equals(LocalizedStrings.languageCode))) {
                String promoInstalledPackages = preferences.getString("f12", "");
                PackageManager packageManager = activity.getPackageManager();
                // Pick the first promoted app that was neither installed through the promo nor is installed now
                for (int i = 0; i < PromoApps.packages.length; i++) {
                    String appPackage = PromoApps.packages[i];
                    // "f12" is a space-separated list of packages appended by
                    // PackageInstalledReceiver. This is a substring test, so a package name that
                    // is contained in a recorded name is also skipped.
                    if (promoInstalledPackages.contains(appPackage)) {
                        continue;
                    }

                    if (ChangeDetector.isPackageInstalled(appPackage, packageManager)) {
                        continue;
                    }

                    promoPackage = appPackage;
                    break;
                }
            }

            // Hidden rows use GONE and take no space, while disabled buttons stay visible but
            // cannot be tapped. The rate, video, survey, download and recommend rows can each be
            // hidden, and the rate, download and recommend buttons can each be disabled.
            if (hideSurvey) {
                mTakeSurveyItem.setVisibility(View.GONE);
            }

            if (promoPackage == null) {
                mDownloadAppItem.setVisibility(View.GONE);
            }

            // The recommend button is disabled unless ShareHelper says a share reminder is due.
            // The network check below can also disable it, and the whole row is hidden when no
            // social share app exists.
            if (!ShareHelper.isShareReminderDue(preferences)) {
                mRecommendFriendsButton.setEnabled(false);
            }

            // These three actions all leave the app for network content, so they are disabled
            // offline, but their rows stay visible.
            if (!networkAvailable) {
                mRateGameButton.setEnabled(false);
                mDownloadAppButton.setEnabled(false);
                mRecommendFriendsButton.setEnabled(false);
            }

            // The video row appears only when a rewarded ad is loaded. Its button then shows the
            // reward for the "tips_dialog_r_video" placement, e.g. "+3" when the reward amount is
            // 3.
            if (!AdsManager.isRewardedVideoLoaded()) {
                mWatchVideoItem.setVisibility(View.GONE);
            } else {
                mWatchVideoButton.setText("+" + AdsManager.getRewardAmount("tips_dialog_r_video"));
            }

            if (alreadyRated) {
                mRateGameItem.setVisibility(View.GONE);
            }

            if (!ShareHelper.hasSocialShareApp(activity)) {
                mRecommendFriendsItem.setVisibility(View.GONE);
            }

            // A final copy is needed because the anonymous listener below captures it, while
            // promoPackage is reassigned in the loop.
            final String offeredPromoPackage = promoPackage;

            mBuyTipsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper is toggled only when the current screen is a GameScreen; on any
                    // other screen the tap just closes the dialog.
                    BaseScreen screen = activity.getGameScreen();
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen)screen;
                        gameScreen.toggleHelper();
                    }
                    dialog.dismiss();
                }
            });

            mWatchVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdsManager.showRewardedVideo(activity, "tips_dialog_r_video");
                    dialog.dismiss();
                }
            });

            mAskFriendsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    boolean doRequest = true;
                    // From Android M (API 23) storage permission is granted at runtime. Without it
                    // the permission is requested with code 744 and the screenshot is not shared
                    // on this tap. Below M, or when already granted, sharing starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permission = ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            doRequest = false;
                            ActivityCompat.requestPermissions(activity, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    744);
                        }
                    }

                    if (doRequest) {
                        ScreenshotSharer.shareScreenshot(activity);
                    }
                }
            });

            mTakeSurveyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AgeGenderDialog.showAgeGenderDialog(activity);
                }
            });

            mRecommendFriendsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // The share text is shareMessage formatted with the store URL, so that
                    // localized text must hold one string placeholder.
                    ShareHelper.shareContent(activity, null,
                            String.format(LocalizedStrings.shareMessage, StoreLinks.getStoreUrl(activity)),
                            LocalizedStrings.shareVia, 741);
                }
            });

            mRateGameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    StoreLinks.rateApp(activity, 742);
                }
            });

            mDownloadAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any previous receiver is removed first, so repeated taps leave only one
                    // registered. The receiver is registered before the store page opens, so an
                    // install that finishes while the player is in the store is still seen. It
                    // listens for ACTION_PACKAGE_ADDED with the "package" data scheme.
                    if (offeredPromoPackage != null) {
                        dialog.dismiss();
                        unregisterReceiver(activity);
                        receiver = new PackageInstalledReceiver(activity, offeredPromoPackage);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                        filter.addDataScheme("package");
                        activity.registerReceiver(receiver, filter);
                        StoreLinks.openStoreListing(activity, offeredPromoPackage);
                    }
                }
            });

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. That exception is swallowed so this method can be called repeatedly, and the
     * field is cleared either way.
     */
    public static void unregisterReceiver(MainActivity activity) {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {}
            receiver = null;
        }
    }

    /**
     * Helper class to listen when application has installed.
     */
    private static class PackageInstalledReceiver extends BroadcastReceiver {
        private String targetPackage;
        private MainActivity activity;

        public PackageInstalledReceiver(MainActivity activity, String targetPackage) {
            this.targetPackage = targetPackage;
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // For ACTION_PACKAGE_ADDED the data is a "package:" URI, so its scheme-specific part
            // is the installed package name.
            Uri packageUri = intent.getData();
            String installedPackage = packageUri.getEncodedSchemeSpecificPart();
            // Installs of any other package are ignored and the receiver stays registered. On a
            // match it unregisters itself first, so the reward is granted once per registration.
            if (targetPackage.equals(installedPackage)) {
                unregisterReceiver(activity);
                SharedPreferences preferences = PreferencesProvider.getPreferences(context);
                String packages = preferences.getString("f12", "");
                SharedPreferences.Editor editor = preferences.edit();
                // Appends with a leading space, so an empty "f12" becomes " pkg" and a later one "
                // pkg other". The promo picker's contains test reads this list and will not offer
                // pkg again.
                packages += " " + targetPackage;
                editor.putString("f12", packages);
                editor.commit();

                // Grants 4 hints, then refreshes the visible hint count only when the current
                // screen is a GameScreen.
                LevelCounters.addHints(activity, 4, true);
                BaseScreen screen = activity.getGameScreen();
                if (screen instanceof GameScreen) {
                    ((GameScreen)screen).updateHintCount(null);
                }
            }
        }
    }
}
