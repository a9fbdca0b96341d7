/*
 * Orders cities by their sortLetters through LetterComparator, with "#" last.
 */
package com.pridavex.widget;

import com.pridavex.model.MLHotCityData;

/**
 * 按拼音首字母（sortLetters）排列城市，"#" 排在最后
 */
public class PinyinComparator extends LetterComparator<MLHotCityData.City> {

    @Override
    protected String letters(MLHotCityData.City data) {
        return data.sortLetters;
    }
}
