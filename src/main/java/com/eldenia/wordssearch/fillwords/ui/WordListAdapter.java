/*
 * Lists dictionary words in a RecyclerView, filtered by search text and four category switches.
 * WordFilter scans DictionaryLoader's static collections, and publishResults swaps in the new list
 * and redraws. Each row shows the word with two icons. A row tap goes to the click listener and an
 * icon tap to the action listener. The constructor fills the list at once by running the filter's
 * two steps directly.
 */
package com.eldenia.wordssearch.fillwords.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenia.wordssearch.fillwords.localization.DictionaryLoader;
import com.eldenia.wordssearch.fillwords.model.Word;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Both listeners must be set before any row is tapped, since the row handlers call them with
     * no null check.
     */
    private OnWordClickListener clickListener;
    private OnWordActionListener actionListener;
    private WordFilter filter = new WordFilter();
    private LayoutInflater inflater;
    /**
     * Never changed in place; publishResults replaces the whole list.
     */
    private List<Word> words = new ArrayList<>();

    public class WordFilter extends Filter {
        // Every category is shown at first, as the menu's category items start checked.
        private boolean showCommon = true;
        private boolean showRare = true;
        private boolean showMine = true;
        private boolean showHidden = true;

        /**
         * Lists the dictionary words of the chosen categories that contain the search text. A word
         * the user added is "mine", a word the user hid is "hidden", the others are rare or common
         * as the game dictionary marks them.
         */
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList arrayList = new ArrayList();
            // Null becomes "", which every word contains, so only the category switches apply. The
            // text is upper-cased with the default locale: "ab" becomes "AB", which matches
            // "CABIN".
            String text = charSequence == null ? "" : charSequence.toString().toUpperCase();
            for (String s : DictionaryLoader.dictionaryWords) {
                // The first matching category decides: user-added, then hidden, then rare. A word
                // in both userWords and hiddenWords counts only as mine, so with showMine off it
                // is left out even when showHidden is on.
                boolean shown = DictionaryLoader.userWords.contains(s) ? showMine
                        : DictionaryLoader.hiddenWords.contains(s) ? showHidden
                        : DictionaryLoader.rareWords.contains(s) ? showRare : showCommon;
                // Matches the search text anywhere in the word, not only at its start.
                if (shown && s.contains(text)) {
                    // Only the word is set; the hint stays null.
                    Word word = new Word();
                    word.word = s;
                    arrayList.add(word);
                }
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            WordListAdapter.this.words = (ArrayList) filterResults.values;
            WordListAdapter.this.notifyDataSetChanged();
        }

        /**
         * Each setter only changes a flag. The shown list stays the same until the filter runs
         * again.
         */
        public void setShowCommon(boolean z) {
            showCommon = z;
        }

        public void setShowRare(boolean z) {
            showRare = z;
        }

        public void setShowHidden(boolean z) {
            showHidden = z;
        }

        public void setShowMine(boolean z) {
            showMine = z;
        }
    }

    public interface OnWordActionListener {
        void onWordAction(Word word);
    }

    public interface OnWordClickListener {
        void onWordClick(Word word);
    }

    private class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordText;
        private ImageView wordIcon;
        private ImageView actionIcon;

        WordViewHolder(View view) {
            super(view);
            this.wordText = (TextView) view.findViewById(2131165362);
            TextView detailText = (TextView) view.findViewById(2131165361);
            this.wordIcon = (ImageView) view.findViewById(2131165363);
            this.actionIcon = (ImageView) view.findViewById(2131165747);
        }

        void bind(final Word word) {
            this.wordText.setText(word.word);
            this.wordIcon.setImageResource(2131099833);
            // Listeners are set again on every bind because rows are recycled, and each one
            // captures this row's current word.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WordListAdapter.this.clickListener.onWordClick(word);
                }
            });
            this.actionIcon.setImageResource(2131099812);
            this.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WordListAdapter.this.actionListener.onWordAction(word);
                }
            });
        }
    }

    /**
     * The dictionary scan runs on the calling thread, so the list is full before the first layout.
     */
    public WordListAdapter(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
        // The list starts with every word, in the order DictionaryActivity's letter index counts.
        this.filter.publishResults(null, this.filter.performFiltering(null));
    }

    private Word getWord(int i) {
        return this.words.get(i);
    }

    @Override
    public int getItemCount() {
        return this.words.size();
    }

    /**
     * Always the same filter, so category flags set on it carry over to every later filter run.
     */
    @Override
    public WordFilter getFilter() {
        return this.filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Word word = getWord(i);
        // onCreateViewHolder only makes WordViewHolder, so the exception is reached only for a
        // holder from somewhere else.
        if (viewHolder instanceof WordViewHolder) {
            ((WordViewHolder) viewHolder).bind(word);
            return;
        }
        throw new IllegalStateException("Illegal state Exception onBindviewHolder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false takes its layout params but leaves attaching the row to
        // RecyclerView.
        return new WordViewHolder(this.inflater.inflate(2131296425, viewGroup, false));
    }

    public void setOnWordActionListener(OnWordActionListener onWordActionListener) {
        this.actionListener = onWordActionListener;
    }

    public void setOnWordClickListener(OnWordClickListener onWordClickListener) {
        this.clickListener = onWordClickListener;
    }
}
