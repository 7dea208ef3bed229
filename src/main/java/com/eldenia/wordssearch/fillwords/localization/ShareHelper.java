/*
 * Builds share choosers that put the four listed social packages first, and checks whether any of
 * them is installed. shareContent sends the message text, plus an image stream when a URI is
 * given. It looks up text-sharing activities, pins the first installed listed package as the
 * chooser's main target and adds the other installed ones as labeled initial intents.
 * isShareReminderDue compares the current time with a stored timestamp.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareHelper {
    /**
     * Iteration order over this HashSet is unspecified, so the order of the add calls does not
     * decide which installed package becomes the main target.
     */
    private static final Set<String> socialPackages;

    static {
        socialPackages = new HashSet<>();
        socialPackages.add("com.vkontakte.android");
        socialPackages.add("ru.ok.android");
        socialPackages.add("com.facebook.katana");
        socialPackages.add("com.facebook.lite");
    }

    public static boolean isShareReminderDue(SharedPreferences sharedPreferences) {
        // A missing value reads as 0, so a never-set timestamp makes the reminder due at once.
        long shareTime = sharedPreferences.getLong("f6", 0);
        // 20 hours since the stored time
        return new Date().getTime() > shareTime + 72000000L;
    }

    public static void shareContent(Context context, Uri imageFileUri, String message, String chooserTitle, Integer requestCode) {
        Intent queryIntent;
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets callers pass a non-activity Context when requestCode is null.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // Read permission on the URI lets the receiving app open the FileProvider file.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (imageFileUri != null) {
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
            queryIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
        } else {
            queryIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
        }
        final PackageManager pm = context.getPackageManager();
        // The query always uses text/plain, even when an image is sent, so packages are matched by
        // text-sharing support.
        queryIntent.setType("text/plain");
        final List<ResolveInfo> matches = pm.queryIntentActivities(queryIntent, 0);
        Map<String, ResolveInfo> resMap = new HashMap<>();
        for (int i = 0; i < matches.size(); i++) {
            ResolveInfo res = matches.get(i);
            // Keyed by package name, so when one package has several matching activities, only the
            // last one found is kept.
            resMap.put(res.activityInfo.packageName, res);
        }
        List<LabeledIntent> intentList = new ArrayList<>();
        boolean firstSet = true;
        for (String packageName : socialPackages) {
            ResolveInfo res = resMap.get(packageName);
            if (res == null) {
                continue;
            }
            // The first installed listed package becomes the target of sendIntent itself, so the
            // chooser's main entries go to it. If none is installed, sendIntent stays unpinned and
            // the chooser offers every app that accepts its type.
            if (firstSet) {
                sendIntent.setPackage(packageName);
                firstSet = false;
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                if (imageFileUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                    intent.setType("image/*");
                } else {
                    intent.setType("text/plain");
                }
                // Each further package gets an explicit component intent, shown with its app label
                // and icon.
                intentList.add(new LabeledIntent(intent, packageName, res.loadLabel(pm), res.icon));
            }
        }
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        Intent chooserIntent = Intent.createChooser(sendIntent, chooserTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        // A non-null requestCode requires context to be an Activity, because the result is
        // delivered to it.
        if (requestCode == null) {
            context.startActivity(chooserIntent);
        } else {
            ((Activity) context).startActivityForResult(chooserIntent, requestCode);
        }
    }

    public static boolean hasSocialShareApp(Context context) {
        Intent queryIntent = new Intent();
        queryIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        try {
            final List<ResolveInfo> matches = pm.queryIntentActivities(queryIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < matches.size(); i++) {
                ResolveInfo res = matches.get(i);
                if (socialPackages.contains(res.activityInfo.packageName)) {
                    return true;
                }
            }
        } catch (RuntimeException rex) {
            // A RuntimeException from the package query is logged, and the method then reports
            // that no social app is present.
            FirebaseHelper.logException(
                    new Exception("Stupid exception on retrieve share apps list", rex));
        }
        return false;
    }

}
