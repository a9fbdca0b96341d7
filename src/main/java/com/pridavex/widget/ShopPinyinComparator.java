/*
 * Orders shop kinds by handing each kind's sortLetters field to LetterComparator as its sort key.
 */
package com.pridavex.widget;

import com.pridavex.model.MLShopKindData;

/**
 * 按拼音首字母（sortLetters）排列商品分类，"#" 排在最后
 */
public class ShopPinyinComparator extends LetterComparator<MLShopKindData> {

    @Override
    protected String letters(MLShopKindData data) {
        return data.sortLetters;
    }
}
