/*
 * Binds MLBizKindData.MaiJor entries to rows holding a name and a rounded image. The image address
 * is the file-server base plus the entry's image path, fetched through the shared image cache.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.model.MLBizKindData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBizCatalogAdapter extends MLAdapterBase<MLBizKindData.MaiJor> {

    public MLBizCatalogAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.catalog_tv_name)
    private TextView mTvContent;

    @ViewInject(R.id.catalog_iv)
    private RoundedImageView mIv;

    @Override
    protected void setItemData(View view, final MLBizKindData.MaiJor data, int postion) {
        ViewUtils.inject(this, view);
        mTvContent.setText(data.name);
        String url = "http://files.example:81/" + data.image;
        mIv.setTag(url);
        // When the lookup returns false the drawable is cleared, so the row does not keep a
        // picture from an item shown earlier in the same recycled view.
        if(!APP.IMAGE_CACHE.get(url,
                mIv)){
            mIv.setImageDrawable(null);
        }
    }


}
