/*
 * Shows word hints in two forms. showWordDetails shows a single word's length and hint. It offers
 * an OK button and, until hints are accelerated, a button that starts the "hints_accelerator"
 * purchase; both first update the game screen's hint state. showWordList pages through a list of
 * words one at a time in a single dialog. The paging uses static state shared by showWordList,
 * updateWord and refresh: the inflated view, the word list and the current index. showWordList
 * must set that state before updateWord or refresh can run.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.BillingManager;
import com.eldenia.wordssearch.fillwords.localization.HintsLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

import java.util.List;

public class WordPagerDialog {
    /**
     * The static fields describe the most recent word-list dialog only; a new showWordList call
     * replaces all of them.
     */
    private static AlertDialog dialog;
    private static View view;
    private static int index;
    private static List<String> words;

    /**
     * Renders words[index] into the shared view as a title with the word's letter count and the
     * hint from HintsLoader. It needs view and words set and index in range.
     */
    private static void updateWord() {
        String word = words.get(index);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(String.format(LocalizedStrings.letterWordCountShort, word.length()));
        ((TextView) view.findViewById(R.id.message)).setText(HintsLoader.getHint(word));
    }

    /**
     * Package-private entry that redraws the current word; only valid after showWordList has
     * initialised the static state.
     */
    static void refresh() {
        updateWord();
    }

    public static void showWordDetails(final MainActivity activity, String word) {
        String hint = HintsLoader.getHint(word);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        // This local view shadows the static field, so the details dialog leaves the word-list
        // paging state untouched.
        View view = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(String.format(LocalizedStrings.letterWordCountShort, word.length()));
        ((TextView) view.findViewById(R.id.message)).setText(hint);
        builder.setCancelable(false);
        builder.setView(view);
        builder.setPositiveButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseScreen screen = activity.getGameScreen();
                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen)screen;
                    gameScreen.updateHintState();
                }
            }
        });
        // The accelerate button is offered only while BillingManager.hintsAccelerated is false. It
        // updates the hint state before starting the purchase flow.
        if (!BillingManager.hintsAccelerated) {
            builder.setNegativeButton(LocalizedStrings.accelerateHints, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BaseScreen screen = activity.getGameScreen();
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen)screen;
                        gameScreen.updateHintState();
                    }
                    activity.getBillingManager().launchPurchaseFlow("hints_accelerator");
                }
            });
        }
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    public static void showWordList(final MainActivity activity, final List<String> stringList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        view = activity.getLayoutInflater().inflate(R.layout.confirm_dialog_layout, null);
        builder.setCancelable(false);
        builder.setView(view);
        words = stringList;
        // Paging always restarts at the first word. stringList must hold at least one word, since
        // updateWord reads index 0 straight away.
        index = 0;
        updateWord();
        builder.setPositiveButton(LocalizedStrings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (stringList.size() > 1) {
            // The neutral button gets a null listener here and its real listener in onShow. A
            // listener set directly on the button does not dismiss the dialog, so "another hint"
            // can page repeatedly.
            builder.setNeutralButton(LocalizedStrings.anotherHint, null);
        }
        dialog = builder.create();
        if (stringList.size() > 1) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    final Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index advances only while a next word exists, and the button is
                            // hidden on reaching the last one. With 3 words, taps move index 0 to
                            // 1 to 2, and the button disappears at 2.
                            if (index + 1 < stringList.size()) {
                                index++;
                                WordPagerDialog.refresh();
                                if (index == stringList.size() - 1) {
                                    button.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
