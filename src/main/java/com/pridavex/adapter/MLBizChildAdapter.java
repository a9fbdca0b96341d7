/*
 * Binds MLBizKindListData.Major entries the same way. The name goes to the text view, and the
 * image path, prefixed with the file-server base, is tagged on the image view and requested from
 * the shared image cache.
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

public class MLBizChildAdapter extends MLAdapterBase<MLBizKindListData.Major> {

    public MLBizChildAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }



    @ViewInject(R.id.car_iv_head)
    public ImageView miv;

    @ViewInject(R.id.logo_tv)
    public TextView mtv;

    @Override
    protected void setItemData(View view, final MLBizKindListData.Major data, int position) {
        ViewUtils.inject(this, view);
        mtv.setText(data.name);
        String url = "http://files.example:81/" + data.image;
        miv.setTag(url);
        // A false result clears the drawable instead of showing a default picture.
        if(!APP.IMAGE_CACHE.get(url,
                miv)){
            miv.setImageDrawable(null);
        }

    }
}
