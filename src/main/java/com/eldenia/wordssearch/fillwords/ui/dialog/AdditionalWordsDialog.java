/*
 * Builds and shows a dialog listing the extra words the player has found beyond the puzzle's
 * required ones. showAdditionalWords inflates a simple two-message layout. It fills the first
 * message with either a "none yet" text or a count sentence, where pluralSuffix supplies the words
 * that follow the number. When the list is non-empty it also fills the second message with the
 * words themselves. The dialog can be dismissed by tapping outside or by its single OK button.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

import java.util.List;

public class AdditionalWordsDialog {

    /**
     * Returns the phrase that follows the count, with a leading space. Russian picks one of three
     * forms by the last two digits: 1, 21, 31… (not 11) take "слово", 2–4, 22–24… (not 12–14)
     * take "слова", every other count "слов". Languages other than Russian and English get an
     * empty string.
     */
    public static String pluralSuffix(int count) {
        if ("ru".equals(LocalizedStrings.languageCode)) {
            // Worked examples: count 21 gives mod10 1 and mod100 21, so the singular form; count
            // 112 gives mod10 2 but mod100 12, so the second test fails and the genitive plural is
            // used.
            int mod10 = count % 10, mod100 = count % 100;
            if (mod10 == 1 && mod100 != 11) return " дополнительное слово";
            if (mod10 >= 2 && mod10 <= 4 && (mod100 < 12 || mod100 > 14)) return " дополнительных слова";
            return " дополнительных слов";
        }
        if ("en".equals(LocalizedStrings.languageCode)) {
            return count == 1 ? " additional word" : " additional words";
        }
        return "";
    }

    public static void showAdditionalWords(final MainActivity activity,
                                           List<String> additionalWords) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.simple_dialog_layout, null);

        ((TextView) view.findViewById(R.id.title)).setText(LocalizedStrings.additionalWords);

        TextView countText = ((TextView)view.findViewById(R.id.message));
        TextView wordsText = ((TextView)view.findViewById(R.id.message2));
        // With an empty list only the count line is set and the second message view is left as the
        // layout defines it. Otherwise it is filled and made visible.
        if (additionalWords.isEmpty()) {
            countText.setText(LocalizedStrings.noAdditionalWordsYet);
        } else {
            // foundWordsFormat receives the size as an int followed by the suffix string, so its
            // placeholders must accept them in that order.
            countText.setText(String.format(LocalizedStrings.foundWordsFormat,
                    additionalWords.size(), pluralSuffix(additionalWords.size())));
            StringBuilder text = new StringBuilder();
            // Joins the words with ", " and adds no separator after the last one, so ["cat",
            // "dog"] becomes "cat, dog".
            for (int i = 0; i < additionalWords.size(); i++) {
                text.append(additionalWords.get(i));
                if (i < additionalWords.size() - 1) text.append(", ");
            }
            wordsText.setText(text.toString());
            wordsText.setVisibility(View.VISIBLE);
        }

        builder.setCancelable(true);
        builder.setView(view);
        builder.setPositiveButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing a dialog for an activity that is already finishing would attach a window to a
        // dying activity, so the dialog is simply skipped.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
