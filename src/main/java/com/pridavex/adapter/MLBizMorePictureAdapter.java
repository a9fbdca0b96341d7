/*
 * Shows a named picture group per row. The name goes to the text view. The first entry of the
 * item's pic list, stripped of quote and bracket characters, is appended to the file-server base
 * address and requested from the shared image cache.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBizPictureData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBizMorePictureAdapter extends MLAdapterBase<MLBizPictureData> {

    public MLBizMorePictureAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.catalog_tv_name)
    public TextView mTvContent;

    @ViewInject(R.id.catalog_iv)
    public ImageView mIv;

    @Override
    protected void setItemData(View view, final MLBizPictureData data, int position) {

        ViewUtils.inject(this, view);
        mTvContent.setText(data.name);
        // An empty pic list clears the image.
        if (data.pic.size()!=0){
            // An entry written as ["a/b.jpg"] becomes a/b.jpg; only the first list entry is used.
            String picpath = data.pic.get(0).replace("\"","").replace("[","").replace("]","");
            String url = "http://files.example:81/"+ picpath;
            mIv.setTag(url);
            if(!APP.IMAGE_CACHE.get(url,
                    mIv)){
            }
        } else {
            mIv.setTag("");
            mIv.setImageDrawable(null);
        }


    }
}
