/*
 * Shows a survey dialog that cannot be cancelled by back or outside touches and asks for the
 * player's age and gender. When OK is pressed it checks the age and stores both answers in the
 * encrypted preferences. The OK handler is attached after the dialog is shown, so the dialog stays
 * open while the age is invalid and an error line explains why. A valid answer also sets the f16
 * flag, grants three hints and refreshes the hint counter when a GameScreen is current. Cancel
 * only closes the dialog.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appodeal.ads.UserSettings;
import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LevelCounters;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;

public class AgeGenderDialog {

    public static void showAgeGenderDialog(final MainActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MessageDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_age_gender, null);
        ((TextView) dialogLayout.findViewById(R.id.surveyTitle)).setText(LocalizedStrings.surveyTitle);
        final TextView errorText = (TextView) dialogLayout.findViewById(R.id.error);
        ((TextView) dialogLayout.findViewById(R.id.labelAge)).setText(LocalizedStrings.yourAge);
        ((TextView) dialogLayout.findViewById(R.id.labelGender)).setText(LocalizedStrings.yourGender);
        final EditText ageInput = (EditText) dialogLayout.findViewById(R.id.age);
        final Spinner genderSpinner = (Spinner) dialogLayout.findViewById(R.id.gender);
        // Female is item 0 and male item 1; the OK handler maps the selected label back to a
        // gender by comparing it with these same localized strings.
        String[] spinnerArray = {LocalizedStrings.genderFemale, LocalizedStrings.genderMale};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                activity, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapter);
        // OK gets a null listener here only so the button exists; replacing its handler after show
        // stops AlertDialog from dismissing on every OK press, which is what lets invalid input
        // keep the dialog open.
        builder.setCancelable(false).setView(dialogLayout).setPositiveButton(LocalizedStrings.ok, null).setNegativeButton(LocalizedStrings.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Nothing is shown while the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if (!activity.isFinishing()) {
            final AlertDialog dialog = builder.show();
            // getButton returns the button only after the dialog has been shown, which is why this
            // follows builder.show().
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EncryptedPreferences prefs = PreferencesProvider.getPreferences(activity);
                    boolean valid = true;
                    String ageText = ageInput.getText().toString();
                    if (ageText.isEmpty()) {
                        valid = false;
                        errorText.setText(LocalizedStrings.mandatoryField);
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            int age = Integer.parseInt(ageText);
                            // Accepted ages are 3 to 100 inclusive: "2" and "101" are rejected,
                            // while "3" and "100" are stored.
                            if (age <= 2 || age > 100) {
                                valid = false;
                                errorText.setText(LocalizedStrings.incorrectValue);
                                errorText.setVisibility(View.VISIBLE);
                            } else {
                                EncryptedPreferences.EncryptedEditor editor = prefs.edit();
                                // The age is committed on its own, before the gender, as soon as
                                // it passes the range check.
                                editor.putInt("f17", age);
                                editor.commit();
                            }
                        } catch (NumberFormatException e) {
                            valid = false;
                            errorText.setText(LocalizedStrings.incorrectValue);
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                    if (valid) {
                        EncryptedPreferences.EncryptedEditor editor = prefs.edit();
                        String genderString = genderSpinner.getSelectedItem().toString();
                        // The label is matched by text, not by position; a label matching neither
                        // string is stored as OTHER.
                        if (LocalizedStrings.genderFemale.equals(genderString)) {
                            editor.putInt("f18", UserSettings.Gender.FEMALE.getIntValue());
                        } else if (LocalizedStrings.genderMale.equals(genderString)) {
                            editor.putInt("f18", UserSettings.Gender.MALE.getIntValue());
                        } else {
                            editor.putInt("f18", UserSettings.Gender.OTHER.getIntValue());
                        }
                        editor.putBoolean("f16", true);
                        editor.commit();
                        // Hints are granted only after both answers and the f16 flag have been
                        // committed.
                        LevelCounters.addHints(activity, 3, true);
                        BaseScreen screen = activity.getGameScreen();
                        // The counter is refreshed only on a GameScreen; other screens are left as
                        // they are.
                        if (screen instanceof GameScreen) {
                            GameScreen gameScreen = (GameScreen) screen;
                            gameScreen.updateHintCount(null);
                        }
                        dialog.dismiss();
                    }
                }
            });
        }
    }

}
