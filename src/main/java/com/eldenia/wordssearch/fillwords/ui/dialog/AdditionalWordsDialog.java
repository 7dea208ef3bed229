package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

import java.util.List;

public class AdditionalWordsDialog {

    /**
     * Returns the phrase that follows the count, with a leading space. Russian has three forms:
     * exactly 1, exactly 2–4, and every other count, so 21 gets the "слов" form here. Languages
     * other than Russian and English get an empty string.
     */
    public static String pluralSuffix(int count) {
        if ("ru".equals(LocalizedStrings.languageCode)) {
            if (count == 1) return " дополнительное слово";
            if (count == 2 || count == 3 || count == 4) return " дополнительных слова";
            return " дополнительных слов";
        }
        if ("en".equals(LocalizedStrings.languageCode)) {
            return count == 1 ? " additional word" : " additional words";
        }
        return "";
    }

    public static void showAdditionalWords(final MainActivity activity,
                                           List<String> additionalWords) {

        final androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(activity, R.style.Dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.simple_dialog_layout, null);

        ((TextView) view.findViewById(R.id.title)).setText(LocalizedStrings.additionalWords);

        TextView mMessage = ((TextView)view.findViewById(R.id.message));
        TextView mMessage2 = ((TextView)view.findViewById(R.id.message2));
        // message2 keeps its layout visibility when the list is empty; it is made visible only
        // when there are words to list.
        if (additionalWords.isEmpty()) {
            mMessage.setText(LocalizedStrings.noAdditionalWordsYet);
        } else {
            mMessage.setText(String.format(LocalizedStrings.foundWordsFormat,
                    additionalWords.size(), pluralSuffix(additionalWords.size())));
            StringBuilder text = new StringBuilder();
            // Joins the words with ", " and no trailing separator, e.g. [a, b, c] becomes "a, b,
            // c".
            for (int i = 0; i < additionalWords.size(); i++) {
                text.append(additionalWords.get(i));
                if (i < additionalWords.size() - 1) text.append(", ");
            }
            mMessage2.setText(text.toString());
            mMessage2.setVisibility(View.VISIBLE);
        }

        builder.d(true);
        builder.m(view);
        builder.k(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Nothing is shown while the activity is finishing.
        if (!activity.isFinishing()) {
            builder.n();
        }
    }
}
