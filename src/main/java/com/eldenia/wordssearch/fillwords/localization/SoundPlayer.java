/*
 * Plays short sound effects and vibration patterns, each gated by its own flag that
 * setSoundEnabled and setVibrationEnabled change at runtime. The constructor creates one
 * MediaPlayer per raw sound and looks up the vibrator. Each play method rewinds its player to 0
 * before start, so a repeated call restarts the sound. Vibration patterns go out with repeat index
 * -1, so each plays once.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Toast;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;

public class SoundPlayer {
    private MainActivity activity;
    private boolean soundEnabled;
    private boolean vibrationEnabled;
    private Vibrator vibrator;
    /**
     * Android patterns alternate wait and vibrate times in ms: pressPattern waits 42 then buzzes
     * 15; winPattern buzzes 85, pauses 105, buzzes 85; tapPattern buzzes 10 at once.
     */
    private static final long[] pressPattern = {42, 15};
    private static final long[] winPattern = {0, 85, 105, 85, 0};
    private static final long[] tapPattern = {0, 10};

    private MediaPlayer clickSound;
    private MediaPlayer hintSound;
    private MediaPlayer successSound;
    private MediaPlayer tapSound;
    private MediaPlayer alertSound;

    public SoundPlayer(MainActivity activity, boolean sound, boolean vibration) {
        this.activity = activity;
        this.soundEnabled = sound;
        this.vibrationEnabled = vibration;

        // MediaPlayer.create returns null when a sound cannot be prepared, which the null checks
        // in the play methods handle; a RuntimeException here stops the remaining assignments.
        try {
            clickSound = MediaPlayer.create(activity, R.raw.click);
            hintSound = MediaPlayer.create(activity, R.raw.hint);
            successSound = MediaPlayer.create(activity, R.raw.success);
            tapSound = MediaPlayer.create(activity, R.raw.tap);
            alertSound = MediaPlayer.create(activity, R.raw.alert);
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (RuntimeException e) {
            FirebaseHelper.logException(e);
        }
    }
    public void vibrateFeedback() {
        if (vibrationEnabled) {
            vibrator.vibrate(winPattern, -1);
        }
    }
    /**
     * Only the click player is checked, so other missing sounds raise no toast or log.
     */
    public void reportMissingSound() {
        String error = null;
        if (clickSound == null) error = LocalizedStrings.soundsError;

        if (error != null) {
            activity.showToast(error, Toast.LENGTH_SHORT, (byte) 2);
            FirebaseHelper.logException(new Exception(error));
        }
    }
    public void playClick() {
        if (soundEnabled && clickSound != null) {
            clickSound.seekTo(0);
            clickSound.start();
        }
        // Vibration is independent of the sound flag and of whether the player exists.
        if (vibrationEnabled)
            vibrator.vibrate(pressPattern, -1);
    }
    public void playAlert() {
        if (soundEnabled && alertSound != null) {
            alertSound.seekTo(0);
            alertSound.start();
        }
        if (vibrationEnabled)
            vibrator.vibrate(tapPattern, -1);
    }
    public void playSuccess() {
        if (soundEnabled && successSound != null) {
            successSound.seekTo(0);
            successSound.start();
        }
        if (vibrationEnabled)
            vibrator.vibrate(winPattern, -1);
    }
    /**
     * The only effect without a vibration pattern.
     */
    public void playHint() {
        if (soundEnabled && hintSound != null) {
            hintSound.seekTo(0);
            hintSound.start();
        }
    }
    public void playTap() {
        if (soundEnabled && tapSound != null) {
            tapSound.seekTo(0);
            tapSound.start();
        }
        if (vibrationEnabled)
            vibrator.vibrate(pressPattern, -1);
    }
    public void setSoundEnabled(boolean value) {
        soundEnabled = value;
    }
    public void setVibrationEnabled(boolean value) {
        vibrationEnabled = value;
    }
}
