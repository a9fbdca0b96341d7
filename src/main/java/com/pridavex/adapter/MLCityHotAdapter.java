/*
 * Shows hot cities one per row, writing each City entry's name into the hotcity view once
 * ViewUtils.inject has pointed that field at the row's TextView.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLHotCityData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLCityHotAdapter extends MLAdapterBase<MLHotCityData.City> {

    public MLCityHotAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.hotcity_tv)
    public TextView hotcity;

    @Override
    protected void setItemData(View view, final MLHotCityData.City data, int position) {
        ViewUtils.inject(this, view);
        hotcity.setText(data.name);

    }
}
