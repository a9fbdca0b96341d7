package com.pridavex.widget;

import com.pridavex.model.MLShopKindData;

import java.util.Comparator;

/**
 * 按拼音首字母（sortLetters）排列商品分类，"#" 排在最后
 */
public class ShopPinyinComparator implements Comparator<MLShopKindData> {

    @Override
    public int compare(MLShopKindData o1, MLShopKindData o2) {
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("#")) {
            return 1;
        } else if (o2.sortLetters.equals("#")) {
            return -1;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
