/*
 * Binds each order in the user's order list. It fills name, quantity, unit, stock, date and state
 * text, and prices the order from the cached VIP flag and the member price. It loads the product
 * picture through the shared image cache and shows only the action buttons the order state allows.
 * Each button click stamps the order with an action key and posts it on the default EventBus, so
 * the subscribing screen decides what to do. setListViewHeight is a separate helper that sizes a
 * list view to the total height of all its rows.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.MLAdapterBase2;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLOrderListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * 订单列表适配器
 */
public class MLOrderAdapter extends MLAdapterBase2<MLOrderListData> {
    public MLOrderAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    MLOrderContentAdapter mlOrderContentAdapter;

    @Override
    protected void setItemData(View item, final MLOrderListData data, int position) {
        // Injection has to come first because it assigns the annotated fields from this row's
        // view, and every later line writes through those fields.
        ViewUtils.inject(this, item);

        /**
         * 按钮初始状态都设置为隐藏，
         * 根据接口返回的状态值，在Adapter中判断并设置为相应的状态
         */
        queren.setVisibility(View.GONE);
        paynow.setVisibility(View.GONE);
        genzong.setVisibility(View.GONE);
        remind.setVisibility(View.GONE);
        canle.setVisibility(View.GONE);
        // The state background is also reset to its default drawable. Only the cancelled,
        // awaiting-payment and awaiting-shipment checks below replace it.
        state.setBackgroundResource(R.drawable.order_tv_state);

        create.setText(data.createTime);
        state.setText(data.orderState);
        zongnum.setText(Html.fromHtml(String.format("数量：<font color=\"#3c3c3c\">%s</font>", data.number)));
        name.setText(data.productName);
        munit.setText(data.groupNumber + data.unit);
        // Every amount below is shown with exactly two decimals, so 12.5 becomes "12.50". Each
        // price string and groupNumber must parse as a double, or Double.valueOf throws.
        DecimalFormat df = new DecimalFormat("0.00");
        if (data.price != null) {
            // For the main price, a VIP sees memberPrice times groupNumber, or price times
            // groupNumber when no member price exists. Anyone else sees price times groupNumber.
            // Each case gets its own label prefix, so price "12.5" with groupNumber "2" shows
            // 25.00.
            if (MLAppDiskCache.getVip() == true) {
                if (MLStrUtil.isEmpty(data.memberPrice) == true) {
                    price.setText("原价￥" + df.format(Double.valueOf(data.price) * Double.valueOf(data.groupNumber)).toString());
                } else
                    price.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice) * Double.valueOf(data.groupNumber)).toString());
            } else {
                price.setText("市场价￥" + df.format(Double.valueOf(data.price) * Double.valueOf(data.groupNumber)).toString());
            }
        }
        // The struck-through price follows the opposite rule. A VIP sees the market price, while
        // anyone else sees the member price if it is set and oldPrice otherwise. Each of these is
        // multiplied by groupNumber.
        if (MLAppDiskCache.getVip() == true) {
            if (data.price != null)
                oldprice.setText("市场价￥" + df.format(Double.valueOf(data.price) * Double.valueOf(data.groupNumber)).toString());
        } else {
            if (MLStrUtil.isEmpty(data.memberPrice) == true) {
                oldprice.setText("原价￥" + df.format(Double.valueOf(data.oldPrice) * Double.valueOf(data.groupNumber)).toString());
            } else
                oldprice.setText("会员价￥" + df.format(Double.valueOf(data.memberPrice) * Double.valueOf(data.groupNumber)).toString());
        }

        // A VIP with a member price gets a total recomputed as memberPrice times groupNumber times
        // the order's number, e.g. "8" times "5" times "3" shows "120.00". Everyone else gets
        // allMoney formatted as it is.
        if (data.allMoney != null) {
            if (MLAppDiskCache.getVip() == true) {
                if (MLStrUtil.isEmpty(data.memberPrice) == true) {
                    TotalPrice.setText(df.format(Double.valueOf(data.allMoney)).toString());
                } else
                    TotalPrice.setText(df.format(Double.valueOf(data.memberPrice) * Double.valueOf(data.groupNumber) * Double.valueOf(data.number)).toString());
            } else {
                TotalPrice.setText(df.format(Double.valueOf(data.allMoney)).toString());
            }
        }
        // Strike-through is added to the paint's existing flags.
        oldprice.getPaint().setFlags(oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The URL is stored as the icon's tag before the lookup. When the cache's get returns
        // false, the placeholder resource is shown.
        String images = "http://img.example:81/" + data.picture;
        icon.setTag(images);
        if (!APP.IMAGE_CACHE.get(images, icon))
            icon.setImageResource(R.mipmap.temaitupian);
        count.setText(Html.fromHtml(String.format("单位：<font color=\"#3c3c3c\">%s</font>", data.groupNumber + data.unit)));
        store.setText(Html.fromHtml(String.format("库存：<font color=\"#3c3c3c\">%s</font>", data.count)));
        // These checks run after the defaults above, so a matching state can only add buttons and
        // change the background. A state that matches none of them keeps all five buttons hidden
        // and keeps the default background.
        if (MLStrUtil.compare("订单已取消", data.orderState)) {
            state.setBackgroundResource(R.drawable.order_tv_statequxiao);
        }
        if (MLStrUtil.compare("待付款", data.orderState)) {
            state.setBackgroundResource(R.drawable.order_tv_statedai);
            canle.setVisibility(View.VISIBLE);
            paynow.setVisibility(View.VISIBLE);
        }
        if (MLStrUtil.compare("待发货", data.orderState)) {
            remind.setVisibility(View.VISIBLE);
            state.setBackgroundResource(R.drawable.order_tv_statedai);
        }
        if (MLStrUtil.compare("待收货", data.orderState)) {
            genzong.setVisibility(View.VISIBLE);
            queren.setVisibility(View.VISIBLE);
        }
        // Each listener captures this item's data, writes an action key into clickstate and posts
        // that same object. A subscriber tells confirm, pay, track, remind and cancel apart by
        // reading clickstate. Binding sets a new listener each time, replacing whatever listener
        // the view had.
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clickstate = "queren";
                EventBus.getDefault().post(data);
            }
        });
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clickstate = "paynow";
                EventBus.getDefault().post(data);
            }
        });
        genzong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clickstate = "genzong";
                EventBus.getDefault().post(data);
            }
        });
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clickstate = "remind";
                EventBus.getDefault().post(data);
            }
        });
        canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clickstate = "canle";
                EventBus.getDefault().post(data);
            }
        });
    }

    /**
     * Sets the list's layout height to the sum of all row heights from its own adapter, plus the
     * dividers between rows, so every row shows at once. Nothing happens if the list has no
     * adapter.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter != null) {
            int height = 0;
            int len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                // Each row is built fresh with no view to reuse. Both measure specs are zero,
                // which means unspecified, so the row reports the height its content wants.
                View item = adapter.getView(i, null, listView);
                item.measure(0, 0);
                height += item.getMeasuredHeight();// 累加子项高度
            }

            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three rows of 100 pixels with a 2-pixel divider give 300 + 2 × 2 = 304.
            params.height = height + listView.getDividerHeight()
                    * (adapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }


    @ViewInject(R.id.order_tv_zongnum)
    public TextView zongnum;        //数量

    @ViewInject(R.id.myorder_btn_queren)
    public TextView queren;        //确认收货

    @ViewInject(R.id.myorderitem_btn_paynow)
    public TextView paynow;        //立即支付

    @ViewInject(R.id.myorder_btn_genzong)
    public TextView genzong;        //订单跟踪

    @ViewInject(R.id.myorder_btn_remind)
    public TextView remind;        //提醒发货

    @ViewInject(R.id.myorder_btn_canle)
    public TextView canle;        //取消购买

    @ViewInject(R.id.myorder_tv_TotalPrice)
    public TextView TotalPrice;        //总价

    @ViewInject(R.id.shop_iv_icon)
    public ImageView icon;

    @ViewInject(R.id.sale_tv_store)
    public TextView store;

    @ViewInject(R.id.unit)
    public TextView munit;

    @ViewInject(R.id.sale_tv_count)
    public TextView count;

    @ViewInject(R.id.sale_tv_price)
    public TextView price;

    @ViewInject(R.id.sale_tv_price_old)
    public TextView oldprice;

    @ViewInject(R.id.sale_tv_name)
    public TextView name;

    @ViewInject(R.id.myorder_tv_create)
    public TextView create;

    @ViewInject(R.id.myorderitem_pay_state)
    public TextView state;
}
