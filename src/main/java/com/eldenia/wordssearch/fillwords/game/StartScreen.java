package com.eldenia.wordssearch.fillwords.game;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.localization.BitmapRenderer;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LevelLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.StoreLinks;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui2.BackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;
import com.eldenia.wordssearch.fillwords.ui2.Board;
import com.eldenia.wordssearch.fillwords.ui2.ViewClickListener;
import com.eldenia.wordssearch.fillwords.ui.dialog.ConfirmResetDialog;
import com.eldenia.wordssearch.fillwords.ui.dialog.LanguageDialog;

/**
 * Start screen with a demo board, a level button, leaderboards and achievements buttons, and a
 * collapsible settings panel. It reuses the MenuScreen controls but hides the hint and screen-on
 * toggles.
 */
public class StartScreen extends MenuScreen {

    private Board board;
    private BitmapView rateButton;
    private BitmapView expandButton;
    private BitmapView startButton;
    private BitmapView playButton;
    private BitmapView resumeButton;
    private BitmapView infoButton;
    private TextView titleView;
    private boolean menuExpanded = false;

    public StartScreen(MainActivity activity) {
        super(activity);
    }

    private void bindButtonListeners() {
        ViewAnimator.setScaleTouchListener(getActivity(), startButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                onBackPressed();
                MainActivity activity = getActivity();
                EncryptedPreferences prefs = PreferencesProvider.getPreferences(activity);
                // Season and level default to 1 when never saved. A season above 4 opens the reset
                // confirmation instead of loading a level.
                int season = prefs.getInt(DictionaryFile.SEASON.getLocalizedName(), 1);
                if (season > 4) {
                    ConfirmResetDialog.showResetConfirm(activity, true);
                    return;
                }
                int level = prefs.getInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
                GameState state = LevelLoader.loadLevel(activity, season, level);
                // Restores saved progress from the same preferences into the freshly loaded level
                // before the screen is built.
                state.loadStates(prefs);
                state.loadFoundWords(prefs);
                state.loadHintWords(prefs);
                state.loadPositions(prefs);
                final GameScreen gameScreen = new GameScreen(activity, state, null);
                // build the game layout off the UI thread, then show it
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        // buildLayout runs on the background thread. Only attaching and showing
                        // the layout happens on the UI thread.
                        final BackgroundLayout layout = gameScreen.buildLayout();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The content view is set before the game screen is registered and
                                // shown.
                                activity.setContentView(layout);
                                activity.setGameScreen(gameScreen);
                                gameScreen.show();
                            }
                        });
                    }
                });
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), playButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MainActivity activity = getActivity();
                // When not signed in, this starts sign-in instead of showing leaderboards.
                // resumeButton below does the same for achievements.
                if (activity.isSignedIn()) activity.showLeaderboards();
                else activity.startSignIn();
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), resumeButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MainActivity activity = getActivity();
                if (activity.isSignedIn()) activity.showAchievements();
                else activity.startSignIn();
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), rateButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                StoreLinks.openDeveloperPage(getActivity());
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), expandButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // All three values read the old menuExpanded, so the flip must stay last.
                // Expanding rotates to 180, shows sound, vibration, privacy and moreGames, and
                // hides the language flag. Collapsing reverses this.
                int expandAngle = menuExpanded ? 0 : 180;
                int infoVisibility = menuExpanded ? View.VISIBLE : View.INVISIBLE;
                int expandedVisibility = menuExpanded ? View.INVISIBLE : View.VISIBLE;
                rotateExpander(expandAngle);
                infoButton.setVisibility(infoVisibility);
                soundToggle.setVisibility(expandedVisibility);
                vibrateToggle.setVisibility(expandedVisibility);
                privacyButton.setVisibility(expandedVisibility);
                moreGamesButton.setVisibility(expandedVisibility);
                menuExpanded = !menuExpanded;
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), infoButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                LanguageDialog.showLanguageDialog(getActivity());
            }
        });
        bindToggleListeners();
    }

    private void addBoard(BackgroundLayout layout) {
        // The board is 85% of the screen width, for example 918 px on a 1080 px screen.
        int boardSize = (int) (0.85f * MainActivity.screenWidth);
        board = new Board(getActivity(), LevelLoader.getBuiltInLevel(), null,
                boardSize, true, false);
        layout.addView(board);
        int boardOffset = MainActivity.screenWidth / 15;
        ViewAnimator.setLayoutBoundsOffset(board, board.getFieldWidth(),
                board.getFieldHeight(), 0, boardOffset);
    }

    private void layoutViews() {
        // Integer division: a 1080 px screen gives a 28 px header font.
        int headerSize = MainActivity.screenWidth / 38;
        titleView.setTypeface(GameResources.gameTypeface);
        titleView.setTextColor(GameResources.textColorLight);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerSize);
        titleView.setText(LocalizedStrings.moreApps);
        EncryptedPreferences levelPreferences = PreferencesProvider.getPreferences(getActivity());
        int season = levelPreferences.getInt(DictionaryFile.SEASON.getLocalizedName(), 1);
        int level = levelPreferences.getInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
        Bitmap levelBitmap = BitmapRenderer.drawLevelHeader(season, level);
        Bitmap leaderbordsBitmap = GameResources.leaderboardIcon;
        Bitmap achievementsBitmap = GameResources.achievementsIcon;
        startButton.setImageBitmap(levelBitmap);
        playButton.setImageBitmap(leaderbordsBitmap);
        resumeButton.setImageBitmap(achievementsBitmap);
        // The level button's top is at 43% of the screen height. The buttons below are stacked
        // with a gap of one third of the leaderboard icon's height. For example, a 150 px icon
        // gives a 50 px gap.
        int levelOffset = (int) (MainActivity.screenHeight * 0.43f);
        int levelX = (MainActivity.screenWidth - levelBitmap.getWidth()) / 2;
        int achievementsOffset = leaderbordsBitmap.getHeight() + leaderbordsBitmap.getHeight() / 3;
        int levelOffsetY = levelBitmap.getHeight() + leaderbordsBitmap.getHeight() / 3;
        ViewAnimator.setBitmapLayout(startButton, levelBitmap, levelX, levelOffset);
        ViewAnimator.setBitmapLayout(playButton, leaderbordsBitmap, levelX, levelOffset + levelOffsetY);
        ViewAnimator.setBitmapLayout(resumeButton, achievementsBitmap, levelX, levelOffset + levelOffsetY + achievementsOffset);
        Bitmap expandBitmap = GameResources.settingsIcon;
        Bitmap rateBitmap = GameResources.studioLogo;
        expandButton.setImageBitmap(expandBitmap);
        rateButton.setImageBitmap(rateBitmap);
        if ("ru".equals(LocalizedStrings.languageCode)) {
            infoButton.setImageBitmap(GameResources.flagRu);
        } else if ("en".equals(LocalizedStrings.languageCode)) {
            infoButton.setImageBitmap(GameResources.flagEn);
        }
        // The rate button sits at the bottom-right, screenWidth/40 above the bottom edge. The
        // expand button sits at the left, vertically centred on the rate button.
        int padding = expandBitmap.getWidth() / 2;
        int rateButtonOffsetY = MainActivity.screenHeight - rateBitmap.getHeight() - MainActivity.screenWidth / 40;
        int rateButtonOffsetX = MainActivity.screenWidth - padding - rateBitmap.getWidth();
        int expandButtonOffsetY = rateButtonOffsetY + (rateBitmap.getHeight() - expandBitmap.getHeight()) / 2;
        ViewAnimator.setBitmapLayout(expandButton, expandBitmap, padding, expandButtonOffsetY);
        ViewAnimator.setBitmapLayout(rateButton, rateBitmap, rateButtonOffsetX, rateButtonOffsetY);
        // Header width is estimated as 5.2 font sizes, not measured, and centred over the rate
        // button. For a 28 px font it is 145.6 px.
        float headerWidth = 5.2f * headerSize;
        int headerOffsetX = (int) (rateButtonOffsetX - (headerWidth - rateBitmap.getWidth()) / 2.0f);
        int headerOffsetY = rateButtonOffsetY - MainActivity.screenWidth / 25;
        ViewAnimator.setLayoutBoundsOffset(titleView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, headerOffsetX, headerOffsetY);
        // Settings controls start hidden, matching menuExpanded being false.
        soundToggle.setVisibility(View.INVISIBLE);
        vibrateToggle.setVisibility(View.INVISIBLE);
        privacyButton.setVisibility(View.INVISIBLE);
        moreGamesButton.setVisibility(View.INVISIBLE);
        // Step of 1.05 expand-icon heights. Sound goes two steps and vibration one step above the
        // expand button, each raised a further 0.1 step. Privacy and moreGames go one and two
        // steps to its right.
        int margin = (int) (expandBitmap.getHeight() * 1.05f);
        int offsetX = padding + (expandBitmap.getWidth() - GameResources.vibroIcon.getWidth()) / 2;
        ViewAnimator.setBitmapLayout(soundToggle, GameResources.soundIcon, offsetX,
                expandButtonOffsetY - (int) (margin * 0.1f) - margin * 2);
        ViewAnimator.setBitmapLayout(vibrateToggle, GameResources.vibroIcon, offsetX,
                expandButtonOffsetY - (int) (margin * 0.1f) - margin);
        // From here the variable holds the top that vertically centres the privacy icon on the
        // expand button's row.
        expandButtonOffsetY = expandButtonOffsetY + (expandBitmap.getHeight() - GameResources.privacyPolicyIcon.getHeight()) / 2;
        ViewAnimator.setBitmapLayout(privacyButton, GameResources.privacyPolicyIcon, offsetX + margin, expandButtonOffsetY);
        ViewAnimator.setBitmapLayout(moreGamesButton, GameResources.resetProgressIcon, offsetX + margin * 2, expandButtonOffsetY);
        // At 1.2 steps, infoButton overlaps privacyButton's slot. The expand toggle always shows
        // only one of the two.
        ViewAnimator.setBitmapLayout(infoButton, GameResources.flagRu, (int) (offsetX + margin * 1.2), expandButtonOffsetY);
    }

    private void rotateExpander(int angle) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(expandButton, View.ROTATION, angle);
        animator.setDuration(350);
        animator.start();
    }

    public BackgroundLayout createLayout() {
        BackgroundLayout layout = new BackgroundLayout(getActivity());
        titleView = new TextView(getActivity());
        rateButton = new BitmapView(getActivity());
        expandButton = new BitmapView(getActivity());
        playButton = new BitmapView(getActivity());
        startButton = new BitmapView(getActivity());
        resumeButton = new BitmapView(getActivity());
        infoButton = new BitmapView(getActivity());
        // Creates the shared controls that the next lines hide and that layoutViews positions. It
        // must come before both.
        addControls(layout);
        hintToggle.setVisibility(View.GONE);
        screenOnToggle.setVisibility(View.GONE);
        layoutViews();
        addBoard(layout);
        layout.addView(rateButton);
        layout.addView(expandButton);
        layout.addView(startButton);
        layout.addView(resumeButton);
        layout.addView(playButton);
        layout.addView(titleView);
        layout.addView(infoButton);
        // Listeners are bound only after every button exists.
        bindButtonListeners();
        GameResources.computeTitleOffset(getActivity());
        return layout;
    }

    public void pauseGame() {
        // board is set only by createLayout, so this must not be called before it.
        board.showWordHint(true);
    }

    /**
     * Called once the layout is shown after leaving GameScreen; starts the same demo as pauseGame.
     */
    public void startAnimations() {
        pauseGame();
    }

}
