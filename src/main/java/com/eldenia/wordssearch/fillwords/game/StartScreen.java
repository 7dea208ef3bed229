/*
 * Main menu screen. createLayout builds the view tree from the inherited controls, with the hint
 * and keep-screen-on toggles set to GONE. It adds a demo board from the built-in level, a level
 * header start button, leaderboard and achievement buttons, a studio logo with a caption, the
 * settings expander and a language flag. All of these are placed from screen and bitmap sizes, and
 * their click handlers are wired. The start button restores saved progress into a GameState and
 * hands it to a new GameScreen. That screen's layout is built on a background thread and swapped
 * into the activity on the UI thread. The expander switches between the language flag and four
 * hidden settings controls, with menuExpanded tracking which side shows.
 */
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

public class StartScreen extends MenuScreen {

    private Board board;
    private BitmapView studioButton;
    private BitmapView expandButton;
    private BitmapView startButton;
    private BitmapView leaderboardsButton;
    private BitmapView achievementsButton;
    private BitmapView languageButton;
    private TextView moreAppsLabel;
    /**
     * False means collapsed, which matches layoutViews hiding the four settings controls at start.
     */
    private boolean menuExpanded = false;

    public StartScreen(MainActivity activity) {
        super(activity);
    }

    /**
     * Needs createLayout to have created every button first.
     */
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
                // The level comes first, then saved cell states, found words, hint words and
                // positions from the same preferences are applied on top of it.
                GameState state = LevelLoader.loadLevel(activity, season, level);
                state.loadStates(prefs);
                state.loadFoundWords(prefs);
                state.loadHintWords(prefs);
                state.loadPositions(prefs);
                // Created on the UI thread; only its buildLayout call moves to the background.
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
                                activity.setContentView(layout);
                                activity.setGameScreen(gameScreen);
                                gameScreen.show();
                            }
                        });
                    }
                });
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), leaderboardsButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MainActivity activity = getActivity();
                // When not signed in, this starts sign-in instead of showing leaderboards.
                // achievementsButton below does the same for achievements.
                if (activity.isSignedIn()) activity.showLeaderboards();
                else activity.startSignIn();
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), achievementsButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MainActivity activity = getActivity();
                if (activity.isSignedIn()) activity.showAchievements();
                else activity.startSignIn();
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), studioButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the developer's store page through StoreLinks.
                StoreLinks.openDeveloperPage(getActivity());
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), expandButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // All three values read the old menuExpanded, so the flip must stay last.
                // Expanding rotates to 180, shows sound, vibration, privacy and reset, and
                // hides the language flag. Collapsing reverses this.
                int expandAngle = menuExpanded ? 0 : 180;
                int languageVisibility = menuExpanded ? View.VISIBLE : View.INVISIBLE;
                int expandedVisibility = menuExpanded ? View.INVISIBLE : View.VISIBLE;
                rotateExpander(expandAngle);
                languageButton.setVisibility(languageVisibility);
                soundToggle.setVisibility(expandedVisibility);
                vibrateToggle.setVisibility(expandedVisibility);
                privacyButton.setVisibility(expandedVisibility);
                resetProgressButton.setVisibility(expandedVisibility);
                menuExpanded = !menuExpanded;
            }
        });
        ViewAnimator.setScaleTouchListener(getActivity(), languageButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the language picker; the flag shown on this button is chosen in
                // layoutViews.
                LanguageDialog.showLanguageDialog(getActivity());
            }
        });
        bindToggleListeners();
    }

    /**
     * The demo board uses the built-in level, not the saved season and level. It is 85% of screen
     * width and shifted down one 15th of screen width. Example: a 1080 px screen gives a 918 px
     * board offset by 72 px.
     */
    private void addBoard(BackgroundLayout layout) {
        int boardSize = (int) (0.85f * MainActivity.screenWidth);
        board = new Board(getActivity(), LevelLoader.getBuiltInLevel(), null,
                boardSize, true, false);
        layout.addView(board);
        int boardOffset = MainActivity.screenWidth / 15;
        ViewAnimator.setLayoutBoundsOffset(board, board.getFieldWidth(),
                board.getFieldHeight(), 0, boardOffset);
    }

    /**
     * Sets bitmaps and positions for the views created in createLayout, so it must run after they
     * exist.
     */
    private void layoutViews() {
        int headerSize = MainActivity.screenWidth / 38;
        moreAppsLabel.setTypeface(GameResources.gameTypeface);
        moreAppsLabel.setTextColor(GameResources.textColorLight);
        moreAppsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerSize);
        moreAppsLabel.setText(LocalizedStrings.moreApps);
        EncryptedPreferences levelPreferences = PreferencesProvider.getPreferences(getActivity());
        int season = levelPreferences.getInt(DictionaryFile.SEASON.getLocalizedName(), 1);
        int level = levelPreferences.getInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
        // The start button shows a rendered header of the saved season and level, so that bitmap's
        // width sets levelX.
        Bitmap levelBitmap = BitmapRenderer.drawLevelHeader(season, level);
        Bitmap leaderboardsBitmap = GameResources.leaderboardIcon;
        Bitmap achievementsBitmap = GameResources.achievementsIcon;
        startButton.setImageBitmap(levelBitmap);
        leaderboardsButton.setImageBitmap(leaderboardsBitmap);
        achievementsButton.setImageBitmap(achievementsBitmap);
        // Start, leaderboards and achievements stack downward from 43% of screen height and share
        // the header's left edge. Each gap is a third of the leaderboard icon height. Example:
        // height 2000, header 200 px, icon 150 px put them at y 860, 1110 and 1310.
        int levelOffset = (int) (MainActivity.screenHeight * 0.43f);
        int levelX = (MainActivity.screenWidth - levelBitmap.getWidth()) / 2;
        int achievementsOffset = leaderboardsBitmap.getHeight() + leaderboardsBitmap.getHeight() / 3;
        int levelOffsetY = levelBitmap.getHeight() + leaderboardsBitmap.getHeight() / 3;
        ViewAnimator.setBitmapLayout(startButton, levelBitmap, levelX, levelOffset);
        ViewAnimator.setBitmapLayout(leaderboardsButton, leaderboardsBitmap, levelX, levelOffset + levelOffsetY);
        ViewAnimator.setBitmapLayout(achievementsButton, achievementsBitmap, levelX, levelOffset + levelOffsetY + achievementsOffset);
        Bitmap expandBitmap = GameResources.settingsIcon;
        Bitmap studioBitmap = GameResources.studioLogo;
        expandButton.setImageBitmap(expandBitmap);
        studioButton.setImageBitmap(studioBitmap);
        // For any other language code the flag gets no bitmap here.
        if ("ru".equals(LocalizedStrings.languageCode)) {
            languageButton.setImageBitmap(GameResources.flagRu);
        } else if ("en".equals(LocalizedStrings.languageCode)) {
            languageButton.setImageBitmap(GameResources.flagEn);
        }
        // The studio button sits at the bottom-right, screenWidth/40 above the bottom edge. The
        // expand button sits at the left, vertically centred on the studio button.
        int padding = expandBitmap.getWidth() / 2;
        int studioButtonOffsetY = MainActivity.screenHeight - studioBitmap.getHeight() - MainActivity.screenWidth / 40;
        int studioButtonOffsetX = MainActivity.screenWidth - padding - studioBitmap.getWidth();
        int expandButtonOffsetY = studioButtonOffsetY + (studioBitmap.getHeight() - expandBitmap.getHeight()) / 2;
        ViewAnimator.setBitmapLayout(expandButton, expandBitmap, padding, expandButtonOffsetY);
        ViewAnimator.setBitmapLayout(studioButton, studioBitmap, studioButtonOffsetX, studioButtonOffsetY);
        // Header width is estimated as 5.2 font sizes, not measured, and centred over the studio
        // button. For a 28 px font it is 145.6 px.
        float headerWidth = 5.2f * headerSize;
        // Example: a 200 px logo at x 800 and a 145.6 px header give 800 - (145.6 - 200) / 2 =
        // 827. The header sits one 25th of screen width above the logo.
        int headerOffsetX = (int) (studioButtonOffsetX - (headerWidth - studioBitmap.getWidth()) / 2.0f);
        int headerOffsetY = studioButtonOffsetY - MainActivity.screenWidth / 25;
        ViewAnimator.setLayoutBoundsOffset(moreAppsLabel, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, headerOffsetX, headerOffsetY);
        soundToggle.setVisibility(View.INVISIBLE);
        vibrateToggle.setVisibility(View.INVISIBLE);
        privacyButton.setVisibility(View.INVISIBLE);
        resetProgressButton.setVisibility(View.INVISIBLE);
        // Step of 1.05 expand-icon heights. Sound goes two steps and vibration one step above the
        // expand button, each raised a further 0.1 step. Privacy and reset go one and two
        // steps to its right.
        int margin = (int) (expandBitmap.getHeight() * 1.05f);
        // Centres the vibration icon's width in the expand icon's column. The sound, vibration and
        // row positions all start from offsetX. Example: a 100 px high expand icon gives margin
        // 105, so vibration sits 115 px and sound 220 px above the expand button.
        int offsetX = padding + (expandBitmap.getWidth() - GameResources.vibroIcon.getWidth()) / 2;
        ViewAnimator.setBitmapLayout(soundToggle, GameResources.soundIcon, offsetX,
                expandButtonOffsetY - (int) (margin * 0.1f) - margin * 2);
        ViewAnimator.setBitmapLayout(vibrateToggle, GameResources.vibroIcon, offsetX,
                expandButtonOffsetY - (int) (margin * 0.1f) - margin);
        // Re-centres on the privacy icon's height for the row of privacy, reset and language.
        expandButtonOffsetY = expandButtonOffsetY + (expandBitmap.getHeight() - GameResources.privacyPolicyIcon.getHeight()) / 2;
        ViewAnimator.setBitmapLayout(privacyButton, GameResources.privacyPolicyIcon, offsetX + margin, expandButtonOffsetY);
        ViewAnimator.setBitmapLayout(resetProgressButton, GameResources.resetProgressIcon, offsetX + margin * 2, expandButtonOffsetY);
        // At 1.2 steps, languageButton overlaps privacyButton's slot. The expand toggle always shows
        // only one of the two.
        ViewAnimator.setBitmapLayout(languageButton, GameResources.flagRu, (int) (offsetX + margin * 1.2), expandButtonOffsetY);
    }

    /**
     * Animates to an absolute angle over 350 ms, so repeated clicks alternate between 0 and 180
     * instead of adding up.
     */
    private void rotateExpander(int angle) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(expandButton, View.ROTATION, angle);
        animator.setDuration(350);
        animator.start();
    }

    /**
     * The views must exist before addControls and layoutViews touch them. Hint and keep-screen-on
     * are GONE here, and the expander never changes them.
     */
    public BackgroundLayout createLayout() {
        BackgroundLayout layout = new BackgroundLayout(getActivity());
        moreAppsLabel = new TextView(getActivity());
        studioButton = new BitmapView(getActivity());
        expandButton = new BitmapView(getActivity());
        leaderboardsButton = new BitmapView(getActivity());
        startButton = new BitmapView(getActivity());
        achievementsButton = new BitmapView(getActivity());
        languageButton = new BitmapView(getActivity());
        addControls(layout);
        hintToggle.setVisibility(View.GONE);
        screenOnToggle.setVisibility(View.GONE);
        layoutViews();
        addBoard(layout);
        // Added after the board, so these draw above it where they overlap.
        layout.addView(studioButton);
        layout.addView(expandButton);
        layout.addView(startButton);
        layout.addView(achievementsButton);
        layout.addView(leaderboardsButton);
        layout.addView(moreAppsLabel);
        layout.addView(languageButton);
        bindButtonListeners();
        GameResources.computeTitleOffset(getActivity());
        return layout;
    }

    /**
     * Valid only after createLayout, which creates board.
     */
    public void showDemoWord() {
        board.showWordHint(true);
    }

    /**
     * Called once the layout is shown after leaving GameScreen; starts the same demo as showDemoWord.
     */
    public void startAnimations() {
        showDemoWord();
    }

}
