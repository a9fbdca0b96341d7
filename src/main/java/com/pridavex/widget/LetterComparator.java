/*
 * Compares items by the letter string a subclass supplies. Equal strings tie, "#" sorts after
 * every other value, and the rest use String.compareTo, so "A" comes before "B", which comes
 * before "#". letters must not return null.
 */
package com.pridavex.widget;

import java.util.Comparator;

/**
 * 按拼音首字母（sortLetters）排列，"#" 排在最后
 */
public abstract class LetterComparator<T> implements Comparator<T> {

    protected abstract String letters(T data);

    @Override
    public int compare(T o1, T o2) {
        if (letters(o1).equals(letters(o2))) {
            return 0;
        } else if (letters(o1).equals("#")) {
            return 1;
        } else if (letters(o2).equals("#")) {
            return -1;
        }
        return letters(o1).compareTo(letters(o2));
    }
}
