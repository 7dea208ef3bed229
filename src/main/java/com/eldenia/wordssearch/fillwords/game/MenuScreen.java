/*
 * Shared settings controls for menu screens. addControls creates four on/off toggles and two plain
 * buttons and adds them to a given layout. It then restores each toggle from preferences and wires
 * the click handlers. Each toggle handler inverts the item's state, applies it where it has a live
 * effect, commits the value under its preference key and shows a toast. Subclasses position the
 * controls themselves. The fields are null until addControls runs, so bindToggleListeners must
 * come after it.
 */
package com.eldenia.wordssearch.fillwords.game;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.StoreLinks;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui2.AutoDisabledItem;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;
import com.eldenia.wordssearch.fillwords.ui2.ViewClickListener;
import com.eldenia.wordssearch.fillwords.ui.dialog.ConfirmResetDialog;

public class MenuScreen extends BaseScreen {

    protected AutoDisabledItem soundToggle;
    protected AutoDisabledItem vibrateToggle;
    protected AutoDisabledItem screenOnToggle;
    protected AutoDisabledItem hintToggle;
    protected BitmapView resetProgressButton;
    protected BitmapView privacyButton;

    public MenuScreen(MainActivity activity) {
        super(activity);
    }

    /**
     * Passes byte 1 with the enabled message and byte 3 with the disabled one to the activity's
     * showToast.
     */
    private void showToast(boolean enabled, String enabledText, String disabledText) {
        if (enabled)
            getActivity().showToast(enabledText, Toast.LENGTH_SHORT, (byte) 1);
        else getActivity().showToast(disabledText, Toast.LENGTH_SHORT, (byte) 3);
    }

    /**
     * Each handler scales its view by 1.07 on touch through ViewAnimator. The new state is the
     * inverse of the item's current one, so the view itself holds the setting between clicks.
     */
    public void bindToggleListeners() {
        ViewAnimator.setScaleTouchListener(getActivity(), soundToggle, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                AutoDisabledItem soundsButton = (AutoDisabledItem) view;
                boolean soundsEnabled = !soundsButton.getEnabled();
                soundsButton.setEnabledState(soundsEnabled);
                // Sound goes both to the live SoundPlayer and to preference key f7.
                getActivity().getSoundPlayer().setSoundEnabled(soundsEnabled);
                SharedPreferences.Editor editor = PreferencesProvider.getPreferences(getActivity()).edit();
                editor.putBoolean("f7", soundsEnabled);
                // commit writes synchronously, so the value is stored before the toast appears.
                editor.commit();
                showToast(soundsEnabled, LocalizedStrings.soundsOn, LocalizedStrings.soundsOff);
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), vibrateToggle, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                AutoDisabledItem vibrationButton = (AutoDisabledItem) view;
                boolean vibrationEnabled = !vibrationButton.getEnabled();
                vibrationButton.setEnabledState(vibrationEnabled);
                // Vibration is also pushed into the live SoundPlayer. The daily hint toggle below
                // is only persisted.
                getActivity().getSoundPlayer().setVibrationEnabled(vibrationEnabled);
                SharedPreferences.Editor editor = PreferencesProvider.getPreferences(getActivity()).edit();
                editor.putBoolean("f8", vibrationEnabled);
                editor.commit();
                showToast(vibrationEnabled, LocalizedStrings.vibrationOn, LocalizedStrings.vibrationOff);
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), privacyButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the privacy policy page through StoreLinks, passing null as the third
                // argument.
                StoreLinks.openUrl(getActivity(), "https://www.fillwords.example/privacy-policy", null);
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), hintToggle, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                AutoDisabledItem hintButton = (AutoDisabledItem) view;
                boolean hintEnabled = !hintButton.getEnabled();
                hintButton.setEnabledState(hintEnabled);
                SharedPreferences.Editor editor = PreferencesProvider.getPreferences(getActivity()).edit();
                editor.putBoolean("f14", hintEnabled);
                editor.commit();
                showToast(hintEnabled, LocalizedStrings.dailyHintsOn, LocalizedStrings.dailyHintsOff);
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), resetProgressButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Passes false, where StartScreen passes true when the saved season is above 4.
                ConfirmResetDialog.showResetConfirm(getActivity(), false);
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), screenOnToggle, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                AutoDisabledItem screenOnButton = (AutoDisabledItem) view;
                boolean screenOnEnabled = !screenOnButton.getEnabled();
                screenOnButton.setEnabledState(screenOnEnabled);
                // The window flag takes effect at once. addControls restores only the toggle's
                // look from key f9.
                if (screenOnEnabled) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                SharedPreferences.Editor editor = PreferencesProvider.getPreferences(getActivity()).edit();
                editor.putBoolean("f9", screenOnEnabled);
                editor.commit();
                showToast(screenOnEnabled, LocalizedStrings.keepScreenOnEnabled,
                        LocalizedStrings.keepScreenOnDisabled);
            }
        });
    }

    /**
     * Creates new control instances on each call and adds them to the given layout, overwriting
     * the fields.
     */
    public void addControls(RelativeLayout layout) {
        soundToggle = new AutoDisabledItem(getActivity(), GameResources.soundIcon);
        vibrateToggle = new AutoDisabledItem(getActivity(), GameResources.vibroIcon);
        hintToggle = new AutoDisabledItem(getActivity(), GameResources.dailyHintsIcon);
        screenOnToggle = new AutoDisabledItem(getActivity(), GameResources.keepScreenOnIcon);
        privacyButton = new BitmapView(getActivity());
        privacyButton.setImageBitmap(GameResources.privacyPolicyIcon);
        resetProgressButton = new BitmapView(getActivity());
        resetProgressButton.setImageBitmap(GameResources.resetProgressIcon);

        // Views added later draw above earlier ones where they overlap.
        layout.addView(soundToggle);
        layout.addView(vibrateToggle);
        layout.addView(screenOnToggle);
        layout.addView(privacyButton);
        layout.addView(resetProgressButton);
        layout.addView(hintToggle);

        // Defaults when a key is absent: sound, vibration and daily hints on, keep screen on off.
        SharedPreferences prefs = PreferencesProvider.getPreferences(getActivity());
        boolean sound = prefs.getBoolean("f7", true);
        boolean vibrate = prefs.getBoolean("f8", true);
        boolean hint = prefs.getBoolean("f14", true);
        boolean screenOn = prefs.getBoolean("f9", false);

        soundToggle.setEnabledState(sound);
        vibrateToggle.setEnabledState(vibrate);
        hintToggle.setEnabledState(hint);
        screenOnToggle.setEnabledState(screenOn);
        bindToggleListeners();
    }

}
