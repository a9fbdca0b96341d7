/*
 * Binds business search results. The company picture comes from the shared image cache, with a
 * default image when the lookup fails, and name, major and address are copied into text views.
 * Tapping the call icon posts the row's MLBizSearchData object to the default EventBus, leaving
 * the handling to whatever subscribes to that type.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBizSearchData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

public class MLBizSearchAdapter extends MLAdapterBase<MLBizSearchData>  {

    public MLBizSearchAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.biz_iv_icon)
    private ImageView mImicon;

    @ViewInject(R.id.biz_iv_call)
    private ImageView mImcall;

    @ViewInject(R.id.biz_tv_name)
    private TextView mTvname;

    @ViewInject(R.id.biz_tv_major)
    private TextView mTvmajor;

    @ViewInject(R.id.biz_tv_part)
    private TextView mTvAddress;

    @Override
    protected void setItemData(View view, final MLBizSearchData data, int position) {
        ViewUtils.inject(this, view);
        String picpath = "http://files.example:81/"+data.companyPicture;
        mImicon.setTag(picpath);
        // A false lookup shows shangjiatouxiang rather than an empty view.
        if(!APP.IMAGE_CACHE.get(picpath,mImicon)){
            mImicon.setImageResource(R.mipmap.shangjiatouxiang);

        }

        mTvname.setText(data.companyName);
        mTvmajor.setText(data.marjorName);
        mTvAddress.setText(data.companyAddress);
        // A new listener replaces any earlier one on the recycled view, so a tap posts the item
        // most recently bound to that row.
        mImcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(data);
            }
        });

    }
}
