package com.pridavex.widget;

import com.pridavex.model.MLBizKindListData;

import java.util.Comparator;

/**
 * 按拼音首字母（sortLetters）排列主营类型，"#" 排在最后
 */
public class BizPinyinComparator implements Comparator<MLBizKindListData.Major> {

    @Override
    public int compare(MLBizKindListData.Major o1, MLBizKindListData.Major o2) {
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
