/*
 * Opens a dialog for typing a word into the user dictionary, or a read-only version that shows a
 * word. Both entry points show the info dialog instead when the dictionary is not loaded.
 * buildDialog limits input to the localized alphabet and nine characters, and keeps a live "n/9"
 * counter. Its OK handler upper-cases the text and either closes the dialog or saves the word,
 * then reports to the callback or shows the info dialog.
 */
package com.eldenia.wordssearch.fillwords.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.localization.DictionaryLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

import java.util.Locale;

public class InputDialog {

    /**
     * Only the editable dialog invokes this. The read-only variant accepts a callback, but its OK
     * handler never calls it.
     */
    public interface InputCallback {
        // Called after the add editor saved a new word to the user dictionary.
        void onWordSaved(String word);
    }

    public static void showInputDialog(Activity activity, String text, InputCallback inputCallback) {
        if (!DictionaryLoader.isDictionaryLoaded()) {
            MessageDialog.showInfoDialog(activity);
        } else {
            buildDialog(activity, false, text, inputCallback);
        }
    }

    /**
     * Shows the given text in a disabled field, so the OK button only closes the dialog.
     */
    public static void showReadOnlyInputDialog(Activity activity, String text, InputCallback inputCallback) {
        if (!DictionaryLoader.isDictionaryLoaded()) {
            MessageDialog.showInfoDialog(activity);
        } else {
            buildDialog(activity, true, text, inputCallback);
        }
    }

    private static void buildDialog(final Activity activity, final boolean readOnly, String text, final InputCallback inputCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131624097);
        View view = activity.getLayoutInflater().inflate(2131296286, null);
        Button okButton = (Button) view.findViewById(2131165282);
        final Button cancelButton = (Button) view.findViewById(2131165281);
        final TextView counterText = (TextView) view.findViewById(2131165746);
        final EditText wordInput = (EditText) view.findViewById(2131165749);
        // Only characters found in alphabetLetters can be typed.
        wordInput.setKeyListener(DigitsKeyListener.getInstance(LocalizedStrings.alphabetLetters));
        // Must follow setKeyListener: that call switches the input type to the listener's numeric
        // one, and this restores a text keyboard.
        wordInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        ((TextView) view.findViewById(2131165745)).setText(LocalizedStrings.wordLabel);
        // In read-only mode the word cannot be edited
        if (readOnly) {
            wordInput.setEnabled(false);
        }
        ((TextView) view.findViewById(2131165308)).setText(readOnly ? LocalizedStrings.editWord : LocalizedStrings.addWord);
        final TextView messageText = (TextView) view.findViewById(2131165748);
        // The filter also applies to setText below, so an 11-letter initial text shows its first 9
        // letters and "9/9".
        wordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // Registered before the initial setText, so that call updates the counter through
        // onTextChanged.
        wordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the current length against the 9 character limit
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                counterText.setText(s.length() + "/9");
            }
        });
        if (text != null) {
            wordInput.setText(text);
        } else {
            // With no initial text, no change event fires, so the counter is set by hand.
            counterText.setText("0/9");
        }
        // Back and outside taps don't close the dialog; only its two buttons do.
        builder.setCancelable(false);
        builder.setView(view);
        // Created before the button listeners, which capture it.
        final AlertDialog dialog = builder.create();
        cancelButton.setText(LocalizedStrings.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // The viewer only closes; the add editor saves the word, or asks for one when the field
        // is empty.
        okButton.setText(LocalizedStrings.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper-casing uses the game language's locale, so that language's case rules
                // apply.
                String word = wordInput.getText().toString().toUpperCase(new Locale(LocalizedStrings.languageCode));
                if (readOnly) {
                    dialog.dismiss();
                } else if (word.isEmpty()) {
                    // The dialog stays open and shows the message until a word is entered.
                    messageText.setText(LocalizedStrings.mandatoryField);
                } else {
                    // Closes before saving. A failed addUserWord shows the info dialog, and the
                    // callback is not called.
                    dialog.dismiss();
                    if (DictionaryLoader.addUserWord(word)) {
                        inputCallback.onWordSaved(word);
                    } else {
                        MessageDialog.showInfoDialog(activity);
                    }
                }
            }
        });
        // A finishing activity cannot display the dialog.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }
}
