/*
 * Orders words longest first and breaks ties alphabetically with String.compareTo.
 */
package com.eldenia.wordssearch.fillwords.localization;

import java.util.Comparator;

public class WordLengthComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        if (o1.length() < o2.length())
            return 1;
        if (o1.length() > o2.length()) {
            return -1;
        }
        // Equal lengths fall back to natural order, e.g. "cat" before "dog".
        return o1.compareTo(o2);
    }
}
