/*
 * Builds and runs the screen for one word-search level: a level header, the list of target words,
 * the letter board, a top row of buttons, and a footer of four help items above an optional ad
 * banner. buildLayout must be called first. It creates the views in a fixed order because each
 * position depends on heights measured by the views placed before it. The GameState is shared by
 * the words view, the board and every click handler; board callbacks mark words as found and
 * refresh the extra-word count. Help actions save their counters and a HELP_USED flag through the
 * preferences provider, and reloadLevel rebuilds the level-dependent views from the stored season
 * and level.
 */
package com.eldenia.wordssearch.fillwords.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.localization.AdsManager;
import com.eldenia.wordssearch.fillwords.localization.ChangeDetector;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.HintsLoader;
import com.eldenia.wordssearch.fillwords.localization.LevelCounters;
import com.eldenia.wordssearch.fillwords.localization.LevelLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.BillingManager;
import com.eldenia.wordssearch.fillwords.localization.ShareHelper;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.localization.prefs.GamePreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;
import com.eldenia.wordssearch.fillwords.ui2.BackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;
import com.eldenia.wordssearch.fillwords.ui2.Board;
import com.eldenia.wordssearch.fillwords.ui2.DialogBackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui2.HintView;
import com.eldenia.wordssearch.fillwords.ui2.LevelControl;
import com.eldenia.wordssearch.fillwords.ui2.NoIdeasItem;
import com.eldenia.wordssearch.fillwords.ui2.ViewClickListener;
import com.eldenia.wordssearch.fillwords.ui2.WordsView;
import com.eldenia.wordssearch.fillwords.ui.dialog.AdditionalWordsDialog;
import com.eldenia.wordssearch.fillwords.ui.dialog.TipsDialog;
import com.eldenia.wordssearch.fillwords.ui.dialog.WordPagerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the views of one level screen and the layout figures (margin, gap, wordsTop, boardHeight)
 * that later placement steps reuse.
 */
public class GameScreen extends BaseScreen {
    /**
     * Level data read by every handler when it runs; reloadLevel replaces it and recreates the
     * views built from it.
     */
    private GameState state;
    /**
     * Passed to the board only when createBoard runs; reloadLevel sets it to null, so a rebuilt
     * board never gets it.
     */
    private String hintWord;
    /**
     * Horizontal inset, 4% of the board width, so a 1000-pixel width gives 40.
     */
    private final int margin;
    private Board board;
    /**
     * Vertical space from the bottom of the words list down to bottomY, set in layoutControls; the
     * board is sized from this value minus the banner height.
     */
    private int boardHeight;
    private WordsView wordsView;
    private int wordsTop;
    private BitmapView settingsButton;
    private BitmapView shopButton;
    private BitmapView dictionaryButton;
    private int buttonGap;
    private int bottomY;
    private NoIdeasItem hintItem;
    private NoIdeasItem scissorsItem;
    private NoIdeasItem wordsItem;
    private HintView hintView;
    private HelperPanel helperPanel;
    private HelpDialog helpDialog;
    private BackgroundLayout background;
    private LevelControl levelControl;

    public GameScreen(MainActivity activity, GameState state, String hintWord) {
        super(activity);
        this.state = state;
        this.hintWord = hintWord;

        if (hintWord != null) {
            SharedPreferences p = PreferencesProvider.getPreferences(getActivity());
            // When a word is passed in, the same HELP_USED flag is stored that hint, scissors and
            // word-hint use also set.
            p.edit().putBoolean(DictionaryFile.HELP_USED.getLocalizedName(), true).commit();
        }
        // For example, a boardWidth of 1000 gives 1000 * 2 / 50 = 40.
        margin = MainActivity.boardWidth * 2 / 50;
        float boardRatio = (float) MainActivity.boardHeight / MainActivity.boardWidth;
        float typicalRatio = 16.0f / 9;
        // A 1920 by 1080 board gives a ratio of about 1.78, which equals 16/9 and counts as
        // compact, so a margin of 40 gives a gap of 24.
        if (boardRatio <= typicalRatio) {
            // screens no taller than 16:9 get tighter gaps
            compactScreen = true;
            gap = (int) (margin * 0.6);
        } else {
            compactScreen = false;
            gap = margin;
        }
        // This must come after gap is assigned, because the offset adds gap twice; the banner
        // listener calls it again with the real banner height.
        setTitleOffset(0);
    }

    /**
     * Passed to every Board this screen creates and to each resize, so the board can use its
     * tighter sizing.
     */
    boolean compactScreen;
    private final int gap;


    /**
     * Must run after addLevelControl, since wordsTop uses the header height: with gap 40 and a
     * 100-pixel header, wordsTop is 40 + 100 + 20 = 160.
     */
    private void addWordsView(BackgroundLayout background) {
        wordsView = new WordsView(getActivity(), state, MainActivity.boardWidth - margin * 2);
        wordsTop = gap + levelControl.getFieldHeight() + gap / 2;
        background.addView(wordsView);
        ViewAnimator.setLayoutBoundsOffset(wordsView, wordsView.getFieldWidth(),
                wordsView.getFieldHeight(),
                margin,
                wordsTop);
    }

    /**
     * Collects, in list order, the words whose state entry is -1 and whose HintsLoader hint is
     * non-null and non-empty; useHint shows them once no unhinted word is left.
     */
    private List<String> getWordsWithDefinitions() {
        List<String> wordsWithDefinitions = new ArrayList<>();
        for (int i = 0; i < state.getWords().size(); i++) {
            if (state.getStates()[i] == -1) {
                WordPlacement wp = state.getWords().get(i);
                String word = wp.getWord();
                String hint = HintsLoader.getHint(word);
                if (hint != null && !hint.isEmpty()) {
                    wordsWithDefinitions.add(word);
                }
            }
        }
        return wordsWithDefinitions;
    }

    /**
     * Returns the first word in list order whose state is -1 and that is not yet in the hint
     * words, or null when no such word exists.
     */
    private String getNextHintWord() {
        for (int i = 0; i < state.getWords().size(); i++) {
            if (state.getStates()[i] == -1
                    && !state.getHintWords().contains(state.getWords().get(i).getWord())) {
                return state.getWords().get(i).getWord();
            }
        }
        return null;
    }

    /**
     * Checks every word whatever its state, so an empty word list counts as fully hinted.
     */
    private boolean allWordsHinted() {
        for (WordPlacement wp : state.getWords()) {
            if (!state.getHintWords().contains(wp.getWord())) return false;
        }
        return true;
    }

    /**
     * Either opens the details of the next unhinted word and records it, or, when none is left,
     * lists the words that have definitions; if that list is empty, a toast is shown instead.
     */
    private void useHint() {
        String nextWord = getNextHintWord();
        if (nextWord == null) {
            List<String> wordsWithDefinitions = getWordsWithDefinitions();
            if (wordsWithDefinitions.isEmpty()) {
                getActivity().showToast(LocalizedStrings.noMoreHints,
                        Toast.LENGTH_SHORT, (byte) 3);
                return;
            }
            WordPagerDialog.showWordList(getActivity(), wordsWithDefinitions);
        } else {
            // The dialog opens before the word is recorded, and the board highlight is set only
            // after the commit.
            WordPagerDialog.showWordDetails(getActivity(), nextWord);
            SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());
            SharedPreferences.Editor editor = preferences.edit();
            state.getHintWords().add(nextWord);
            // The hint word and the HELP_USED flag go into one editor, so they are committed
            // together.
            state.saveHintWords(editor);

            editor.putBoolean(DictionaryFile.HELP_USED.getLocalizedName(), true);

            editor.commit();
            board.setHintedWord(nextWord);
        }
    }

    private void positionBoard() {
        int hintHatHeight = GameResources.wordStatsBase.getHeight();
        int hintHeightSum = wordsTop + wordsView.getFieldHeight() - hintHatHeight;
        int bottomGap = GameResources.bannerHeight;
        int availableBoardHeight = boardHeight - bottomGap;
        // Centers the board in the space left above the banner. For example, wordsTop 100,
        // words height 300 and hat 40 give 360; boardHeight 900 less banner 100 leaves 800; a
        // 700-high board gets offset 360 + 50 = 410. A board taller than the space starts above
        // hintHeightSum.
        int height = hintHeightSum + (availableBoardHeight - board.getFieldHeight()) / 2;
        ViewAnimator.setLayoutBoundsOffset(board, board.getFieldWidth(), board.getFieldHeight(), 0, height);
    }

    private void setTitleOffset(int offset) {
        GameResources.titleOffset = (offset < 0 ? 0 : offset) + gap + GameResources.wordsListWithHat.getHeight() + gap;
    }

    /**
     * Attaches the click handlers to the five tappable views, each with a 1.07 touch scale. This
     * must run after layoutControls and addHelpViews, because those create the views. The handlers
     * read the state and board fields when tapped, so they follow whatever reloadLevel installs.
     */
    private void setupButtonListeners() {
        ViewAnimator.setScaleTouchListener(getActivity(), wordsItem, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {

                // Copies the found words into a new list so the dialog gets its own list rather
                // than the state's collection.
                List<String> words = new ArrayList<String>(state.getFoundWords().size());
                for (String s : state.getFoundWords()) {
                    words.add(s);
                }
                AdditionalWordsDialog.showAdditionalWords(getActivity(), words);
            }
        });

        ViewAnimator.setScaleTouchListener(getActivity(), hintItem, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // When the count is above zero, board.showHint decides whether anything happens;
                // if it returns false, nothing is recorded. The count shown afterwards is read
                // again from the HINTS preference, not decremented here.
                if (hintItem.getTipsCount() > 0) {
                    if (board.showHint()) {
                        board.setHintedWord(null);
                        updateHintCount(null);
                        SharedPreferences p = PreferencesProvider.getPreferences(getActivity());
                        p.edit().putBoolean(DictionaryFile.HELP_USED.getLocalizedName(), true).commit();

                        wordsView.updateHint();
                    }
                } else {
                    // A count of zero or less opens the tips dialog instead.
                    TipsDialog.showTips(getActivity());
                }
            }
        });

        ViewAnimator.setScaleTouchListener(getActivity(), hintView, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The enabled flag comes from the view's own timer, which updateHintState starts.
                HintView hv = (HintView) v;
                boolean enabled = hv.getEnabled();
                if (enabled) {
                    useHint();
                } else {
                    getActivity().showToast(LocalizedStrings.hintNotReady,
                            Toast.LENGTH_SHORT, (byte) 3);
                }
            }
        });

        ViewAnimator.setScaleTouchListener(getActivity(), scissorsItem, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Unlike the hint item, scissors are decremented here: the stored SCISSORS value,
                // default 2, minus one, so with nothing stored the count becomes 1. The new value
                // is passed straight to the display.
                int tipsCount = scissorsItem.getTipsCount();
                if (tipsCount > 0) {
                    board.showWordHint(false);
                    board.setHintedWord(null);
                    SharedPreferences p = PreferencesProvider.getPreferences(getActivity());
                    SharedPreferences.Editor editor = p.edit();
                    editor.putBoolean(DictionaryFile.HELP_USED.getLocalizedName(), true);

                    int newCount = p.getInt(DictionaryFile.SCISSORS.getLocalizedName(), 2) - 1;
                    editor.putInt(DictionaryFile.SCISSORS.getLocalizedName(), newCount);
                    editor.commit();

                    updateScissorsCount(newCount);

                } else {
                    // This can be zero or negative once the SCISSORS_PROGRESS value reaches or passes 20.
                    int remainingWordCount = 20 - PreferencesProvider.getPreferences(getActivity()).getInt(DictionaryFile.SCISSORS_PROGRESS.getLocalizedName(), 0);

                    // Russian picks the plural form by exact count: 1 gives "слово", 2, 3 or 4
                    // give "слова", and anything else, including 0, negatives, 21 or 22, gives
                    // "слов". Any language code other than ru or en leaves the string null.
                    String remainingWordString = null;
                    if ("ru".equals(LocalizedStrings.languageCode)) {
                        if (remainingWordCount == 1) {
                            remainingWordString = "слово";
                        } else if (remainingWordCount != 2 && remainingWordCount != 3 && remainingWordCount != 4) {
                            remainingWordString = "слов";
                        } else {
                            remainingWordString = "слова";
                        }
                    } else if ("en".equals(LocalizedStrings.languageCode)) {
                        remainingWordString = remainingWordCount == 1 ? "word" : "words";
                    }

                    String message = String.format(LocalizedStrings.guessRemainingFormat, remainingWordCount, remainingWordString);

                    getActivity().showToast(message,
                            Toast.LENGTH_SHORT, (byte) 3);

                }
            }
        });

        // The shop icon toggles the helper panel and the settings icon opens the help dialog; the
        // dictionary button gets no listener and is hidden in layoutControls.
        ViewAnimator.setScaleTouchListener(getActivity(), shopButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                toggleHelper();
            }
        });

        ViewAnimator.setScaleTouchListener(getActivity(), settingsButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showHelpDialog();
            }
        });
    }

    /**
     * Creates the board with its height reduced by the current banner height, then positions it
     * under the words list. positionBoard reads wordsView, so wordsView must already exist. The
     * levelCompleted argument is not used here.
     */
    private void createBoard() {
        board = new Board(getActivity(), state, hintWord, boardHeight - GameResources.bannerHeight, false, compactScreen);
        background.addView(board);
        positionBoard();
        board.setWordOpenedListener(new Board.WordOpenedListener() {

            @Override
            public void onWordOpened(String word, boolean levelCompleted) {
                wordsView.markFound(word);
            }

            @Override
            public void onExtraWordAccepted(String word) {
                wordsItem.setTipsCount(state.getFoundWords().size());
            }
        });
    }

    /**
     * Adds the helper panel and the help dialog on top of everything added earlier, which puts
     * them above the board in the layout.
     */
    private void addHelpViews(BackgroundLayout background) {
        helperPanel = new HelperPanel(getActivity());
        background.addView(helperPanel.getView());

        helpDialog = new HelpDialog(getActivity());
        DialogBackgroundLayout helpDialogLayout = helpDialog.getDialogLayout();
        // swallow clicks so they don't reach the views below the dialog
        helpDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        background.addView(helpDialogLayout);
        // Centers the dialog horizontally (a width of 1000 and a dialog width of 800 give x = 100)
        // and starts it at five radii above the top.
        ViewAnimator.setLayoutBoundsOffset(helpDialogLayout, helpDialog.getDialogWidth(), helpDialog.getDialogHeight(),
                (MainActivity.boardWidth - helpDialogLayout.getFieldWidth()) / 2,
                -5 * helpDialogLayout.getRadius());
    }

    /**
     * Computes the board area, creates the board, places the top buttons, and builds the footer
     * with the four help items and the optional banner.
     */
    private void layoutControls() {
        bottomY = MainActivity.boardHeight - GameResources.hintsAcceleratorWithHat.getHeight() - gap;
        int hintHatHeight = GameResources.wordStatsBase.getHeight();
        int hintHeightSum = wordsTop + wordsView.getFieldHeight() - hintHatHeight;
        // For example, a height of 1920, an accelerator height of 200 and a gap of 40 give bottomY
        // 1680; wordsTop 160, words height 300 and hat 40 give 420, so boardHeight is 1260.
        boardHeight = bottomY - hintHeightSum;

        // This needs boardHeight from just above. The board's own height is reduced by
        // GameResources.bannerHeight in createBoard.
        createBoard();

        shopButton = new BitmapView(getActivity(), GameResources.shopIcon);
        settingsButton = new BitmapView(getActivity(), GameResources.headerSettingsIcon);
        dictionaryButton = new BitmapView(getActivity(), GameResources.dictionaryIcon);
        background.addView(shopButton);
        background.addView(settingsButton);
        background.addView(dictionaryButton);
        int shopButtonWidth = GameResources.shopIcon.getWidth();
        buttonGap = (int) (shopButtonWidth * 0.3);

        // The settings button sits at the right margin, and the shop button sits one icon width
        // plus buttonGap to its left; buttonGap is 30% of the icon width.
        int rightButtonX = MainActivity.boardWidth
                - margin - shopButtonWidth;
        ViewAnimator.setBitmapLayout(shopButton, GameResources.shopIcon, rightButtonX - shopButtonWidth - buttonGap,
                gap);
        ViewAnimator.setBitmapLayout(settingsButton, GameResources.settingsIcon,
                rightButtonX,
                gap);


        dictionaryButton.setVisibility(View.GONE);

        LinearLayout bannerFooterLayout = new LinearLayout(getActivity());
        bannerFooterLayout.setOrientation(LinearLayout.VERTICAL);
        background.addView(bannerFooterLayout);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bannerFooterLayout.setLayoutParams(param);

        RelativeLayout itemWrap = new RelativeLayout(getActivity());
        itemWrap.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Four items with gaps of a fifth of an item width: a width of 200 gives gap 40, step 240
        // and total 920, so on a 1000-pixel board the first item starts at x = 40.
        int itemGap = GameResources.hintsAcceleratorWithHat.getWidth() / 5;
        int itemStep = GameResources.hintsAcceleratorWithHat.getWidth() + itemGap;
        int itemsTotalWidth = GameResources.hintsAcceleratorWithHat.getWidth() * 4 + itemGap * 3;
        int itemX = (MainActivity.boardWidth - itemsTotalWidth) / 2;
        int itemY = gap;

        // Left to right the items are the hint timer, scissors, hints and found words; each is
        // placed one step to the right of the one before it.
        hintView = new HintView(getActivity(), GameResources.hintsAcceleratorWithHat);
        itemWrap.addView(hintView);
        ViewAnimator.setLayoutBoundsOffset(hintView, hintView.getFieldWidth(), hintView.getFieldHeight(),
                itemX, itemY);

        itemX += itemStep;
        scissorsItem = new NoIdeasItem(getActivity(), 0, GameResources.scissorsWithHat);
        itemWrap.addView(scissorsItem);
        ViewAnimator.setLayoutBoundsOffset(scissorsItem, scissorsItem.getFieldWidth(), scissorsItem.getFieldHeight(),
                itemX, itemY);

        itemX += itemStep;
        hintItem = new NoIdeasItem(getActivity(), 0);

        itemWrap.addView(hintItem);
        ViewAnimator.setLayoutBoundsOffset(hintItem, hintItem.getFieldWidth(), hintItem.getFieldHeight(),
                itemX, itemY);

        itemX += itemStep;
        // The words item shows how many extra words have been found and is updated by
        // onExtraWordAccepted and reloadLevel.
        wordsItem = new NoIdeasItem(getActivity(), state.getFoundWords().size(), GameResources.wordsListWithHat);

        itemWrap.addView(wordsItem);
        ViewAnimator.setLayoutBoundsOffset(wordsItem, wordsItem.getFieldWidth(), wordsItem.getFieldHeight(),
                itemX, itemY);

        // Null makes both items read their counts from preferences.
        updateHintCount(null);
        updateScissorsCount(null);

        itemWrap.setPadding(0, 0, 0, gap);
        bannerFooterLayout.addView(itemWrap);

        // Without the banner, GameResources.bannerHeight keeps whatever value it already holds,
        // and no resize happens.
        if (!BillingManager.adsRemoved) {
            View banner = AdsManager.showBanner(getActivity(), bannerFooterLayout);
            // re-layout the board whenever the banner height changes
            banner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = bottom - top;
                    setTitleOffset(height);
                    // GameResources.bannerHeight is static and shared. The board is only resized when
                    // the banner height really changes. Posting defers the resize until the
                    // current layout pass ends.
                    if (ChangeDetector.isChanged(GameResources.bannerHeight, height)) {
                        GameResources.bannerHeight = height;

                        board.post(new Runnable() {
                            @Override
                            public void run() {
                                // The board is resized from the boardHeight stored in
                                // layoutControls and then centered again by positionBoard.
                                board.setGridSize(boardHeight - GameResources.bannerHeight, compactScreen);
                                positionBoard();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Places the level header at the left margin, one gap below the top; its height feeds
     * wordsTop.
     */
    private void addLevelControl(BackgroundLayout background) {
        levelControl = new LevelControl(getActivity(), state.getLevel(), state.getSeason());
        background.addView(levelControl);
        ViewAnimator.setLayoutBoundsOffset(levelControl, levelControl.getFieldWidth(),
                levelControl.getFieldHeight(),
                margin,
                gap);
    }

    public void hideHelpDialog() {
        helpDialog.hide();
    }

    public void hideHelper() {
        helperPanel.hide();
    }

    public boolean isHelpDialogShown() {
        return helpDialog.isShown();
    }

    public boolean isHelperShown() {
        return helperPanel.isShown();
    }

    /**
     * Runs on the UI thread. It loads the stored level and restores its saved states, found words,
     * hint words and positions before rebuilding. The header is rebuilt before the words view
     * because wordsTop uses the header height, and the board comes last because positionBoard
     * reads the words view. The buttons, footer and help views are kept.
     */
    public void reloadLevel() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = getActivity();
                GamePreferences preferences = PreferencesProvider.getPreferences(activity);
                // If no level was stored, season and level number both default to 1.
                int season = preferences.getInt(DictionaryFile.SEASON.getLocalizedName(), 1);
                int levelNumber = preferences.getInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
                state = LevelLoader.loadLevel(activity, season, levelNumber);
                state.loadStates(preferences);
                state.loadFoundWords(preferences);
                state.loadHintWords(preferences);
                state.loadPositions(preferences);

                wordsItem.setTipsCount(state.getFoundWords().size());

                background.removeView(levelControl);
                addLevelControl(background);
                background.removeView(wordsView);
                addWordsView(background);

                // The old board is removed, and the new one is created without a hint word.
                background.removeView(board);
                hintWord = null;
                createBoard();
                // Restarts the hint timer logic for the new level, as show does for the first one.
                updateHintState();
            }
        });
    }

    public void cancelHintTimer() {
        hintView.cancelTimer();
    }

    public void resumeHintTimer() {
        hintView.resumeCountdown();
    }

    /**
     * Called on the UI thread once the layout is attached; starts the IDEA! button's hint state,
     * as reloadLevel does for each next level.
     */
    public void show() {
        updateHintState();
    }

    public void showHelpDialog() {
        helpDialog.bringDialogToFront();
        helpDialog.show();
    }

    public void toggleHelper() {
        helperPanel.stopAnimation();
        helperPanel.toggle();
    }

    /**
     * The hint button is enabled at once when every word is already in the hint list; otherwise
     * its cooldown starts.
     */
    public void updateHintState() {
        if (allWordsHinted()) {
            hintView.setEnabledState(true);
        } else {
            hintView.startCooldown();
        }
    }

    /**
     * Null reads the SCISSORS preference, which defaults to 2.
     */
    public void updateScissorsCount(Integer count) {
        if (count == null) {
            count = PreferencesProvider.getPreferences(getActivity()).getInt(DictionaryFile.SCISSORS.getLocalizedName(), 2);
        }
        scissorsItem.setTipsCount(count);
    }

    public void refreshHelper() {
        helperPanel.refresh();
    }

    /**
     * Null reads the HINTS preference, which defaults to 5.
     */
    public void updateHintCount(Integer count) {
        if (count == null) {
            count = PreferencesProvider.getPreferences(getActivity()).getInt(DictionaryFile.HINTS.getLocalizedName(), 5);
        }
        hintItem.setTipsCount(count);
    }

    @Override
    public void onBackPressed() {
        // Stops the hint timer when back is pressed; the navigation itself is left to the caller.
        hintView.stopTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 741 and 742 are handled; any other result is ignored.
        if (requestCode == 741) {
            SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());
            // This check runs before the current time is written under "f6", so it sees the
            // earlier state.
            boolean shareRewardDue = ShareHelper.isShareReminderDue(preferences);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("f6", new Date().getTime());
            editor.commit();

            if (shareRewardDue) {
                // Handler() posts to the current thread's looper; after 5000 ms it adds 2 hints
                // and re-reads the count for display.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LevelCounters.addHints(getActivity(), 2,
                                true);
                        updateHintCount(null);
                    }
                }, 5000);
            }
        } else if (requestCode == 742) {
            SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());

            // The flag is read before it is set to true, so the 5-hint reward is given only the
            // first time this result arrives.
            boolean alreadyRated = preferences.getBoolean("f5",
                    false);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("f5", true);
            editor.commit();

            if (!alreadyRated) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LevelCounters.addHints(getActivity(), 5,
                                true);
                        updateHintCount(null);
                    }
                }, 5000);
            }
        }
    }

    /**
     * The calls must keep this order: each step places its views using heights measured by the
     * views added before it, and the listeners need every view to exist.
     */
    public BackgroundLayout buildLayout() {
        background = new BackgroundLayout(getActivity());
        addLevelControl(background);
        addWordsView(background);
        layoutControls();
        addHelpViews(background);
        setupButtonListeners();

        return background;
    }
}
