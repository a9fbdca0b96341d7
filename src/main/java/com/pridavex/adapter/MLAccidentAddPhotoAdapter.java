/*
 * Binds the accident photo grid. Positions 0 to 5 each get a fixed caption. An empty slot shows an
 * add image with its delete button hidden, and a filled slot shows the cropped bitmap with a
 * delete button that posts the slot's position to the default EventBus.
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

public class MLAccidentAddPhotoAdapter extends MLAdapterBase<MLPhotoModel> {
    @ViewInject(R.id.accident_iv_icon)
    private ImageView mIvIcon;
    @ViewInject(R.id.accident_iv_del)
    private ImageView mIvDel;
    @ViewInject(R.id.accident_tv_explain)
    private TextView mTvExplain;

    public MLAccidentAddPhotoAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View donwloadListView, final MLPhotoModel data, final int position) {
        ViewUtils.inject(this,donwloadListView);
        // The captions are separate ifs, but at most one matches; positions 6 and above set no
        // caption, so the text view keeps what it already showed.
        if(position==0){
            mTvExplain.setText("正前方");
        }if(position==1){
            mTvExplain.setText("前方45度");
        }if(position==2){
            mTvExplain.setText("侧面整体");
        }
        if(position==3){
            mTvExplain.setText("发动机舱");
        }if(position==4){
            mTvExplain.setText("中控区");
        }if(position==5){
            mTvExplain.setText("座椅区");
        }

        // A null bitmap marks the slot as empty, and INVISIBLE rather than GONE keeps the delete
        // button's space in the layout.
        if(data.mBitMap==null) {
            //添加按钮
            mIvIcon.setImageResource(R.mipmap.tupiantianjiasgc);
            mIvDel.setVisibility(View.INVISIBLE);
            //将imageView的图片，设置为fitCenter
            mIvIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else{
            //正常情况的显示,剪裁过的图片
            mIvIcon.setImageBitmap(data.mBitMap);
            mIvDel.setVisibility(View.VISIBLE);
            //将imageView的图片，设置为centerCrop
            mIvIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        // Event code 1 carries the position, not the photo model, so a subscriber must resolve it
        // against its own list.
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发出一个删除事件给指定图片
                EventBus.getDefault().post(new MLEventBusModel(1,position));
            }
        });


    }
}
