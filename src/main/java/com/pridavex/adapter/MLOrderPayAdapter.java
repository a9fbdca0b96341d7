/*
 * Binds each product in an order awaiting payment: name, price line, struck-through old price,
 * picture, quantity, stock and unit. The price line depends on the VIP flag cached on disk. A VIP
 * with a member price is charged groupNumber times memberPrice, and every other case is charged
 * groupNumber times price. The old price is always groupNumber times oldPrice.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLOrdetPayData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

/**
 * 订单支付商品列表适配器
 */
public class MLOrderPayAdapter extends MLAdapterBase<MLOrdetPayData.Product> {
    public MLOrderPayAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    protected void setItemData(View item, MLOrdetPayData.Product data, int position) {
        ViewUtils.inject(this, item);

        name.setText(data.name);
        if (MLAppDiskCache.getVip() == true) {
            if (MLStrUtil.isEmpty(data.memberPrice) == true) {
                // The product is printed with two fixed decimals, e.g. 2
                // times 5 shows "￥10.00" and 3 times 2.5 shows "￥7.50".
                price.setText("￥" + String.format("%.2f", Double.valueOf(data.groupNumber) * Double.valueOf(data.price)));
            } else
                price.setText("￥" + String.format("%.2f", Double.valueOf(data.groupNumber) * Double.valueOf(data.memberPrice)));
        } else {
            price.setText("￥" + String.format("%.2f", Double.valueOf(data.groupNumber) * Double.valueOf(data.price)));
        }
        // The old price ignores VIP status and the member price. The strike-through flag is ORed
        // into the paint's existing flags so that its other settings are kept.
        mTvPriceOld.setText("￥" + String.format("%.2f", Double.valueOf(data.groupNumber) * Double.valueOf(data.oldPrice)));
        mTvPriceOld.getPaint().setFlags(mTvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The URL is set as the icon's tag before the lookup. A false return from the cache's get
        // shows the placeholder instead.
        String images = "http://img.example:81/" + data.picture;
        icon.setTag(images);
        if (!APP.IMAGE_CACHE.get(images, icon))
            icon.setImageResource(R.mipmap.temaitupian);
        // number fills the quantity label and count fills the stock label. Each is rendered from
        // HTML with its value in a darker colour.
        mTvCount.setText(Html.fromHtml(String.format("数量：<font color=\"#3c3c3c\">%s</font>", data.number)));
        mTvStore.setText(Html.fromHtml(String.format("库存：<font color=\"#3c3c3c\">%s</font>", data.count)));
        // groupNumber and unit are joined with no separator between them.
        munit.setText(data.groupNumber + data.unit);
    }

    @ViewInject(R.id.sale_tv_name)
    private TextView name;

    @ViewInject(R.id.sale_tv_count)
    private TextView mTvCount;
    @ViewInject(R.id.sale_tv_store)
    private TextView mTvStore;
    @ViewInject(R.id.sale_tv_price_old)
    private TextView mTvPriceOld;

    @ViewInject(R.id.unit)
    private TextView munit;

    @ViewInject(R.id.shop_iv_icon)
    private ImageView icon;        //图片

    @ViewInject(R.id.sale_tv_price)
    private TextView price;
}
