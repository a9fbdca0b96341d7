/*
 * Shows a business entry with its picture, company name and major name. The picture address is the
 * file-server base plus companyPicture, and it goes through the shared image cache.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBizInformationData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBizInformationAdapter extends MLAdapterBase<MLBizInformationData> {

    public MLBizInformationAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.biz_iv_icon)
    private ImageView mImicon;

    @ViewInject(R.id.biz_iv_call)
    private ImageView mImcall;

    @ViewInject(R.id.biz_tv_name)
    private TextView mTvname;

    @ViewInject(R.id.biz_label_major)
    private TextView mTvmajor;

    @ViewInject(R.id.biz_label_part)
    private TextView mTvpart;

    @Override
    protected void setItemData(View view, final MLBizInformationData data, int position) {
        // The annotated fields are shared by all rows, and this call reassigns them to the views
        // inside the row being bound.
        ViewUtils.inject(this, view);

        String picpath = "http://files.example:81/"+data.companyPicture;
        // The tag is set before the lookup so the view carries the address it should display. On a
        // miss the view is cleared.
        mImicon.setTag(picpath);
        if(!APP.IMAGE_CACHE.get(picpath,mImicon)){
            //fail
            mImicon.setImageDrawable(null);

        }


        mTvname.setText(data.companyName);
        mTvmajor.setText(data.marjorName);


    }
}
