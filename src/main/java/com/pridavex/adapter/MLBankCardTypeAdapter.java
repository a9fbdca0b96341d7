/*
 * Binds a plain list of strings, one bank card type per row, by writing each string into the row's
 * text view once ViewUtils.inject has pointed the field at that row.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBankCardTypeAdapter extends MLAdapterBase<String> {

    public MLBankCardTypeAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.item_tv_bank)
    private TextView bank;

    @Override
    protected void setItemData(View view, final String data, int position) {
        ViewUtils.inject(this, view);
        bank.setText(data);
    }
}
