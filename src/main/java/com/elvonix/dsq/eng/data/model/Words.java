/*
 * Data holder for one quiz word, filled through its setters. The three wrong words have setters
 * only and are read back just by getRandomWordsOrder and toString. getRandomWordsOrder returns the
 * correct word and the three wrong ones in a fresh random order, ready to show as four options.
 */
package com.elvonix.dsq.eng.data.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One row of the words table: the correct English word, three wrong ones and the translation of
 * the correct word.
 */
public class Words {

    private long id;
    private String correctWord;
    private String wrongWord1;
    private String wrongWord2;
    private String wrongWord3;
    private String wordTranslate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCorrectWord() {
        return correctWord;
    }

    public void setCorrectWord(String correctWord) {
        this.correctWord = correctWord;
    }

    public void setWrongWord1(String wrongWord1) {
        this.wrongWord1 = wrongWord1;
    }

    public void setWrongWord2(String wrongWord2) {
        this.wrongWord2 = wrongWord2;
    }

    public void setWrongWord3(String wrongWord3) {
        this.wrongWord3 = wrongWord3;
    }

    public String getWordTranslate() {
        return wordTranslate;
    }

    public void setWordTranslate(String wordTranslate) {
        this.wordTranslate = wordTranslate;
    }

    /**
     * The correct word and the three wrong ones, shuffled.
     */
    public String[] getRandomWordsOrder() {
        // Arrays.asList gives a fixed-size list over a new array, so shuffle can reorder it in
        // place; an unset word stays in the result as null.
        List<String> options = Arrays.asList(correctWord, wrongWord1, wrongWord2, wrongWord3);
        Collections.shuffle(options);
        // The result always has length 4, and each call shuffles again, so two calls may return
        // different orders.
        return options.toArray(new String[4]);
    }

    @Override
    public String toString() {
        return "Words{" +
                "id=" + id +
                ", correctWord=" + correctWord +
                ", wrongWords=" + wrongWord1 + "," + wrongWord2 + "," + wrongWord3 +
                ", wordTranslate=" + wordTranslate +
                '}';
    }
}
