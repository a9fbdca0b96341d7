/*
 * Feeds a text list that appears endless. getCount reports Integer.MAX_VALUE, and getItem maps
 * each position back into the real list by modulo, so rows repeat the items in order. Each row
 * shows only the item's title.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBroadData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBizBroadAdapter extends MLAdapterBase<MLBroadData> {

    public MLBizBroadAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.broad_tv_content)
    private TextView mTvContent;

    @Override
    public int getCount() {
        int LOOP_COUNT = Integer.MAX_VALUE;
        return LOOP_COUNT;
    }

    @Override
    public Object getItem(int index) {

        if (index == 0 || getList().size() == 0)
            return super.getItem(0);

        // With 3 items, position 7 maps to 7 % 3 = 1, the second item.
        return super.getItem(index % getList().size());
    }

    @Override
    protected void setItemData(View view, final MLBroadData data, final int position) {
        ViewUtils.inject(this, view);
        // A null item returns before the text is touched.
        if (data == null)
            return;
        mTvContent.setText(data.title);
    }
}
