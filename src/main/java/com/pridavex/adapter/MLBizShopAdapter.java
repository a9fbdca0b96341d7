/*
 * Lists MLPointShopData items. Each row shows the item's name, its price in the itemshop_tv_jfnum
 * view, and a picture whose address is the file-server base plus the picture field, looked up in
 * the shared image cache.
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

public class MLBizShopAdapter extends MLAdapterBase<MLPointShopData> {

    public MLBizShopAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    String picpath;

    @ViewInject(R.id.itemshop_tv_name)
    private TextView mTvname;

    @ViewInject(R.id.itemshop_tv_jf)
    private TextView mTvjf;

    @ViewInject(R.id.itemconvert_tv_icom)
    private ImageView mIvicom;

    @ViewInject(R.id.itemshop_tv_jfnum)
    private TextView mTvjfnum;

    @Override
    protected void setItemData(View view, final MLPointShopData data, int position) {
        ViewUtils.inject(this, view);
        mTvname.setText(data.name);
        mTvjfnum.setText(data.price);
            // The URL is set as the tag before the lookup. On a false result the drawable is
            // cleared, so the row shows no picture.
            String url = "http://files.example:81/" + data.picture;
            mIvicom.setTag(url);
            if(!APP.IMAGE_CACHE.get(url,
                    mIvicom)){
                mIvicom.setImageDrawable(null);
            }

    }
}
