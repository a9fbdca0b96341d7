/*
 * Fills one product search-result row. The prices have two decimals and are chosen by the VIP flag
 * and by whether a member price exists, and the old price is struck through. The picture is loaded
 * through the app image cache, with a merchant placeholder as fallback. Unit and sales lines are
 * built as HTML with the value in a set colour.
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

import com.pridavex.model.MLShopProductSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import java.text.DecimalFormat;

public class MLShopListAdapter extends MLAdapterBase<MLShopProductSearch> {

    @ViewInject(R.id.shop_iv_icon)
    private ImageView images;
    @ViewInject(R.id.sale_tv_name)
    private TextView name;
    @ViewInject(R.id.sale_tv_store)
    private TextView count;
    @ViewInject(R.id.sale_tv_price_old)
    private TextView oldPrice;
    @ViewInject(R.id.sale_tv_price)
    private TextView price;
    @ViewInject(R.id.shop_tv_unit)
    private TextView unit;
    public MLShopListAdapter(Context context, int ShopList)
    {
        super(context, ShopList);
    }

    @Override
    protected void setItemData(View itemView, MLShopProductSearch data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);


        // Strike-through is added to the paint's existing flags.
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Unlike the cart rows, prices here are per unit and are not multiplied by groupNumber, so
        // a price of "9.9" shows as 9.90.
        DecimalFormat df = new DecimalFormat("0.00");

        if(data.price != null) {
            if (MLAppDiskCache.getVip()) {
                if (MLStrUtil.isEmpty(data.memberPrice)) {
                    price.setText("原价￥" + df.format(Double.valueOf(data.price)).toString());
                } else {
                    price.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice)).toString());
                }
            } else {
                price.setText("市场价￥" + df.format(Double.valueOf(data.price)).toString());
            }
        }

        // The struck-through price shows what the current price does not. A VIP sees the market
        // price, and the text is left as it was when price is null. A non-VIP sees the member
        // price, or, when there is none, oldPrice under the original-price label.
        if (MLAppDiskCache.getVip()) {
            if (data.price != null) oldPrice.setText("市场价￥" + df.format(Double.valueOf(data.price)).toString());
        } else {
            if (MLStrUtil.isEmpty(data.memberPrice)) {
                oldPrice.setText("原价￥" + df.format(Double.valueOf(data.oldPrice)).toString());
            } else {
                oldPrice.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice)).toString());
            }
        }

        name.setText(data.name);

        String imgUrl = "http://files.example:81/" + data.picture;
        // View 添加标志
        images.setTag(imgUrl);
        //根据图片路径地址加载图片，通过标志来定位哪个view需要添加该图片，避免加载图片错乱。
        if (!APP.IMAGE_CACHE.get(imgUrl, images)) {
            // When the cache returns false, a placeholder drawable is shown rather than an empty
            // view.
            images.setImageResource(R.mipmap.shangjiatouxiang);
        }
        unit.setText(Html.fromHtml(String.format("单位：<font color=\"#3c3c3c\">%s</font>",data.groupNumber+data.unit)));
        // A null sales value is shown as 0 instead of the text "null" that %s would print.
        if (data.sales!=null){
            count.setText(Html.fromHtml(String.format("销量：<font color=\"#3c3c3c\">%s</font>",data.sales)));
        }else {
            count.setText(Html.fromHtml(String.format("销量：<font color=\"#3c3c3c\">%s</font>",0)));
        }

    }
}
