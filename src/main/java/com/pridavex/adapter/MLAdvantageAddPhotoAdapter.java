/*
 * Binds the advantage photo grid like the accident photo adapter, except that every caption for
 * positions 0 to 5 is an empty string. An empty slot shows the add image with the delete button
 * hidden, and a filled slot shows the cropped bitmap with a delete button.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.photo.MLPhotoModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

public class MLAdvantageAddPhotoAdapter extends MLAdapterBase<MLPhotoModel> {
    @ViewInject(R.id.accident_iv_icon)
    private ImageView mIvIcon;
    @ViewInject(R.id.accident_iv_del)
    private ImageView mIvDel;
    @ViewInject(R.id.accident_tv_explain)
    private TextView mTvExplain;

    public MLAdvantageAddPhotoAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View donwloadListView, final MLPhotoModel data, final int position) {
        ViewUtils.inject(this,donwloadListView);
        // Positions 0 to 5 clear the caption, and positions 6 and above leave it untouched.
        if(position==0){
            mTvExplain.setText("");
        }if(position==1){
            mTvExplain.setText("");
        }if(position==2){
            mTvExplain.setText("");
        }
        if(position==3){
            mTvExplain.setText("");
        }if(position==4){
            mTvExplain.setText("");
        }if(position==5){
            mTvExplain.setText("");
        }

        if(data.mBitMap==null) {
            //添加按钮
            mIvIcon.setImageResource(R.mipmap.tupiantianjiasgc);
            // INVISIBLE keeps the hidden delete button's space, so empty and filled slots line up
            // the same way.
            mIvDel.setVisibility(View.INVISIBLE);
            //将imageView的图片，设置为fitCenter
            mIvIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else{
            mIvIcon.setImageBitmap(data.mBitMap);
            mIvDel.setVisibility(View.VISIBLE);
            mIvIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Posts event code 1 with the slot position to the default EventBus.
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MLEventBusModel(1,position));
            }
        });


    }
}
