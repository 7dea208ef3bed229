/*
 * Builds one ACTION_SEND intent with recipient, subject, body and attachment, then opens it
 * through the system chooser.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EmailShareHelper {
    /**
     * Offers the e-mail through a chooser, with the attachment readable by the app that sends it.
     */
    public static void sendEmail(Activity activity, String chooserTitle, String to, String subject, String body, Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in a
        // one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser asks on each send rather than using a remembered default app.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
