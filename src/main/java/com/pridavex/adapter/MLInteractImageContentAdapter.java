/*
 * Shows one picture per grid cell, where each item is already a full image URL. The URL becomes
 * the view's tag, and on a cache miss the drawable is cleared so an old picture is not left in the
 * cell.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase2;
import cn.ml.base.utils.MLViewHolder;

import com.jalviren.R;

/**
 * 互动图片适配器
 */
public class MLInteractImageContentAdapter extends MLAdapterBase2<String> {
    private ImageView mIvIcon; // 图片

    public MLInteractImageContentAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    protected void setItemData(View view, String data, int position) {
        mIvIcon = MLViewHolder.get(view, R.id.interact_iv);

        mIvIcon.setTag(data);

        if (!APP.IMAGE_CACHE.get(data, mIvIcon)) {
            mIvIcon.setImageDrawable(null);
        }
    }
}
