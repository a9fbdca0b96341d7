/*
 * Adapts a list of cities for the letter-sorted base adapter by supplying each city's sort letters
 * and display name. Any grouping under letter headers comes from the base class.
 */
package com.pridavex.adapter;

import android.content.Context;

import com.pridavex.model.MLHotCityData;

import java.util.List;

/**
 * 城市列表，同一首字母的第一个城市上方显示字母
 */
public class SortAdapter extends LetterSortAdapter<MLHotCityData.City> {

    public SortAdapter(Context context, List<MLHotCityData.City> list) {
        super(context, list);
    }

    @Override
    protected String letters(MLHotCityData.City data) {
        return data.sortLetters;
    }

    @Override
    protected String name(MLHotCityData.City data) {
        return data.name;
    }
}
