/*
 * Serves a single order-detail row whose content does not come from the data. It strikes through
 * the old-price label and writes a fixed quantity and stock into the count and stock labels.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

/**
 * 订单详情适配器
 */
public class MLOrderDetailAdapter extends MLAdapterBase {
    public MLOrderDetailAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    public int getCount() {
        // The count is fixed at one, so exactly one row is shown.
        return 1;
    }

    @Override
    protected void setItemData(View item, Object data, int position) {
        ViewUtils.inject(this, item);

        // Strike-through is added to the paint's existing flags.
        mTvPriceOld.getPaint().setFlags(mTvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both labels are built from HTML so that the number appears in a darker colour between
        // the label and the unit.
        mTvCount.setText(Html.fromHtml(String.format(
                "数量：<font color=\"#3c3c3c\">%s</font>件", "1")));
        mTvStore.setText(Html.fromHtml(String.format(
                "库存：<font color=\"#3c3c3c\">%s</font>件", "1458")));
    }

    @ViewInject(R.id.sale_tv_count)
    private TextView mTvCount;
    @ViewInject(R.id.sale_tv_store)
    private TextView mTvStore;
    @ViewInject(R.id.sale_tv_price_old)
    private TextView mTvPriceOld;
}
