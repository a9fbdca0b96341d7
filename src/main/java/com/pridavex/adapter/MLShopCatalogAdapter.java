/*
 * Fills one shop-catalog row with the kind's name and a rounded image. The image comes through the
 * app image cache, from a URL built by putting a fixed file-server base in front of the kind's
 * image path.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.model.MLShopKindData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLShopCatalogAdapter extends MLAdapterBase<MLShopKindData>
{

    @ViewInject(R.id.catalog_iv)
    private RoundedImageView cataiv;
    @ViewInject(R.id.catalog_tv_name)
    private TextView cataname;

    public MLShopCatalogAdapter(Context context, int data_logo_kind_Server)
    {
        super(context, data_logo_kind_Server);
    }

    @Override
    protected void setItemData(View itemView, MLShopKindData data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);
        cataname.setText(data.name);
        String url = "http://files.example:81/" + data.image;
        // Tagging the view with the URL ties the image load to this row. A false return clears the
        // picture, so a reused view shows no stale image.
        cataiv.setTag(url);
        if (!APP.IMAGE_CACHE.get(url, cataiv)) {
            cataiv.setImageDrawable(null);
        }

    }
}
