/*
 * Binds each catalog entry to a row view. The entry's icon resource is drawn above the row's label
 * and its name becomes the label text. The label is found by annotation injection into this
 * adapter's field.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLMeItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

/**
 * 我的-目录列表适配器
 */
public class MLMeCatalogAdapter extends MLAdapterBase<MLMeItem> {

    public MLMeCatalogAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    protected void setItemData(View item, MLMeItem data, int position) {
        ViewUtils.inject(this, item);

        Drawable drawable = mContext.getResources().getDrawable(data.icon);
        // setCompoundDrawables draws a drawable with the bounds it already has, so it is sized to
        // its minimum width and height first; otherwise its bounds stay empty and the icon is not
        // drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        mTvContent.setCompoundDrawables(null, drawable, null, null);

        mTvContent.setText(data.name);
    }

    @ViewInject(R.id.me_tv_content)
    private TextView mTvContent;
}
