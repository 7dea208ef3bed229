/*
 * Runs an HTTP GET for one word off the UI thread, then shows the result on the UI thread.
 * doInBackground returns the meaning text or null, setting noAccess to tell a failed request from
 * a word the service lacks; onPostExecute then shows the meaning in a dialog, or a toast that
 * names which of the two cases happened. The caller creates one task per word with the owning
 * DictionaryActivity and starts it.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.DictionaryActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Looks a word's meaning up in the online dictionary and shows it.
 */
public class DictionaryLookupTask extends AsyncTask<Void, Void, String> {
    /**
     * The online dictionary's address, the URL-encoded word follows it. It answers 200 with the
     * meaning as UTF-8 text, 404 for a word it doesn't have. The system property
     * fillwords.dictionary.url sets it; the default is the local DictionaryServer (stubs/).
     */
    public static String lookupUrl = System.getProperty("fillwords.dictionary.url", "http://127.0.0.1:8765/meaning?word=");

    private final DictionaryActivity activity;
    private final String word;
    /**
     * Set only in doInBackground and read afterwards in onPostExecute; false together with a null
     * result means the word is simply not there.
     */
    private boolean noAccess;

    public DictionaryLookupTask(DictionaryActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Encoding the word as UTF-8 keeps spaces and non-ASCII letters intact; for example,
            // "A B" is sent as "A+B".
            HttpURLConnection connection = (HttpURLConnection) new URL(lookupUrl + URLEncoder.encode(word, "UTF-8")).openConnection();
            // Connecting and reading each time out after 10 s, so a stalled server ends in an
            // IOException and the no-access toast.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    // A 404 leaves noAccess false (word not found); any other code, such as 500,
                    // counts as no access.
                    noAccess = code != HttpURLConnection.HTTP_NOT_FOUND;
                    return null;
                }
                StringBuilder meaning = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                // Lines are joined with '\n' and no trailing newline; an empty body yields "",
                // which onPostExecute treats as not found.
                while ((line = reader.readLine()) != null) {
                    if (meaning.length() > 0) meaning.append('\n');
                    meaning.append(line);
                }
                reader.close();
                return meaning.toString();
            } finally {
                // Runs on both the return path and an exception, so the connection is always
                // released.
                connection.disconnect();
            }
        } catch (IOException e) {
            noAccess = true;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String meaning) {
        // Skips the dialog or toast once the activity is closing, since its window is going away.
        if (activity.isFinishing()) {
            return;
        }
        if (meaning != null && !meaning.isEmpty()) {
            new AlertDialog.Builder(activity, R.style.InputDialogTheme)
                    .setTitle(String.format(LocalizedStrings.wordMeaningFormat, word))
                    .setMessage(meaning)
                    .setPositiveButton(LocalizedStrings.ok, null)
                    .show();
        } else {
            activity.showToast(noAccess ? LocalizedStrings.noOnlineDictionaryAccess : LocalizedStrings.wordNotInOnlineDictionary,
                    Toast.LENGTH_SHORT, (byte) 2);
        }
    }
}
