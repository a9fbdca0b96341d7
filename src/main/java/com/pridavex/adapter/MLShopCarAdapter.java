/*
 * Fills one shopping-cart row and handles its quantity buttons. Each price is the unit price times
 * groupNumber, formatted to two decimals. The labels depend on the VIP flag from MLAppDiskCache
 * and on whether a member price exists. The add and subtract buttons change productNum on the item
 * object itself, record the direction and row position on it, post it on the default EventBus, and
 * call notifyDataSetChanged so the list redraws with the new count.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLCarListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class MLShopCarAdapter extends MLAdapterBase<MLCarListData> {

    // 使用xutils框架定义view
    @ViewInject(R.id.sale_tv_name)
    private TextView mTvName;
    @ViewInject(R.id.sale_tv_price)
    private TextView mTvprice;
    @ViewInject(R.id.sale_tv_price_old)
    private TextView mTvpriceold;
    @ViewInject(R.id.shopcar_item_ed)
    private EditText mEdted;
    @ViewInject(R.id.shopcar_item_subtract)
    private ImageButton mBtnSub;
    @ViewInject(R.id.shopcar_item_add)
    private ImageButton mBtnAdd;
    @ViewInject(R.id.shopcar_rb_all)
    private CheckBox mCheckBox;
    @ViewInject(R.id.sale_tv_store)
    private TextView mTvstore;
    @ViewInject(R.id.shop_iv_icon)
    private ImageView mIvicon;
    @ViewInject(R.id.sale_tv_count)
    private TextView mTvCount;
    @ViewInject(R.id.unit)
    private TextView munit;

    public MLShopCarAdapter(Context context, int Shopcar) {
        super(context, Shopcar);
    }

    @Override
    protected void setItemData(View itemView, final MLCarListData data, final int position) {
        //inject the views
        ViewUtils.inject(this, itemView);
        mTvName.setText(data.name);
        // The "0.00" pattern always gives two fraction digits, so a price of "12.5" with
        // groupNumber "2" is formatted as 25.00.
        DecimalFormat df = new DecimalFormat("0.00");
        if(data.price != null) {
            // A VIP sees the member price when one is set, or else the plain price under the
            // original-price label. A non-VIP sees the plain price under the market-price label.
            // When price is null the current-price text is not set.
            if (MLAppDiskCache.getVip()) {
                if (MLStrUtil.isEmpty(data.memberPrice)) {
                    mTvprice.setText("原价￥" + df.format(Double.valueOf(data.price)*Double.valueOf(data.groupNumber)).toString());
                } else {
                    mTvprice.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice)*Double.valueOf(data.groupNumber)).toString());
                }
            } else {
                mTvprice.setText("市场价￥" + df.format(Double.valueOf(data.price)*Double.valueOf(data.groupNumber)).toString());
            }
        }
        // The struck-through price shows the other side. A VIP sees the market price, or empty
        // text when price is null. A non-VIP sees the member price, or, when there is none,
        // oldPrice under the original-price label.
        if (MLAppDiskCache.getVip()) {
            mTvpriceold.setText(data.price == null ? "" : "市场价￥" + df.format(Double.valueOf(data.price)*Double.valueOf(data.groupNumber)).toString());
        } else {
            if (MLStrUtil.isEmpty(data.memberPrice)) {
                mTvpriceold.setText("原价￥" + df.format(Double.valueOf(data.oldPrice)*Double.valueOf(data.groupNumber)).toString());
            }else{
                mTvpriceold.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice)*Double.valueOf(data.groupNumber)).toString());
            }
        }
        // setFlags keeps the paint's existing flags and adds strike-through to them.
        mTvpriceold.getPaint().setFlags(mTvpriceold.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Concatenating with an empty string turns the quantity into text; passing a bare int to
        // setText would be read as a string resource id.
        mEdted.setText("" +data.productNum);
        mTvstore.setText(Html.fromHtml(String.format("库存<font color=\"#DD6014\">%s</font>", data.count)));
        // groupNumber and unit are joined with no space, so "6" and "box" give 6box.
        munit.setText(data.groupNumber+data.unit);
        String url = "http://files.example:81/" + data.picture;
        mIvicon.setTag(url);
        if (!APP.IMAGE_CACHE.get(url, mIvicon)) {
            mIvicon.setImageDrawable(null);
        }

        mCheckBox.setChecked(data.isChoose);


        // buyednum is converted to text before the checks, so a null becomes "null", which is not
        // empty and must then pass MLStrUtil.isNumber before the count changes.
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通过EventBus把数据传出
                if (!MLStrUtil.isEmpty(data.buyednum+"") && MLStrUtil.isNumber(data.buyednum+"")) {
                    data.productNum = data.productNum + 1;
                    data.addplus = "add";
                    data.position = position;
                    EventBus.getDefault().post(data);
                    notifyDataSetChanged();
                }
            }
        });

        mBtnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通过EventBus把数据传出
                if (!MLStrUtil.isEmpty(data.buyednum+"") && MLStrUtil.isNumber(data.buyednum+"")) {
                    // If MLStrUtil.compare of the quantity against "1" returns true, the click
                    // returns with nothing changed; this is the guard on the lower bound before
                    // subtracting.
                    boolean bool = MLStrUtil.compare(data.productNum+"", "1");
                    if (bool) {
                        return;
                    }
                    data.productNum = data.productNum - 1;
                    // This adapter posts "plus" to mark a decrease and "add" to mark an increase.
                    data.addplus = "plus";
                    data.position = position;
                    EventBus.getDefault().post(data);
                    notifyDataSetChanged();

                }
            }
        });



    }

}
