/*
 * Fills one sale-product row of the shop main list. After field injection it picks the current and
 * struck-through prices from the VIP flag and from whether a member price exists. It also shows
 * the name, the pack size in two labels and the stock count, and loads the picture through the app
 * image cache.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLBizSaleData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import java.text.DecimalFormat;

public class MLShopMainAdapter extends MLAdapterBase<MLBizSaleData> {

    // 使用xutils框架定义view
    @ViewInject(R.id.sale_tv_name)
    private TextView mTvName;
    @ViewInject(R.id.shop_iv_icon)
    private ImageView mImShopSale;
    @ViewInject(R.id.sale_tv_count)
    private TextView mTvShopSale1;
    @ViewInject(R.id.sale_tv_price)
    private TextView mTvPrice;
    @ViewInject(R.id.sale_tv_price_old)
    private TextView mTvPriceOld;
    @ViewInject(R.id.shop_tv_surplus)
    private TextView mTvSurplus;
    @ViewInject(R.id.shop_tv_jian)
    private TextView mjian;
    @ViewInject(R.id.shop_label1)
    private TextView mlable1;

    public MLShopMainAdapter(Context context, int Shopmain) {
        super(context, Shopmain);
    }

    @Override
    protected void setItemData(View itemView, MLBizSaleData data, int position) {
        //inject the views
        ViewUtils.inject(this, itemView);

        // Prices are per unit and formatted with two decimals, so a memberPrice of "20" shows as
        // 20.00.
        DecimalFormat df = new DecimalFormat("0.00");

        if (data.price != null) {
            // A VIP sees the member price when one is set, or else the plain price under the
            // original-price label. A non-VIP sees the plain price as the market price. Nothing is
            // set when price is null.
            if (MLAppDiskCache.getVip()) {
                if (MLStrUtil.isEmpty(data.memberPrice)) {
                    mTvPrice.setText("原价￥" + df.format(Double.valueOf(data.price)).toString());
                } else {
                    mTvPrice.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice)).toString());
                }
            } else {
                mTvPrice.setText("市场价￥" + df.format(Double.valueOf(data.price)).toString());
            }
        }
        if (MLAppDiskCache.getVip()) {
            // For a VIP, a null price gives empty struck-through text. A non-VIP sees the member
            // price, or, when there is none, oldPrice under the original-price label.
            mTvPriceOld.setText(data.price == null ? "" : "市场价￥" + df.format(Double.valueOf(data.price)).toString());
        } else {
            if (MLStrUtil.isEmpty(data.memberPrice)) {
                mTvPriceOld.setText("原价￥" + df.format(Double.valueOf(data.oldPrice)).toString());
            }else{
                mTvPriceOld.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice)).toString());
            }
        }
        mTvName.setText(data.name);
        // The same groupNumber-plus-unit text, such as "12" and "box" giving 12box, goes into two
        // labels.
        mjian.setText(data.groupNumber+data.unit);
        mlable1.setText(data.groupNumber+data.unit);
        // Strike-through is added to the paint's existing flags.
        mTvPriceOld.getPaint().setFlags(mTvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvSurplus.setText(data.count);

        String imgUrl = "http://files.example:81/" + data.picture;
        // View 添加标志
        mImShopSale.setTag(imgUrl);
        //根据图片路径地址加载图片，通过标志来定位哪个view需要添加该图片，避免加载图片错乱。
        if (!APP.IMAGE_CACHE.get(imgUrl, mImShopSale)) {
            // A false return clears the picture, so a reused row shows no stale image.
            mImShopSale.setImageDrawable(null);
        }

    }

}
