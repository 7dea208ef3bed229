/*
 * Shows the dictionary's words in a scrolling list grouped by first letter, with a side letter bar
 * that jumps to each group and a centred popup that shows the letter under the finger. onCreate
 * builds letterIndex from DictionaryLoader.dictionaryWords before calling setupViews, because the
 * section decoration and the index bar both read that map. setupViews creates the adapter, and the
 * options-menu handlers later use it for the search text and the category filters. Tapping a word
 * opens it in a read-only dialog, and the word's action starts a DictionaryLookupTask after
 * cancelling one still running. Other menu items add a word and then rebuild the screen, or export
 * the dictionary and hand it to an email share.
 */
package com.eldenia.wordssearch.fillwords.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.dictionary.common.IndexBar;
import com.eldenia.wordssearch.fillwords.dictionary.common.LetterSectionDecoration;
import com.eldenia.wordssearch.fillwords.localization.EmailShareHelper;
import com.eldenia.wordssearch.fillwords.localization.DictionaryLoader;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.DictionaryLookupTask;
import com.eldenia.wordssearch.fillwords.model.Word;
import com.eldenia.wordssearch.fillwords.ui.InputDialog;
import com.eldenia.wordssearch.fillwords.ui.MessageDialog;
import com.eldenia.wordssearch.fillwords.ui.WordListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DictionaryActivity extends AppCompatActivity {
    /**
     * Maps the list position of the first word of each letter to that uppercase letter; being a
     * LinkedHashMap it keeps insertion order, so values() yields the letters in the order their
     * groups appear in the list.
     */
    private Map<Integer, String> letterIndex;

    /**
     * Created on the first letter touch and reused afterwards; popupView is kept so that later
     * touches only swap the letter text.
     */
    private PopupWindow popup;
    private View popupView;

    private WordListAdapter adapter;
    private DictionaryLookupTask lookupTask;

    private void dismissPopup() {
        popup.dismiss();
    }

    private void setupAdapter() {
        adapter = new WordListAdapter(LayoutInflater.from(this));
        adapter.setOnWordClickListener(new WordListAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(Word word) {
                // The dialog only displays the word, and its save callback does nothing here.
                InputDialog.showReadOnlyInputDialog(DictionaryActivity.this, word.word, new InputDialog.InputCallback() {
                    @Override
                    public void onWordSaved(String word) {
                    }
                });
            }
        });
        adapter.setOnWordActionListener(new WordListAdapter.OnWordActionListener() {
            @Override
            public void onWordAction(Word word) {
                // Keeps one lookup in flight: an earlier task that has not been cancelled is asked
                // to cancel, with interruption, before a new task is created for this word.
                if (lookupTask != null && !lookupTask.isCancelled()) {
                    lookupTask.cancel(true);
                }
                lookupTask = new DictionaryLookupTask(DictionaryActivity.this, word.word);
                lookupTask.execute();
            }
        });
    }

    private void setupViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final RecyclerView recyclerWords = (RecyclerView) findViewById(R.id.recyclerWords);
        recyclerWords.setLayoutManager(layoutManager);
        recyclerWords.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Gets the same position-to-letter map, which onCreate must fill before setupViews runs.
        recyclerWords.addItemDecoration(new LetterSectionDecoration(DictionaryActivity.this, letterIndex));
        // The adapter field stays null until this call, so it has to come before setAdapter and
        // before any menu handler touches adapter.
        setupAdapter();
        recyclerWords.setAdapter(adapter);
        IndexBar indexBar = (IndexBar) findViewById(R.id.indexBar);
        // The letters follow first appearance: words "арка", "Бор", "бук" give the bar А and Б.
        indexBar.setNavigators(new ArrayList<>(letterIndex.values()));
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.TouchingLetterListener() {
            @Override
            public void onLetterPressed(String s) {
                showLetterPopup(s);
            }

            @Override
            public void onLetterChanged(String s) {
                showLetterPopup(s);

                // Searches the map for the entry whose letter matches and scrolls that position to
                // the top with zero offset; with {0:"А", 1:"Б"} and s = "Б" the list scrolls to
                // position 1, and a letter with no entry leaves the list where it is.
                for (Integer key : letterIndex.keySet()) {
                    if (letterIndex.get(key).equals(s)) {
                        layoutManager.scrollToPositionWithOffset(key, 0);
                        break;
                    }
                }
            }

            @Override
            public void onLetterReleased(String s) {
                dismissPopup();
            }
        });
    }

    /**
     * The first call inflates the popup layout and creates a non-focusable popup sized to its
     * content; every call then sets the letter and shows the popup centred over the activity's
     * content view.
     */
    private void showLetterPopup(String selectedLetter) {
        if (popup == null) {
            popupView = getLayoutInflater().inflate(2131296426, null);
            popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(true);
        }
        TextView textLetter = (TextView) popupView.findViewById(R.id.letter);
        textLetter.setText(selectedLetter);
        popup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a language code the localized titles and per-language keys cannot be resolved,
        // so the activity closes before any view is built.
        if (LocalizedStrings.languageCode == null) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131296285);
        setTitle("");
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(LocalizedStrings.gameDictionaryTitle);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        letterIndex = new LinkedHashMap<>();
        // Each letter is keyed by the position of its first word in the sorted list.
        for (int i = 0; i < DictionaryLoader.dictionaryWords.size(); i++) {
            // Takes the first character in upper case, so "бук" and "Бор" fall under the same
            // letter.
            String s = DictionaryLoader.dictionaryWords.get(i).substring(0, 1).toUpperCase();
            // Only the first position for a letter is stored; if the letter turns up again after
            // another letter, that later run gets no entry and no section of its own.
            if (!letterIndex.containsValue(s)) {
                letterIndex.put(i, s);
            }
        }
        boolean dictionaryLoaded = DictionaryLoader.isDictionaryLoaded();
        // The warning is shown, but the views are still set up afterwards.
        if (!dictionaryLoaded) {
            MessageDialog.showInfoDialog(this);
        }
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu, then replaces each item's title with its localized string.
        getMenuInflater().inflate(2131361793, menu);
        MenuItem addItem = menu.findItem(R.id.action_add_word);
        addItem.setTitle(LocalizedStrings.addWordTitle);
        MenuItem exportItem = menu.findItem(R.id.action_export);
        exportItem.setTitle(LocalizedStrings.dictionaryExport);
        MenuItem importItem = menu.findItem(R.id.action_import);
        importItem.setTitle(LocalizedStrings.dictionaryImport);
        MenuItem sendForModerationItem = menu.findItem(R.id.action_send_for_moderation);
        sendForModerationItem.setTitle(LocalizedStrings.sendForModerationTitle);
        MenuItem commonItem = menu.findItem(R.id.action_common);
        commonItem.setTitle(LocalizedStrings.commonWords);
        MenuItem rareItem = menu.findItem(R.id.action_rare);
        rareItem.setTitle(LocalizedStrings.rareWords);
        MenuItem myItem = menu.findItem(R.id.action_my);
        myItem.setTitle(LocalizedStrings.myWords);
        MenuItem hiddenItem = menu.findItem(R.id.action_hidden);
        hiddenItem.setTitle(LocalizedStrings.hiddenWords);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setTitle(LocalizedStrings.searchTitle);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The expanded search field is limited to MainActivity.boardHeight pixels of width.
        searchView.setMaxWidth(MainActivity.boardHeight);
        searchView.setQueryHint(LocalizedStrings.searchHint);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is not consumed, so the SearchView's default handling runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke reruns the adapter's filter with the current text, so the list
                // narrows as the user types.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        addItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                InputDialog.showInputDialog(DictionaryActivity.this, null, new InputDialog.InputCallback() {
                    @Override
                    public void onWordSaved(String word) {
                        // Rebuilt so that the list, its letter sections and the index bar take
                        // the new word.
                        recreate();
                    }
                });
                // Returning false lets the normal menu handling go on to onOptionsItemSelected,
                // which has no branch for this item.
                return false;
            }
        });
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Each of the four category items flips its checked state, sets the matching filter flag
        // to the new state and reruns the filter, so the shown categories always match the check
        // marks.
        if (itemId == R.id.action_common) {
            boolean currentlySelected = item.isChecked();
            item.setChecked(!currentlySelected);
            adapter.getFilter().setShowCommon(!currentlySelected);
            adapter.getFilter().filter(null);
        } else if (itemId == R.id.action_rare) {
            boolean currentlySelected = item.isChecked();
            item.setChecked(!currentlySelected);
            adapter.getFilter().setShowRare(!currentlySelected);
            adapter.getFilter().filter(null);
        } else if (itemId == R.id.action_my) {
            boolean currentlySelected = item.isChecked();
            item.setChecked(!currentlySelected);
            adapter.getFilter().setShowMine(!currentlySelected);
            adapter.getFilter().filter(null);
        } else if (itemId == R.id.action_hidden) {
            boolean currentlySelected = item.isChecked();
            item.setChecked(!currentlySelected);
            adapter.getFilter().setShowHidden(!currentlySelected);
            adapter.getFilter().filter(null);
        } else if (itemId == R.id.action_send_for_moderation) {
            // A null file means the export failed, and only an error toast is shown.
            final File file = DictionaryLoader.exportDictionaryFile(this);
            if (file != null) {
                // The package name is used as the FileProvider authority, so it has to match the
                // provider declared for this app, or getUriForFile throws.
                final Uri uri = FileProvider.getUriForFile(this, this.getPackageName(), file);
                EmailShareHelper.sendEmail(this, LocalizedStrings.sendDictionaryForModeration,
                        "reviews@contact.example", LocalizedStrings.gameDictionary, LocalizedStrings.submittingDictionary, uri);
            } else {
                showToast(LocalizedStrings.dictionarySaveError, Toast.LENGTH_SHORT, (byte) 2);
            }
        } else if (itemId == R.id.action_import) {
            showToast(LocalizedStrings.featureNotImplemented, Toast.LENGTH_SHORT, (byte) 2);
        } else if (itemId == R.id.action_export) {
            showToast(LocalizedStrings.featureNotImplemented, Toast.LENGTH_SHORT, (byte) 2);
        }
        // Every branch falls through to the superclass, whose result is returned even for the
        // items handled above.
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String message, int duration, byte messageType) {
        // Skipped while the activity is finishing, so a closing screen shows no new toast.
        if (!isFinishing()) {
            Toast toast = com.eldenia.customtoastlib.ToastFactory.makeToast(this, message, duration, messageType);
            // Placed at the bottom centre and raised by GameResources.titleOffset pixels.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, GameResources.titleOffset);
            toast.show();
        }
    }
}
