/*
 * Shows hot MLBizKindListData.HotMajor entries with a name and an icon, and caps the list at ten
 * rows whatever the data size.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBizKindListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLCarHotAdapter extends MLAdapterBase<MLBizKindListData.HotMajor> {

    public MLCarHotAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.car_name)
    private TextView mTvName;

    @ViewInject(R.id.car_icon)
    private ImageView mTvIcon;

    @Override
    public int getCount() {
        // 15 items report 10 rows and 4 items report 4; items past the tenth are never bound.
        return super.getCount() <= 10 ? super.getCount() : 10;
    }

    @Override
    protected void setItemData(View view, final MLBizKindListData.HotMajor d, final int position) {
        ViewUtils.inject(this, view);
        mTvName.setText(d.name);
        // The icon address is the file-server base plus image; on a false cache result the
        // drawable is cleared.
        String imgUrl = "http://files.example:81/" + d.image;
        mTvIcon.setTag(imgUrl);
        if (!APP.IMAGE_CACHE.get(imgUrl, mTvIcon)) {
            mTvIcon.setImageDrawable(null);
        }


    }
}
