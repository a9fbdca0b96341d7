/*
 * Supplies major business kinds to LetterSortAdapter: sortLetters drives grouping and the heading
 * text, and name is the row label.
 */
package com.pridavex.adapter;

import android.content.Context;

import com.pridavex.model.MLBizKindListData;

import java.util.List;

/**
 * 主营类型列表，同一首字母的第一项上方显示字母
 */
public class BizSortAdapter extends LetterSortAdapter<MLBizKindListData.Major> {

    public BizSortAdapter(Context context, List<MLBizKindListData.Major> list) {
        super(context, list);
    }

    @Override
    protected String letters(MLBizKindListData.Major data) {
        // Must be non-empty, because the base class reads its first character.
        return data.sortLetters;
    }

    @Override
    protected String name(MLBizKindListData.Major data) {
        return data.name;
    }
}
