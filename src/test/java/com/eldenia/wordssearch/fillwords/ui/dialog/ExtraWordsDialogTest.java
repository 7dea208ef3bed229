/*
 * Robolectric test that opens Russian level 2 and taps the words item before and after tracing two
 * extra words, checking the dialog's message lines each time. It then checks
 * AdditionalWordsDialog.pluralSuffix against the three Russian plural forms.
 * BoardPlayTest.startLevel and trace reach the board, and MainActivityTest.field and tap reach the
 * game screen's private views.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest.startLevel;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest.trace;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.ui2.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The extra-words dialog from the words item of GameScreen, with its Russian plural forms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExtraWordsDialogTest {

    /**
     * Reads the text of a view in the most recently created dialog, so it only gives the right
     * text after the tap that opens the dialog. An id the dialog lacks makes findViewById return
     * null and the call throw a NullPointerException.
     */
    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheExtraWordsFoundOnTheLevel() throws Exception {
        MainActivity activity = startLevel("ru", DictionaryFile.LEVEL, 2);
        View item = field(activity.getGameScreen(), "wordsItem");
        tap(item);
        assertEquals(LocalizedStrings.noAdditionalWordsYet, text(R.id.message));
        ShadowDialog.getLatestDialog().dismiss();

        Board board = field(activity.getGameScreen(), "board");
        // Column,row pairs: (1,3),(0,3),(0,2) and (3,2),(3,1),(3,0). Per the assertions below,
        // these give the two extra words ВАР and ПАЛ, listed in that order.
        trace(board, 1, 3, 0, 3, 0, 2);
        trace(board, 3, 2, 3, 1, 3, 0);
        tap(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two words take the middle form, since 2 ends in 2 and is not in the teens.
        assertEquals(String.format(LocalizedStrings.foundWordsFormat, 2, " дополнительных слова"), text(R.id.message));
        assertEquals("ВАР, ПАЛ", text(R.id.message2));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message2).getVisibility());

        String[] forms = {" дополнительное слово", " дополнительных слова", " дополнительных слов"};
        // Row i holds counts expected to take forms[i]. 1, 21 and 101 end in 1. 2, 4, 22 and 34
        // end in 2 to 4. 5, 11 to 14, 25 and 111 cover the teens and other endings, including 111,
        // which ends in 1 yet takes the last form.
        int[][] counts = {{1, 21, 101}, {2, 4, 22, 34}, {5, 11, 12, 14, 25, 111}};
        for (int form = 0; form < 3; form++) {
            for (int count : counts[form]) {
                assertEquals("count " + count, forms[form], AdditionalWordsDialog.pluralSuffix(count));
            }
        }
    }
}
