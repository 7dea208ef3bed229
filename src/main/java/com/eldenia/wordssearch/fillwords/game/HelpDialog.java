/*
 * Settings dialog that slides down from above the screen. The constructor builds a
 * DialogBackgroundLayout and parks it one dialog height above its rest position. It then lets the
 * inherited addControls create and restore the four toggles and two buttons inside that layout.
 * Next it places each control with a caption below it, four on the first row and two on the
 * second, and wires the close button. show and hide animate translationY between 0 and minus the
 * dialog height over 200 ms and keep the shown flag in step, which isShown reports.
 */
package com.eldenia.wordssearch.fillwords.game;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;
import com.eldenia.wordssearch.fillwords.ui2.DialogBackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui2.ViewClickListener;

public class HelpDialog extends MenuScreen {

    private BitmapView closeButton;
    private DialogBackgroundLayout dialogLayout;
    private boolean shown = false;

    public HelpDialog(MainActivity activity) {
        super(activity);
        // The layout must exist before its translation is set, because getDialogHeight reads its
        // field height.
        dialogLayout = new DialogBackgroundLayout(getActivity(), 17, 12);
        dialogLayout.setTranslationY(-getDialogHeight());
        // addControls must run before buildLabels, which positions the controls it creates.
        addControls(dialogLayout);
        // Added after the controls, so it draws above them where they overlap.
        closeButton = new BitmapView(getActivity(), GameResources.closeIcon);
        dialogLayout.addView(closeButton);
        buildLabels();
        setupCloseButton();
    }

    private void setupCloseButton() {
        ViewAnimator.setScaleTouchListener(getActivity(), closeButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                hide();
            }
        });
        bindToggleListeners();
    }

    /**
     * Places client at (imageLeft, imageTop) with the music icon's size and a three-line caption
     * straight below it, centred on the icon. The caption width is the widest newline-separated
     * line measured with p, so p needs the TextView's size and typeface. Example: a widest line of
     * 120 px and an 80 px icon give halfDiff 20, so the caption starts 20 px left of the icon.
     */
    private void addLabel(View client, String text, int imageLeft, int imageTop, int fontSize, Paint p) {
        TextView textView = new TextView(getActivity());
        textView.setTypeface(GameResources.gameTypeface);
        textView.setTextColor(GameResources.textColorLight);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLineSpacing(0, 0.6f);
        textView.setLines(3);
        dialogLayout.addView(textView);

        Rect r = new Rect();
        int width = 0;
        String[] words = text.split("\n");
        for (String word : words) {
            p.getTextBounds(word, 0, word.length(), r);
            if (r.width() > width) {
                width = r.width();
            }
        }
        // Every slot is sized by musicIcon, whatever bitmap the client shows.
        int halfDiff = (width - GameResources.musicIcon.getWidth()) / 2;
        int labelLeft = imageLeft - halfDiff;
        ViewAnimator.setLayoutBounds(client, GameResources.musicIcon.getWidth(),
                GameResources.musicIcon.getHeight(), imageLeft, imageTop);
        ViewAnimator.setLayoutBounds(textView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                labelLeft, imageTop + GameResources.musicIcon.getHeight());
    }

    /**
     * The title font is one 17th of screen width and the captions one 38th, so the whole dialog
     * scales with the screen.
     */
    private void buildLabels() {
        int fontSize = MainActivity.screenWidth / 17;
        TextView titleView = new TextView(getActivity());
        titleView.setTypeface(GameResources.gameTypeface);
        titleView.setTextColor(GameResources.textColorLight);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setText(LocalizedStrings.settings);
        dialogLayout.addView(titleView);
        ViewAnimator.setLayoutBounds(titleView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0, (int) (1.5f * fontSize));
        // The close button's left and top edges are 0.8 of its size inside the field's
        // bottom-right corner, so 0.2 of it overhangs. getDialogHeight and getDialogWidth add that
        // overhang.
        ViewAnimator.setLayoutBounds(closeButton, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) (dialogLayout.getFieldWidth() - GameResources.closeIcon.getWidth() * 0.8f),
                (int) (dialogLayout.getFieldHeight() - GameResources.closeIcon.getHeight() * 0.8f));

        int labelFontSize = MainActivity.screenWidth / 38;
        Paint p = new Paint();
        p.setTextSize(labelFontSize);
        p.setTypeface(GameResources.gameTypeface);

        int boxSize = GameResources.musicIcon.getWidth();
        int hOffset = (int) (boxSize * 0.9f);
        int extraOffset = (int) (GameResources.musicIcon.getWidth() * 0.7f);
        // rows start below the title, measured in title font size
        int vOffset = ((int) (fontSize * 3.4f));
        int spaceLeft = dialogLayout.getFieldWidth();
        // Four icons plus three gaps of 0.9 icon width; offset centres the row. Example: field 800
        // and icon 80 give totalSize 320 + 216 = 536 and offset 132.
        int totalSize = boxSize * 4 + hOffset * 3;
        int offset = (spaceLeft - totalSize) / 2;
        addLabel(soundToggle, LocalizedStrings.sounds, offset, vOffset, labelFontSize, p);
        offset += hOffset + boxSize;
        addLabel(vibrateToggle, LocalizedStrings.vibration, offset, vOffset, labelFontSize, p);
        offset += hOffset + boxSize;
        addLabel(hintToggle, LocalizedStrings.dailyHintsLabel, offset, vOffset, labelFontSize, p);
        offset += hOffset + boxSize;
        addLabel(privacyButton, LocalizedStrings.privacyPolicy, offset, vOffset, labelFontSize, p);
        // The second row starts at the same left edge and lies one icon width plus 0.7 of an icon
        // width lower.
        offset = (spaceLeft - totalSize) / 2;
        addLabel(screenOnToggle, LocalizedStrings.keepScreenOn, offset, vOffset + extraOffset + boxSize,
                labelFontSize, p);
        offset += hOffset + boxSize;
        addLabel(resetProgressButton, LocalizedStrings.progressReset, offset, vOffset + extraOffset + boxSize,
                labelFontSize, p);
    }

    public void bringDialogToFront() {
        dialogLayout.bringToFront();
    }

    public DialogBackgroundLayout getDialogLayout() {
        return dialogLayout;
    }

    /**
     * Field height plus the close button's overhang, so hide moves the whole dialog, button
     * included, above its rest position.
     */
    public int getDialogHeight() {
        return (int) (dialogLayout.getFieldHeight() + 0.2f * GameResources.closeIcon.getHeight());
    }

    public int getDialogWidth() {
        return (int) (dialogLayout.getFieldWidth() + 0.2f * GameResources.closeIcon.getWidth());
    }

    /**
     * shown changes at once, not when the 200 ms animation ends; show behaves the same.
     */
    public void hide() {
        shown = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialogLayout,
                View.TRANSLATION_Y, -getDialogHeight());
        animator.setDuration(200);
        animator.start();
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialogLayout,
                View.TRANSLATION_Y, 0);
        animator.setDuration(200);
        animator.start();
    }

}
