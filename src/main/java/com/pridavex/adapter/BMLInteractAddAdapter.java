/*
 * Shows at most one photo slot from a list of MLPhotoModel items. An empty slot shows a
 * placeholder image, and a filled slot shows its bitmap plus a button that posts the photo to the
 * default EventBus.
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

public class BMLInteractAddAdapter extends MLAdapterBase2<MLPhotoModel> {
    private ImageView mIvComment,mIvAdd;
    public BMLInteractAddAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    //最多显示一项
    @Override
    public int getCount() {

        // Returns the real count when it is 0 or 1 and caps anything larger at 1, so three photos
        // still render a single row.
        return super.getCount()<=1?super.getCount():1;
    }

    @Override
    protected void setItemData(View convertView, final MLPhotoModel data, final int position) {
        mIvComment = MLViewHolder.get(convertView, R.id.add_iv);
        mIvAdd =MLViewHolder.get(convertView,R.id.add_del);
        if(data.mBitMap==null) {
            mIvComment.setImageResource(R.mipmap.fabiaotupian);
            mIvAdd.setVisibility(View.GONE);
        }else{
            mIvComment.setImageBitmap(data.mBitMap);
            mIvAdd.setVisibility(View.VISIBLE);
        }
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event code 0 carries the photo model itself, not its position.
                EventBus.getDefault().post(new MLEventBusModel(0,data));
            }
        });

    }
}
