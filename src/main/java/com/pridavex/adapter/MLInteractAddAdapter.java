/*
 * Supplies the cells of a photo grid of at most nine cells. A cell whose photo has a bitmap shows
 * it with a delete button, a cell without one shows the add placeholder, and tapping delete posts
 * event code 0 with that photo.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ml.base.MLAdapterBase2;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLViewHolder;
import cn.ml.base.utils.photo.MLPhotoModel;

import com.jalviren.R;

import de.greenrobot.event.EventBus;

/**
 * 发表的图片
 */
public class MLInteractAddAdapter extends MLAdapterBase2<MLPhotoModel> {
    private ImageView mIvComment; // 图片
    private ImageView mIvAdd; // 删除图片

    public MLInteractAddAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    public int getCount() {
        // Caps the visible cells at nine; with 12 photos only the first 9 are shown.
        return super.getCount() <= 9 ? super.getCount() : 9;
    }

    @Override
    protected void setItemData(View view, final MLPhotoModel data, int position) {
        mIvComment = MLViewHolder.get(view, R.id.add_iv);
        mIvAdd = MLViewHolder.get(view, R.id.add_del);

        if (data.mBitMap == null) {
            mIvComment.setImageResource(R.mipmap.fabiaotupian);
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvComment.setImageBitmap(data.mBitMap);
            mIvAdd.setVisibility(View.VISIBLE);
        }

        // The listener is attached even for the placeholder, but its delete button is GONE there
        // and cannot be tapped.
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MLEventBusModel(0, data));
            }
        });
    }
}
