package com.eldenia.wordssearch.fillwords.localization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreLinks {
    /**
     * Only builds the web address from this app's package name; nothing is opened.
     */
    public static String getStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
    public static void openStoreListing(Activity activity, String packageName) {
        if (failedToOpen(activity, "market://details?id="+packageName, null))
            openUrl(activity, "https://play.google.com/store/apps/details?id="+packageName, null);
    }
    /**
     * Uses this app's own package name, and requestCode is passed to both attempts.
     */
    public static void rateApp(Activity activity, Integer requestCode) {
        String packageName = activity.getPackageName();
        if (failedToOpen(activity, "market://details?id="+packageName, requestCode))
            openUrl(activity, "https://play.google.com/store/apps/details?id="+packageName, requestCode);
    }
    public static void openDeveloperPage(Activity activity) {
        if (failedToOpen(activity, "market://search?q=pub:ExampleStudio", null))
            openUrl(activity, "https://play.google.com/store/apps/developer?id=ExampleStudio", null);
    }
    /**
     * Unlike failedToOpen, reports nothing: with no matching activity it returns silently.
     */
    public static void openUrl(Activity activity, String url, Integer requestCode) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (activity.getPackageManager().queryIntentActivities(intent, 0 ).size() > 0) {
                if (requestCode == null)
                    activity.startActivity(intent);
                else
                    activity.startActivityForResult(intent, requestCode);
            }
        }
    }
    // Returns true when no activity could handle the URI
    private static boolean failedToOpen(Activity activity, String uriString, Integer requestCode) {
        Uri uri = Uri.parse(uriString);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                if (requestCode == null)
                    activity.startActivity(intent);
                else
                    activity.startActivityForResult(intent, requestCode);
                // Reached only after an activity was started, so callers skip the web fallback.
                return false;
            }
        }
        return true;
    }
}
