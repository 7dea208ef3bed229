/*
 * Builds and runs the interactive letter grid of a word-finding puzzle: one letter cell per
 * position, a connector dot in each gap between orthogonal neighbours, a strip showing the letters
 * being traced and an overlay that can draw a word's path. Touch events grow or trim an
 * orthogonally connected selection, and on release the letters are checked against the puzzle's
 * words, traced in either direction, then against a dictionary for extra words. Solved words are
 * painted with a palette color whose index is stored in GameState, and handleWordResult then
 * persists counters through SharedPreferences, unlocks achievements and, when the level is
 * complete, advances level or season and may show a rating prompt and an interstitial before
 * reloading the level. Hints either reveal the next cell of the first unsolved word or show the
 * path of a random unsolved word. The owner must call setWordOpenedListener before any word is
 * accepted, since both word paths call the listener without a null check.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.localization.AdsManager;
import com.eldenia.wordssearch.fillwords.localization.AnalyticsLogger;
import com.eldenia.wordssearch.fillwords.localization.BitmapRenderer;
import com.eldenia.wordssearch.fillwords.localization.ChangeDetector;
import com.eldenia.wordssearch.fillwords.localization.DictionaryLoader;
import com.eldenia.wordssearch.fillwords.localization.FirebaseHelper;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LevelCounters;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.PreferenceCounters;
import com.eldenia.wordssearch.fillwords.localization.RemoteConfigValues;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.model.Cell;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.ui.dialog.ConfirmDialog;
import com.eldenia.wordssearch.fillwords.ui.dialog.RateAppDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Board extends RelativeLayout implements View.OnTouchListener {

    /**
     * onExtraWordAccepted runs at the end of onWordFound, after its preferences are committed;
     * onWordOpened runs in handleWordResult right after saveWordState, with levelCompleted being
     * that call's result and before any level or season counters are written.
     */
    public interface WordOpenedListener {
        void onExtraWordAccepted(String word);

        void onWordOpened(String word, boolean levelCompleted);
    }

    private final MainActivity activity;
    private final GameState puzzle;
    /**
     * Cells of the drag in progress in the order they were entered; the last entry is the tail a
     * new cell must touch orthogonally, and the list is emptied on every ACTION_UP.
     */
    private final List<Cell> selectedCells = new ArrayList<>();
    private final int fieldWidth;
    /**
     * Nine-entry palette; the values puzzle.getStates() holds for solved words are indexes into
     * it, so a saved word keeps its color when the board is rebuilt from state.
     */
    private final int[] colors = {
            Color.parseColor("#5787C5"),
            Color.parseColor("#F49D9F"),
            Color.parseColor("#F53B86"),
            Color.parseColor("#FE6344"),
            Color.parseColor("#EC2E36"),
            Color.parseColor("#008673"),
            Color.parseColor("#008AB4"),
            Color.parseColor("#703B71"),
            Color.parseColor("#FAB54D")
    };
    private BlackWordView wordView;
    private SplitPathView pathView;
    /**
     * Index into colors used for the drag in progress and for the next word opened;
     * handleWordResult stores it with the word before nextColor moves on.
     */
    private int colorIndex = 0;
    private int fieldHeight;
    /**
     * Letters of the previous release of three or more cells, kept so the unknown-word toast
     * appears only when the same unrecognized string is released twice in a row.
     */
    private String lastWord;

    private final int gap;
    private final int margin;
    private final int columns;
    private final int rows;

    /**
     * Hit rectangle per cell, shifted by MainActivity.offsetX and offsetY, rewritten on every
     * buildBoard so it follows the current cell size.
     */
    private final Rect[][] cellBounds;
    private final ImageCellView[][] cellViews;
    /**
     * horizontalDots[c][r] sits between columns c and c + 1 in row r, and verticalDots[c][r]
     * between rows r and r + 1 in column c. clearDotStates reads index [0] of both, so the grid
     * needs at least two columns.
     */
    private final DotView[][] horizontalDots;
    private final DotView[][] verticalDots;
    /**
     * Vertical space the board may use; buildBoard subtracts the word strip, score offset and
     * margin from it to size the cells.
     */
    private int gridSize;
    private boolean readOnly;
    /**
     * Word a hint points at; an opened word equal to it unlocks the hinted-word achievement, and
     * any other opened word clears it.
     */
    private String hintedWord;
    private WordOpenedListener wordOpenedListener;

    public Board(MainActivity activity,
                 GameState puzzle,
                 String hintedWord,
                 int gridSize,
                 boolean readOnly,
                 boolean compactScreen) {
        super(activity);
        this.activity = activity;
        this.puzzle = puzzle;
        this.hintedWord = hintedWord;
        this.gridSize = gridSize;
        this.readOnly = readOnly;
        fieldWidth = MainActivity.boardWidth;
        // gap is one percent of the board width and margin six gaps; a boardWidth of 1000 gives
        // gap 10 and margin 60, and buildBoard adds a side padding of 5 gaps, here 50.
        gap = fieldWidth / 100;
        margin = gap * 6;

        columns = puzzle.getColumns();
        rows = puzzle.getRows();
        cellBounds = new Rect[columns][rows];
        cellViews = new ImageCellView[columns][rows];
        // One fewer horizontal dot per row and one fewer vertical dot per column than cells, since
        // dots only sit between neighbours.
        horizontalDots = new DotView[columns - 1][rows];
        verticalDots = new DotView[columns][rows - 1];

        // Runs after the arrays are allocated, because the first build fills them and replays
        // solved words and hint positions into the new views.
        buildBoard(false, compactScreen);
        // A read-only board gets no touch listener, so selection and word checking never run for
        // it.
        if (!readOnly) {
            setOnTouchListener(this);
        }
    }

    /**
     * Moves colorIndex off any color already used by a solved word. If the current index is unused
     * nothing changes; if some palette index is still free, nextColor steps forward until it lands
     * on one; if all nine are used it takes the index after the last word's state, wrapping 8 to
     * 0. For example, states {0, 1, -1} with colorIndex 0 step to 1, then to 2, which is free, so
     * the result is 2.
     */
    private void updateColorIndex() {
        boolean hasMatch = false;
        for (int state : puzzle.getStates()) {
            if (colorIndex == state) {
                hasMatch = true;
                break;
            }
        }
        if (hasMatch) {
            boolean allUsed = true;
            for (int i = 0; i < colors.length; i++) {
                boolean used = false;
                for (int state : puzzle.getStates()) {
                    if (i == state) {
                        used = true;
                        break;
                    }
                }
                if (!used) {
                    allUsed = false;
                    break;
                }
            }
            if (allUsed) {
                // A last state of -1, an unsolved word, also yields index 0 here.
                int lastState = puzzle.getStates()[puzzle.getStates().length - 1];
                if (lastState < colors.length - 1) {
                    colorIndex = lastState + 1;
                } else {
                    colorIndex = 0;
                }
            } else {
                // nextColor calls back into this method; the recursion ends because a free index
                // is known to exist within one pass of the palette.
                nextColor();
            }
        }
    }

    // A word path matches when traced in either direction.
    private boolean isSameWordPath(List<Cell> expected, List<Cell> selected) {
        if (expected.size() != selected.size()) {
            return false;
        }
        boolean forward = true;
        for (int i = 0; i < expected.size(); i++) {
            if (!expected.get(i).equals(selected.get(i))) {
                forward = false;
                break;
            }
        }
        if (forward) {
            return true;
        }
        // Reverse check: expected A, B, C matches selected C, B, A because expected[i] is compared
        // with selected[size - 1 - i]. Two empty lists match.
        for (int i = 0; i < expected.size(); i++) {
            if (!expected.get(i).equals(selected.get(selected.size() - 1 - i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sizes and places every child from gridSize and the board width. With rebuild false it
     * creates the views, stores them in the arrays and restores saved progress; with rebuild true
     * it reuses the stored views, swaps in bitmaps decoded at the new cell size and moves them,
     * and does not replay opened words or hint positions.
     */
    private void buildBoard(boolean rebuild, boolean compactScreen) {
        int wordFontSize;
        int sidePadding = gap * 5;
        if (compactScreen) {
            wordFontSize = (int) (GameResources.unitSize * 0.4);
        } else {
            wordFontSize = (int) (GameResources.unitSize * 0.5);
        }
        // wordView, pathView and the accept listener are created once; a rebuild only lays them
        // out again.
        if (!rebuild) {
            wordView = new BlackWordView(activity, wordFontSize, GameResources.textColorDark);
            addView(wordView);
            wordView.setWordAcceptListener(new BlackWordView.WordAcceptListener() {
                @Override
                public void onWordAccepted(String word) {
                    // Words accepted through the word strip take the same extra-word bookkeeping
                    // as dictionary words released on the grid.
                    onWordFound(word);
                }
            });
            pathView = new SplitPathView(activity);
            addView(pathView);
        }
        ViewAnimator.setLayoutMargins(wordView, LayoutParams.MATCH_PARENT, wordView.getFieldHeight(), margin, false);

        int topOffset;
        int scoreOffset;
        // A read-only board leaves no room above the grid for the word strip or the score offset.
        if (readOnly) {
            topOffset = margin;
            scoreOffset = 0;
        } else {
            topOffset = wordFontSize + margin;
            if (compactScreen) {
                scoreOffset = (int) (margin * 0.5F);
            } else {
                scoreOffset = (int) (margin * 0.75F);
            }
        }
        // Worked example with boardWidth 1000, unitSize 100, not compact, not read-only, gridSize
        // 1000 and 6 columns: wordFontSize 50, topOffset 110, scoreOffset 45, maxHeight 1000 - 110
        // - 45 - 60 = 785, maxWidth 900, availableSize 785, cellSize (785 - 50) / 6 = 122, below
        // the cap of 150.
        int maxHeight = gridSize - topOffset - scoreOffset - margin;
        int maxWidth = MainActivity.boardWidth - sidePadding * 2;
        int availableSize = Math.min(maxHeight, maxWidth);
        int cellSize = (availableSize - (columns - 1) * gap) / columns;
        int maxCellSize = (int) (GameResources.unitSize * 1.5);
        // The cap keeps cells at most 1.5 units wide on small grids, and availableSize is
        // recomputed so centering uses the real grid width; for 4 columns a size of 188 is clamped
        // to 150, giving a width of 4 * 150 + 3 * 10 = 630.
        if (cellSize > maxCellSize) {
            cellSize = maxCellSize;
            availableSize = cellSize * columns + (columns - 1) * gap;
        }
        // Centers the grid horizontally; when uncapped, availableSize keeps the integer-division
        // remainder, so in the example startX is (1000 - 785) / 2 = 107 while the cells span 782
        // pixels.
        int startX = (MainActivity.boardWidth - availableSize) / 2;
        int startY = topOffset + scoreOffset;
        pathView.setGeometry(cellSize, gap, startX, startY);
        // Height reported through getFieldHeight; in the example with six rows it is 155 + 6 * 122
        // + 5 * 10 + 60 = 997.
        fieldHeight = startY + rows * cellSize + (rows - 1) * gap + margin;

        AssetManager am = getContext().getAssets();
        Bitmap shadowBitmap = null;
        Bitmap cellBitmap = null;
        Bitmap dotBitmap = null;
        // If decoding throws, the exception is logged and every bitmap not yet decoded stays null,
        // and the loop below still hands them to the views.
        try {
            shadowBitmap = BitmapRenderer.decodeScaledBitmap(am, true, "game", null, "button_shadow.png", cellSize, false);
            cellBitmap = BitmapRenderer.decodeScaledBitmap(am, true, "game", null, "cell.png", cellSize, false);
            // Dot size grows with both cell and gap: for cellSize 122 and gap 10 it is 122 * 26 /
            // 206 + 10 = 25, and the bitmap is decoded at 25 * 0.6 = 15.
            int dotSize = (cellSize * 26 / 206 + gap);
            dotBitmap = BitmapRenderer.decodeScaledBitmap(am, true, "game", null, "letters_connection_dot.png", (int) (dotSize * 0.6), false);
        } catch (IOException exception) {
            FirebaseHelper.logException(exception);
        }

        int top = startY;
        for (int row = 0; row < rows; row++) {
            int left = startX;
            for (int column = 0; column < columns; column++) {
                ImageCellView cellView;
                // A rebuild reuses the views stored on the first build and keeps their letters;
                // only bitmaps and positions change.
                if (rebuild) {
                    cellView = cellViews[column][row];
                    cellView.initBitmaps(cellBitmap, shadowBitmap);
                    cellView.invalidate();
                } else {
                    cellView = new ImageCellView(getContext(), puzzle.getLetterAt(column, row), cellBitmap, shadowBitmap);
                    addView(cellView);
                    cellViews[column][row] = cellView;
                }
                ViewAnimator.setLayoutBounds(cellView, cellView.getFieldWidth(), cellView.getFieldHeight(), left, top);

                // cellBounds live in the offset-shifted frame that onTouch converts touch points
                // into, not in this layout's own coordinates.
                int screenLeft = MainActivity.offsetX + left;
                int screenTop = MainActivity.offsetY + top;
                cellBounds[column][row] = new Rect(screenLeft, screenTop, screenLeft + cellView.getFieldWidth(), screenTop + cellView.getFieldHeight());

                // Every row but the last gets a vertical dot, centered horizontally on the cell
                // and vertically in the gap below it.
                if (row < rows - 1) {
                    DotView dotView;
                    if (rebuild) {
                        dotView = verticalDots[column][row];
                        dotView.setBitmap(dotBitmap);
                        dotView.invalidate();
                    } else {
                        dotView = new DotView(getContext(), dotBitmap);
                        addView(dotView);
                        verticalDots[column][row] = dotView;
                    }
                    ViewAnimator.setLayoutBounds(dotView,
                            dotView.getFieldWidth(),
                            dotView.getFieldHeight(),
                            left + (cellSize - dotView.getFieldWidth()) / 2,
                            top + cellSize + (gap - dotView.getFieldHeight()) / 2);
                }
                // left is advanced before the horizontal dot is placed, so left - gap / 2 is the
                // middle of the gap to the right of this cell; with left 107, cellSize 122 and gap
                // 10 the next left is 239 and the gap center 234.
                left += gap + cellSize;

                if (column < columns - 1) {
                    DotView dotView;
                    if (rebuild) {
                        dotView = horizontalDots[column][row];
                        dotView.setBitmap(dotBitmap);
                        dotView.invalidate();
                    } else {
                        dotView = new DotView(getContext(), dotBitmap);
                        addView(dotView);
                        horizontalDots[column][row] = dotView;
                    }
                    ViewAnimator.setLayoutBounds(dotView,
                            dotView.getFieldWidth(),
                            dotView.getFieldHeight(),
                            left - gap / 2 - dotView.getFieldWidth() / 2,
                            top + cellSize / 2 - dotView.getFieldHeight() / 2);
                }
            }
            top += gap + cellSize;
        }

        // First build only: redraws each solved word in its saved color, then re-tips any saved
        // hint positions.
        if (!rebuild) {
            int wordIndex = 0;
            for (int state : puzzle.getStates()) {
                if (state != -1) {
                    WordPlacement placement = puzzle.getWords().get(wordIndex);
                    // openPath paints with colorIndex, so it is set to the word's stored state
                    // before each call.
                    colorIndex = state;
                    openPath(placement.getCells());
                }
                wordIndex++;
            }
            tipPath(puzzle.getPositions(), true);
            // After the replay colorIndex holds the last solved word's color, so it is moved to a
            // free one before the first drag.
            updateColorIndex();
        }
    }

    /**
     * Marks the path cells and the dots between consecutive cells as tipped, or clears both marks.
     * A step between non-adjacent cells marks no dot.
     */
    private void tipPath(List<Cell> path, boolean tipped) {
        for (int index = 0; index < path.size(); index++) {
            Cell current = path.get(index);
            cellViews[current.getColumn()][current.getRow()].setTipped(tipped);
            if (index < path.size() - 1) {
                Cell next = path.get(index + 1);
                // Same dot lookup as openPath, refreshPathColors and onTouch: a horizontal step
                // uses the smaller of the two columns in the shared row, a vertical step the
                // smaller of the two rows in the shared column.
                if (next.getColumn() == current.getColumn() - 1 && next.getRow() == current.getRow()) {
                    horizontalDots[next.getColumn()][current.getRow()].setTipped(tipped);
                } else if (next.getColumn() == current.getColumn() + 1 && next.getRow() == current.getRow()) {
                    horizontalDots[current.getColumn()][current.getRow()].setTipped(tipped);
                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() - 1) {
                    verticalDots[next.getColumn()][next.getRow()].setTipped(tipped);
                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() + 1) {
                    verticalDots[next.getColumn()][current.getRow()].setTipped(tipped);
                }
            }
        }
    }

    /**
     * Appends a cell to the drag: paints it in the current color, rebuilds the strip text from all
     * selected cells and plays a tap; the caller tints the connecting dot.
     */
    private void selectCell(int column, int row, Cell cell) {
        cellViews[column][row].highlight(colors[colorIndex]);
        selectedCells.add(cell);
        wordView.setText(getSelectedLetters());
        activity.getSoundPlayer().playTap();
    }

    /**
     * Records an extra word: increments the all-time EXTRA_WORDS_TOTAL, updates hint progress,
     * adds the word to the puzzle's found words and its length to the running total, all in one
     * editor committed before any UI. It does not check whether the word was found before; onTouch
     * does that before calling it.
     */
    private void onWordFound(String word) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        int totalWords = preferences.getInt(DictionaryFile.EXTRA_WORDS_TOTAL.getLocalizedName(), 0) + 1;
        editor.putInt(DictionaryFile.EXTRA_WORDS_TOTAL.getLocalizedName(), totalWords);
        LevelCounters.updateHintProgress(activity, preferences, editor);
        puzzle.getFoundWords().add(word);
        puzzle.saveFoundWords(editor);
        PreferenceCounters.addToTotal(preferences, editor, word.length());
        editor.commit();
        activity.showToast(LocalizedStrings.extraWordAccepted, Toast.LENGTH_SHORT, (byte) 3);
        // Exact comparisons, so each count achievement fires when the found-word list reaches 5 or
        // 10, not for larger counts.
        if (puzzle.getFoundWords().size() == 5) {
            activity.unlockAchievement("ACHIEVEMENT_ID_EXTRA_WORDS_5");
        } else if (puzzle.getFoundWords().size() == 10) {
            activity.unlockAchievement("ACHIEVEMENT_ID_EXTRA_WORDS_10");
        }
        activity.unlockAchievement("ACHIEVEMENT_ID_EXTRA_WORD");
        // Achievement progress uses the all-time total from EXTRA_WORDS_TOTAL, not the per-puzzle
        // count.
        activity.setAchievementSteps(totalWords);
        wordOpenedListener.onExtraWordAccepted(word);
    }

    /**
     * Finishes a puzzle word opened by a drag or by the last hint letter: updates counters, saves
     * the word with its color and, if that completes the level, advances progress. The caller's
     * editor is committed here on both branches.
     */
    private void handleWordResult(String word, SharedPreferences preferences, SharedPreferences.Editor editor) {
        if (word.equals(hintedWord)) {
            activity.unlockAchievement("ACHIEVEMENT_ID_HINTED_WORD");
        } else {
            hintedWord = null;
        }
        PreferenceCounters.addToTotal(preferences, editor, word.length());
        LevelCounters.updateScissorProgress(activity, preferences, editor);
        // colorIndex is saved before nextColor runs on the non-completing branch, so the stored
        // state matches the color just drawn.
        boolean completed = puzzle.saveWordState(editor, word, colorIndex);
        wordOpenedListener.onWordOpened(word, completed);
        if (completed) {
            // Completion clears the per-level found words, hint words and hint positions.
            puzzle.clearFoundWords(editor);
            puzzle.clearHintWords(editor);
            puzzle.clearPositions(editor);
            AnalyticsLogger.logLevelReached(puzzle.getLevel());
            if (puzzle.getLevel() == 3) {
                activity.unlockAchievement("ACHIEVEMENT_ID_LEVEL_3");
            }
            // When HELP_USED is set, the grid-size achievements are skipped for this completion and
            // the flag is cleared.
            if (!preferences.getBoolean(DictionaryFile.HELP_USED.getLocalizedName(), false)) {
                if (columns == 6 && rows == 6) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_GRID_6X6");
                } else if (columns == 7 && rows == 7) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_GRID_7X7");
                }
            } else {
                editor.putBoolean(DictionaryFile.HELP_USED.getLocalizedName(), false);
            }
            activity.getSoundPlayer().playSuccess();
            boolean showInterstitial = true;
            // When getLevel() is 120, SEASON becomes getSeason() + 1 and LEVEL restarts at 1.
            // Otherwise LEVEL advances to getLevel() + 1. For getSeason() of 4 or more, the
            // dialog is shown instead of the toast and the interstitial.
            if (puzzle.getLevel() == 120) {
                editor.putInt(DictionaryFile.SEASON.getLocalizedName(), puzzle.getSeason() + 1);
                editor.putInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
                if (puzzle.getSeason() < 4) {
                    // Formatted with getSeason() before the increment, since the puzzle itself is
                    // not reloaded here.
                    activity.showToast(String.format(LocalizedStrings.seasonCompleted, puzzle.getSeason()), Toast.LENGTH_SHORT, (byte) 1);
                } else {
                    showInterstitial = false;
                    ConfirmDialog.show(activity);
                }
                if (puzzle.getSeason() == 1) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_1");
                } else if (puzzle.getSeason() == 2) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_2");
                } else if (puzzle.getSeason() == 3) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_3");
                } else if (puzzle.getSeason() == 4) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_4");
                } else if (puzzle.getSeason() == 5) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_5");
                } else if (puzzle.getSeason() == 6) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_6");
                } else if (puzzle.getSeason() == 7) {
                    activity.unlockAchievement("ACHIEVEMENT_ID_SEASON_7");
                }
            } else {
                activity.showToast(LocalizedStrings.levelCompleted, Toast.LENGTH_SHORT, (byte) 1);
                editor.putInt(DictionaryFile.LEVEL.getLocalizedName(), puzzle.getLevel() + 1);
            }
            // Unless the "f5" preference is true, the rating dialog opens when the completed level
            // equals an entry of RemoteConfigValues.rateAppDialogShowLevels; the break stops at
            // the first match.
            if (!preferences.getBoolean("f5", false)) {
                for (int levelIndex = 0; levelIndex < RemoteConfigValues.rateAppDialogShowLevels.length; levelIndex++) {
                    if (puzzle.getLevel() == RemoteConfigValues.rateAppDialogShowLevels[levelIndex]) {
                        RateAppDialog.rateApp(activity);
                        break;
                    }
                }
            }
            // Committed before the delayed ad so the new LEVEL and SEASON values are stored by the
            // time reloadLevel runs.
            editor.commit();
            if (showInterstitial) {
                // Runs on AsyncTask's background executor so the 1.5-second wait does not block
                // the UI thread, and an interrupt only ends the wait early. When the dialog was
                // shown instead, no interstitial and no reload are scheduled here.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500L);
                        } catch (InterruptedException ignored) {
                        }
                        AdsManager.maybeShowInterstitial(activity, "change_level", new Callback() {
                            // getAndSet lets reloadLevel run at most once, even if onDone is
                            // called more than once or from different threads.
                            private AtomicBoolean pending = new AtomicBoolean(true);

                            @Override
                            public void onDone() {
                                if (pending.getAndSet(false)) {
                                    BaseScreen screen = activity.getGameScreen();
                                    // Only a GameScreen is reloaded; if another screen is active
                                    // by then, nothing happens.
                                    if (screen instanceof GameScreen) {
                                        ((GameScreen) screen).reloadLevel();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Level not complete: the next word gets a new color and the hint sound plays.
            editor.commit();
            nextColor();
            activity.getSoundPlayer().playHint();
        }
    }

    /**
     * Marks the cells and connecting dots of a solved path as opened and paints them in
     * colors[colorIndex]. Opened cells fail the hit test in onTouch, so they can't join later
     * selections.
     */
    private void openPath(List<Cell> path) {
        for (int index = 0; index < path.size(); index++) {
            Cell current = path.get(index);
            cellViews[current.getColumn()][current.getRow()].setOpened(true);
            cellViews[current.getColumn()][current.getRow()].highlight(colors[colorIndex]);
            if (index < path.size() - 1) {
                Cell next = path.get(index + 1);
                if (next.getColumn() == current.getColumn() - 1 && next.getRow() == current.getRow()) {
                    horizontalDots[next.getColumn()][current.getRow()].setOpened(true);
                    horizontalDots[next.getColumn()][current.getRow()].setTint(colors[colorIndex]);
                } else if (next.getColumn() == current.getColumn() + 1 && next.getRow() == current.getRow()) {
                    horizontalDots[current.getColumn()][current.getRow()].setOpened(true);
                    horizontalDots[current.getColumn()][current.getRow()].setTint(colors[colorIndex]);
                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() - 1) {
                    verticalDots[next.getColumn()][next.getRow()].setOpened(true);
                    verticalDots[next.getColumn()][next.getRow()].setTint(colors[colorIndex]);
                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() + 1) {
                    verticalDots[next.getColumn()][current.getRow()].setOpened(true);
                    verticalDots[next.getColumn()][current.getRow()].setTint(colors[colorIndex]);
                }
            }
        }
    }

    /**
     * Builds the word from the letters of selectedCells in drag order, reading each from its cell
     * view.
     */
    private String getSelectedLetters() {
        StringBuilder builder = new StringBuilder(selectedCells.size());
        for (Cell cell : selectedCells) {
            builder.append(cellViews[cell.getColumn()][cell.getRow()].getLetter());
        }
        return builder.toString();
    }

    /**
     * Restores the drag's look after backtracking: each cell outside selectedCells loses its
     * highlight, and the dot between each pair of consecutive selected cells is tinted again,
     * which is needed because onTouch calls clearDotStates just before.
     */
    private void refreshPathColors() {
        for (int row = 0; row < cellBounds[0].length; row++) {
            for (int column = 0; column < cellBounds.length; column++) {
                Cell cell = new Cell(column, row);
                if (!selectedCells.contains(cell)) {
                    cellViews[column][row].clearHighlight();
                }
            }
        }
        for (int index = 0; index < selectedCells.size(); index++) {
            Cell current = selectedCells.get(index);
            if (index < selectedCells.size() - 1) {
                Cell next = selectedCells.get(index + 1);
                if (next.getColumn() == current.getColumn() - 1 && next.getRow() == current.getRow()) {
                    horizontalDots[next.getColumn()][current.getRow()].setTint(colors[colorIndex]);
                } else if (next.getColumn() == current.getColumn() + 1 && next.getRow() == current.getRow()) {
                    horizontalDots[current.getColumn()][current.getRow()].setTint(colors[colorIndex]);
                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() - 1) {
                    verticalDots[next.getColumn()][next.getRow()].setTint(colors[colorIndex]);
                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() + 1) {
                    verticalDots[next.getColumn()][current.getRow()].setTint(colors[colorIndex]);
                }
            }
        }
    }

    /**
     * Resets every connector dot; called on release and after backtracking, before
     * refreshPathColors tints the remaining links again.
     */
    private void clearDotStates() {
        for (int row = 0; row < horizontalDots[0].length; row++) {
            for (int column = 0; column < horizontalDots.length; column++) {
                horizontalDots[column][row].reset();
            }
        }
        for (int row = 0; row < verticalDots[0].length; row++) {
            for (int column = 0; column < verticalDots.length; column++) {
                verticalDots[column][row].reset();
            }
        }
    }

    /**
     * Advances colorIndex by one, wrapping 8 back to 0, then lets updateColorIndex skip colors
     * already used by solved words.
     */
    private void nextColor() {
        if (colorIndex < colors.length - 1) {
            colorIndex++;
        } else {
            colorIndex = 0;
        }
        updateColorIndex();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public int getFieldHeight() {
        return fieldHeight;
    }

    public int getFieldWidth() {
        return fieldWidth;
    }

    /**
     * Reveals one more letter of the first unsolved word, the lowest index whose state is -1. It
     * walks that word's path to the first cell not yet tipped: if that is the last cell the whole
     * word is opened through handleWordResult, otherwise the path up to it is tipped and the cell
     * saved as a hint position. Each successful call takes one from HINTS and returns true; it
     * returns false when nothing is unsolved or every cell of the first unsolved word is already
     * tipped, without trying later words.
     */
    public boolean showHint() {
        for (int index = 0; index < puzzle.getStates().length; index++) {
            if (puzzle.getStates()[index] == -1) {
                WordPlacement placement = puzzle.getWords().get(index);
                List<Cell> path = placement.getCells();
                List<Cell> openedPath = new ArrayList<>();
                for (int pathIndex = 0; pathIndex < path.size(); pathIndex++) {
                    Cell current = path.get(pathIndex);
                    openedPath.add(current);
                    ImageCellView cellView = cellViews[current.getColumn()][current.getRow()];
                    if (!cellView.isTipped()) {
                        SharedPreferences preferences = PreferencesProvider.getPreferences(activity);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Example with a four-cell path whose first two cells are tipped: one call
                        // tips cell three and saves it; the next reaches cell four, clears the
                        // saved positions and tip marks and opens the word.
                        if (pathIndex == path.size() - 1) {
                            puzzle.clearPositions(editor);
                            tipPath(path, false);
                            openPath(path);
                            handleWordResult(placement.getWord(), preferences, editor);
                        } else {
                            tipPath(openedPath, true);
                            cellView.setTipped(true);
                            puzzle.savePosition(editor, current);
                        }
                        // Each revealed cell costs one from HINTS, which reads as 5 when unset.
                        // For example, an unset value is stored as 4.
                        int hints = preferences.getInt(DictionaryFile.HINTS.getLocalizedName(), 5);
                        editor.putInt(DictionaryFile.HINTS.getLocalizedName(), hints - 1);
                        editor.commit();
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Shows the path of one unsolved word on pathView, picked by ChangeDetector.randomInt over the
     * indexes 0 to remaining.size() - 1. Returns false when every word is solved; unlike showHint
     * it changes no stored state.
     */
    public boolean showWordHint(boolean instantly) {
        List<WordPlacement> remaining = new ArrayList<>();
        int[] states = puzzle.getStates();
        for (int index = 0; index < states.length; index++) {
            if (states[index] == -1) {
                remaining.add(puzzle.getWords().get(index));
            }
        }
        if (remaining.size() > 0) {
            WordPlacement placement = remaining.get(ChangeDetector.randomInt(0, remaining.size() - 1));
            pathView.show(placement, instantly);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture hides the strip controls and colors the strip with the current
                // path color.
                wordView.setShowControls(false);
                wordView.setColor(colors[colorIndex]);
            }
            for (int row = 0; row < cellBounds[0].length; row++) {
                for (int column = 0; column < cellBounds.length; column++) {
                    // The touch point is moved into the frame of cellBounds by adding
                    // view.getLeft() to x and MainActivity.offsetY to y; opened cells never match.
                    if (cellBounds[column][row].contains(view.getLeft() + (int) event.getX(), MainActivity.offsetY + (int) event.getY())
                            && !cellViews[column][row].isOpened()) {
                        Cell cell = new Cell(column, row);
                        // Touching an earlier cell of the drag trims every cell after it; touching
                        // the tail again does nothing, so a finger resting on a cell adds no
                        // duplicates.
                        if (selectedCells.contains(cell)) {
                            if (!cell.equals(selectedCells.get(selectedCells.size() - 1))) {
                                List<Cell> toRemove = new ArrayList<>();
                                boolean found = false;
                                for (Cell selected : selectedCells) {
                                    if (found) {
                                        toRemove.add(selected);
                                    }
                                    if (cell.equals(selected)) {
                                        found = true;
                                    }
                                }
                                selectedCells.removeAll(toRemove);
                                clearDotStates();
                                refreshPathColors();
                                wordView.setText(getSelectedLetters());
                                activity.getSoundPlayer().playTap();
                            }
                        } else if (selectedCells.size() < 11) {
                            if (selectedCells.isEmpty()) {
                                selectCell(column, row, cell);
                            } else {
                                Cell last = selectedCells.get(selectedCells.size() - 1);
                                // Each branch tints the dot between the tail and the new cell,
                                // indexed by the smaller column or row.
                                if (cell.getColumn() == last.getColumn() - 1 && cell.getRow() == last.getRow()) {
                                    selectCell(column, row, cell);
                                    horizontalDots[cell.getColumn()][last.getRow()].setTint(colors[colorIndex]);
                                } else if (cell.getColumn() == last.getColumn() + 1 && cell.getRow() == last.getRow()) {
                                    selectCell(column, row, cell);
                                    horizontalDots[last.getColumn()][last.getRow()].setTint(colors[colorIndex]);
                                } else if (cell.getColumn() == last.getColumn() && cell.getRow() == last.getRow() - 1) {
                                    selectCell(column, row, cell);
                                    verticalDots[cell.getColumn()][cell.getRow()].setTint(colors[colorIndex]);
                                } else if (cell.getColumn() == last.getColumn() && cell.getRow() == last.getRow() + 1) {
                                    selectCell(column, row, cell);
                                    verticalDots[cell.getColumn()][last.getRow()].setTint(colors[colorIndex]);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Selections of one or two cells are dropped without any check.
            if (selectedCells.size() > 2) {
                String word = getSelectedLetters();
                boolean matched = false;
                boolean valid = true;
                // Every placement with the same letters is checked; the right word traced along a
                // different path shows the try-different toast and blocks the extra-word check.
                for (WordPlacement placement : puzzle.getWords()) {
                    if (placement.getWord().equals(word)) {
                        if (isSameWordPath(placement.getCells(), selectedCells)) {
                            openPath(selectedCells);
                            matched = true;
                        } else {
                            activity.showToast(String.format(LocalizedStrings.tryDifferentWord, placement.getWord()), Toast.LENGTH_LONG, (byte) 3);
                            activity.getSoundPlayer().vibrateFeedback();
                            valid = false;
                        }
                    }
                }
                if (!matched) {
                    if (valid) {
                        // Unmatched but not rejected: a dictionary word becomes an extra word
                        // unless it is already in the found list, which only plays an alert.
                        if (DictionaryLoader.containsWord(word)) {
                            if (puzzle.getFoundWords().contains(word)) {
                                activity.getSoundPlayer().playAlert();
                                activity.showToast(String.format(LocalizedStrings.extraWordAlreadyAccepted, word), Toast.LENGTH_SHORT, (byte) 2);
                            } else {
                                onWordFound(word);
                            }
                        } else if (word.equals(lastWord)) {
                            activity.getSoundPlayer().playAlert();
                            activity.showToast(String.format(LocalizedStrings.unknownWord, word), Toast.LENGTH_SHORT, (byte) 2);
                        }
                    }
                } else {
                    SharedPreferences preferences = PreferencesProvider.getPreferences(activity);
                    SharedPreferences.Editor editor = preferences.edit();
                    // If the opened word covers the first saved hint position, the tip marks along
                    // all saved positions are removed and the positions dropped from storage.
                    if (!puzzle.getPositions().isEmpty() && selectedCells.contains(puzzle.getPositions().get(0))) {
                        for (int index = 0; index < puzzle.getPositions().size(); index++) {
                            Cell current = puzzle.getPositions().get(index);
                            cellViews[current.getColumn()][current.getRow()].setTipped(false);
                            if (index < puzzle.getPositions().size() - 1) {
                                Cell next = puzzle.getPositions().get(index + 1);
                                if (next.getColumn() == current.getColumn() - 1 && next.getRow() == current.getRow()) {
                                    horizontalDots[next.getColumn()][current.getRow()].setTipped(false);
                                } else if (next.getColumn() == current.getColumn() + 1 && next.getRow() == current.getRow()) {
                                    horizontalDots[current.getColumn()][current.getRow()].setTipped(false);
                                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() - 1) {
                                    verticalDots[next.getColumn()][next.getRow()].setTipped(false);
                                } else if (next.getColumn() == current.getColumn() && next.getRow() == current.getRow() + 1) {
                                    verticalDots[next.getColumn()][current.getRow()].setTipped(false);
                                }
                            }
                        }
                        puzzle.clearPositions(editor);
                    }
                    // handleWordResult commits this editor itself on both of its branches.
                    handleWordResult(word, preferences, editor);
                    editor.commit();
                }
                // Recorded for every release of three or more cells, matched or not.
                lastWord = word;
            }
            // Every release, including short ones, clears all cell highlights and dots and empties
            // the selection and the strip.
            for (int row = 0; row < cellBounds[0].length; row++) {
                for (int column = 0; column < cellBounds.length; column++) {
                    cellViews[column][row].clearHighlight();
                }
            }
            clearDotStates();
            selectedCells.clear();
            wordView.setText("");
        }
        // Returning true consumes ACTION_DOWN, which Android requires for the MOVE and UP events
        // of the same gesture to reach this listener.
        return true;
    }

    /**
     * Lays the board out again only when the height budget changes; the rebuild reuses the
     * existing views.
     */
    public void setGridSize(int newGridSize, boolean compactScreen) {
        if (newGridSize != gridSize) {
            gridSize = newGridSize;
            buildBoard(true, compactScreen);
        }
    }

    /**
     * Replaces the word handleWordResult compares against for the hinted-word achievement.
     */
    public void setHintedWord(String word) {
        hintedWord = word;
    }

    /**
     * Must be set before any word can be accepted, since onWordFound and handleWordResult call it
     * unchecked.
     */
    public void setWordOpenedListener(WordOpenedListener listener) {
        wordOpenedListener = listener;
    }
}
