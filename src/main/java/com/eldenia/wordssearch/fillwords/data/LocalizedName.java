/*
 * Builds a per-language key from a base name: Russian keeps the bare name, and every other
 * language gets an underscore and its code appended.
 */
package com.eldenia.wordssearch.fillwords.data;

import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

public class LocalizedName {
    private String name;

    public LocalizedName(String name) {
        this.name = name;
    }

    public String getLocalizedName() {
        return localize(LocalizedStrings.languageCode);
    }

    public String localize(String languageCode) {
        if ("ru".equals(languageCode)) {
            return name;
        }
        // Sized exactly for name, underscore and code: "f27" with "en" needs 3 + 1 + 2 = 6
        // characters.
        int capacity = name.length() + 1 + languageCode.length();
        return new StringBuilder(capacity).append(name).append("_").append(languageCode).toString();
    }
}
