/*
 * Shows one MLBankRuleData record per row by writing its creation time, money and cash state into
 * text views.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBankRuleData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBankRuleAdapter extends MLAdapterBase<MLBankRuleData> {

    @ViewInject(R.id.bank_tv_name)
    public TextView mname;

    @ViewInject(R.id.bank_tv_money)
    public TextView mmoney;

    @ViewInject(R.id.bank_tv_state)
    public TextView mstate;

    @ViewInject(R.id.item_bank_time)
    public TextView mtime;

    public MLBankRuleAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @Override
    protected void setItemData(View view, final MLBankRuleData data, int position) {
        // The fields are shared by all rows, and this call reassigns them to this row's views. The
        // values are copied verbatim, with no formatting.
        ViewUtils.inject(this, view);
        mtime.setText(data.createTime);
        mmoney.setText(data.money);
        mstate.setText(data.cashState);
    }
}
