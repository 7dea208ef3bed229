package com.eldenia.wordssearch.fillwords.game;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.ui2.BackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;

/**
 * Splash screen shown while StartupTask loads: the letter strips at the top, the letter buttons,
 * a status line and the studio logo. GameResources.initResources must have run first.
 */
public class HomeScreen extends BaseScreen {

    private TextView statusView;

    public HomeScreen(MainActivity activity) {
        super(activity);
    }

    public void show() {
        MainActivity activity = getActivity();
        BackgroundLayout layout = new BackgroundLayout(activity);
        BitmapView lettersLeftView = new BitmapView(activity, GameResources.lettersLeft);
        BitmapView lettersRightView = new BitmapView(activity, GameResources.lettersRight);
        BitmapView buttonsView = new BitmapView(activity, GameResources.letterButtons);
        BitmapView logoView = new BitmapView(activity, GameResources.studioLogoSmall);
        statusView = new TextView(activity);
        layout.addView(lettersLeftView);
        layout.addView(lettersRightView);
        layout.addView(buttonsView);
        layout.addView(statusView);
        layout.addView(logoView);
        // The two strips share the top edge; the buttons' top is at 35% of the height, the status
        // line one font size below them and the logo a logo height above the bottom.
        ViewAnimator.setBitmapLayout(lettersLeftView, GameResources.lettersLeft, 0, 0);
        ViewAnimator.setBitmapLayout(lettersRightView, GameResources.lettersRight,
                MainActivity.boardWidth - GameResources.lettersRight.getWidth(), 0);
        int buttonsY = (int) (MainActivity.boardHeight * 0.35f);
        ViewAnimator.setBitmapLayout(buttonsView, GameResources.letterButtons,
                (MainActivity.boardWidth - GameResources.letterButtons.getWidth()) / 2, buttonsY);
        int textSize = MainActivity.boardWidth / 22;
        statusView.setTypeface(GameResources.gameTypeface);
        statusView.setTextColor(GameResources.textColorDark);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        statusView.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewAnimator.setLayoutBoundsOffset(statusView, MainActivity.boardWidth, RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, buttonsY + GameResources.letterButtons.getHeight() + textSize);
        int logoHeight = GameResources.studioLogoSmall.getHeight();
        ViewAnimator.setBitmapLayout(logoView, GameResources.studioLogoSmall,
                (MainActivity.boardWidth - GameResources.studioLogoSmall.getWidth()) / 2,
                MainActivity.boardHeight - logoHeight * 2);
        activity.setContentView(layout);
    }

    /**
     * Called from the loading threads once show has run; the text is set on the UI thread.
     */
    public void onMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusView.setText(message);
            }
        });
    }
}
