package com.pridavex.widget;

import com.pridavex.model.MLHotCityData;

import java.util.Comparator;

/**
 * 按拼音首字母（sortLetters）排列城市，"#" 排在最后
 */
public class PinyinComparator implements Comparator<MLHotCityData.City> {

    @Override
    public int compare(MLHotCityData.City o1, MLHotCityData.City o2) {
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
