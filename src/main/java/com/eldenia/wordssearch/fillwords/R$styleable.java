package com.eldenia.wordssearch.fillwords;

public final class R$styleable {
    /**
     * The final modifier fixes only the reference, so array elements can still be reassigned.
     */
    public static final int[] attrs = {2130837638, 2130837679, 2130837680, 2130837681};

    private R$styleable() {
    }
}
