/*
 * Fills one point-shop row. ViewUtils binds the annotated fields to the views inside itemView,
 * then the item's name, price and content are copied into them. The picture is requested from the
 * app image cache by a URL made of a fixed file-server base plus the item's picture path.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLPointShopData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLPointShopAdapter extends MLAdapterBase<MLPointShopData>
{

    @ViewInject(R.id.itemconvert_tv_icom)
    private ImageView mIvicom;
    @ViewInject(R.id.itemshop_tv_name)
    private TextView mTvname;
    @ViewInject(R.id.itemshop_tv_jf)
    private TextView mTvjf;
    @ViewInject(R.id.itemshop_tv_jfnum)
    private TextView mTvjfnum;


    public MLPointShopAdapter(Context context, int dataShopJifen)
    {
        super(context, dataShopJifen);
    }

    @Override
    protected void setItemData(View itemView, MLPointShopData data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);
        mTvname.setText(data.name);
        mTvjfnum.setText(data.price);
        mTvjf.setText(data.content);
        String url = "http://files.example:81/" + data.picture;
        mIvicom.setTag(url);
        // A false return from the cache clears the drawable, so a reused row view does not keep
        // the previous item's picture.
        if (!APP.IMAGE_CACHE.get(url, mIvicom)) {
            mIvicom.setImageDrawable(null);
        }


    }
}
