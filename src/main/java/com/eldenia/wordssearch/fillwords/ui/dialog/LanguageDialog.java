/*
 * Lets the player choose between Russian and English in a non-cancelable dialog. Each language
 * becomes a LanguageOption marked as selected when it matches the current
 * LocalizedStrings.languageCode. The options are sorted so the selected one comes first, then
 * written into two fixed button and label slots. A tap stores the chosen code through
 * LocalizedStrings.setLanguage. It then either restarts the app via ChangeDetector.restartApp or
 * continues with activity.configureSignIn. The dialog is held in a static field so the button
 * listeners can dismiss it.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.ChangeDetector;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageDialog {
    private static AlertDialog dialog;

    public static void showLanguageDialog(final MainActivity activity) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
            View view = activity.getLayoutInflater().inflate(R.layout.language_dialog_layout, null);
            builder.setView(view);
            builder.setCancelable(false);

            ((TextView) view.findViewById(R.id.title)).setText(LocalizedStrings.chooseLanguage);

            List<LanguageOption> languages = new ArrayList<LanguageOption>();
            languages.add(new LanguageOption("ru", LocalizedStrings.russian, R.drawable.ru_grey, LocalizedStrings.languageCode));
            languages.add(new LanguageOption("en", LocalizedStrings.english, R.drawable.eng_grey, LocalizedStrings.languageCode));
            // After sorting, the current language sits in the first slot. With "en" current, the
            // order is English then Russian; with neither current, the labels are ordered
            // alphabetically.
            Collections.sort(languages);

            // The two buttons and two labels are matched to the sorted list by position. The list
            // must never hold more entries than these arrays, or the loop below overruns them.
            final ImageButton[] buttons = new ImageButton[]{
                    (ImageButton) view.findViewById(R.id.german_year_button),
                    (ImageButton) view.findViewById(R.id.russian_year_button)};

            TextView[] texts = new TextView[]{
                    (TextView) view.findViewById(R.id.german_label),
                    (TextView) view.findViewById(R.id.russian_label)};

            int i = 0;
            for (LanguageOption lang : languages) {
                texts[i].setText(lang.label);
                buttons[i].setImageResource(lang.iconRes);
                buttons[i].setTag(lang.code);
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static dialog is assigned after these listeners are created but
                        // before the dialog is shown, so it is set by the time any button can be
                        // tapped.
                        dialog.dismiss();
                        String code = (String) v.getTag();

                        // The code comes from the button's tag, set above to the option's language
                        // code, so each button applies its own language.
                        LocalizedStrings.setLanguage(PreferencesProvider.getPreferences(activity), code);

                        if (!code.equals(LocalizedStrings.languageCode)) {
                            ChangeDetector.restartApp(activity);
                        } else {
                            activity.configureSignIn();
                        }
                    }
                });
                i++;
            }
            dialog = builder.create();

            if (!activity.isFinishing()) {
                dialog.show();
                // The size is changed after show() and applied to the window that is now
                // displayed, giving a fixed width from ChangeDetector.dpToPx(350) and a height
                // that wraps the content.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = ChangeDetector.dpToPx(350, activity);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
            }
        }
    }

    private static class LanguageOption implements Comparable<LanguageOption> {
        public boolean selected;
        public int iconRes;
        public String label;
        public String code;

        public LanguageOption(String code, String label, int iconRes, String currentLanguage) {
            this.code = code;
            this.label = label;
            this.iconRes = iconRes;
            this.selected = code.equals(currentLanguage);
        }

        /**
         * A selected option sorts before any other, and an unselected one after a selected one.
         * Two unselected options fall back to String.compareTo on their labels.
         */
        @Override
        public int compareTo(LanguageOption option) {
            if (selected) {
                return -1;
            } else if (option.selected) {
                return 1;
            } else {
                return this.label.compareTo(option.label);
            }
        }
    }
}
