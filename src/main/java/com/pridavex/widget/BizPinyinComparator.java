/*
 * Orders business kinds by their sortLetters through LetterComparator, which puts "#" after all
 * letters.
 */
package com.pridavex.widget;

import com.pridavex.model.MLBizKindListData;

/**
 * 按拼音首字母（sortLetters）排列主营类型，"#" 排在最后
 */
public class BizPinyinComparator extends LetterComparator<MLBizKindListData.Major> {

    @Override
    protected String letters(MLBizKindListData.Major data) {
        return data.sortLetters;
    }
}
