/*
 * Binds one MLConvertData item to a list row. setItemData injects the annotated view fields from
 * the row and builds the icon URL by appending headImg to the file host. It then shows the name,
 * creation time and price, and the sale_tv_count view carries the creation time.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLConvertData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLConvertListAdapter extends MLAdapterBase<MLConvertData> {

    /* 显示店的头像 */
    @ViewInject(R.id.shop_iv_icon)
    private ImageView mshopicon;
    /* 显示店名 */
    @ViewInject(R.id.convert_tv_name)
    private TextView mconvername;
    /*显示创建的时间*/
    @ViewInject(R.id.sale_tv_count)
    private TextView msalecount;
    /*显示价格*/
    @ViewInject(R.id.sale_tv_price)
    private TextView msaleprice;

    String picpath;
    public MLConvertListAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    protected void setItemData(View view, MLConvertData data, int position) {
        //如果View跟id不对应ViewUtils会抛出异常
        ViewUtils.inject(this, view);
        //图片的路径
        final String imgUrl = "http://files.example:81/" + data.headImg;
        mshopicon.setTag(imgUrl);
        // When the cache reports a miss the drawable is cleared, so the row does not keep a
        // picture from the item it showed before.
        if (!APP.IMAGE_CACHE.get(imgUrl, mshopicon)) {
            mshopicon.setImageDrawable(null);
        }
        //店名
        mconvername.setText(data.name);

        //创建的时间
        msalecount.setText(data.createTime);

        //价格
        msaleprice.setText(data.price);
    }
}
