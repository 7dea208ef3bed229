package com.eldenia.wordssearch.fillwords;

/**
 * Holds no members; the private constructor blocks any instances.
 */
public final class R$menu {

    private R$menu() {
    }
}
