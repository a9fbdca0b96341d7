/*
 * Binds a catalog list row to a BBizPictureData item. It injects the row's views, shows the item's
 * name, and loads the item's first picture through the shared APP.IMAGE_CACHE, or blanks the image
 * when the item has no pictures.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.BBizPictureData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class BBizMorePictureAdapter extends MLAdapterBase<BBizPictureData> {
    @ViewInject(R.id.catalog_iv)
    public ImageView mIv;
    @ViewInject(R.id.catalog_tv_name)
    public TextView mTvContent;

    public BBizMorePictureAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View donwloadListView, final BBizPictureData data, final int position) {
        ViewUtils.inject(this, donwloadListView);
        mTvContent.setText(data.name);
        if (data.pic.size() != 0) {
            // Strips double quotes and square brackets from the first entry before the base URL is
            // prepended, so an entry such as ["a.jpg"] becomes a.jpg.
            String imgUrl = "http://files.example:81/" + data.pic.get(0).replace("\"", "").replace("[", "").replace("]","");
            mIv.setTag(imgUrl);
            if (!APP.IMAGE_CACHE.get(imgUrl, mIv)) {

            }
        } else {
            mIv.setTag("");
            mIv.setImageDrawable(null);
        }
    }
}
