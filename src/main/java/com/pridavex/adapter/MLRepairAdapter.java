/*
 * Fills one repair-list row. The annotated text fields are injected from the row view, then the
 * record's time, car number, car type, phone, owner name and price are copied into them.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLRepairListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLRepairAdapter extends MLAdapterBase<MLRepairListData>
{
    // 使用xutils框架定义view
    @ViewInject(R.id.item_tv_time)
    public TextView mtime;
    @ViewInject(R.id.repair_tv_name)
    public TextView mname;
    @ViewInject(R.id.item_tv_type)
    public TextView mtype;
    @ViewInject(R.id.item_tv_phone)
    public TextView mphone;
    @ViewInject(R.id.item_tv_username)
    public TextView musername;
    @ViewInject(R.id.item_tv_price)
    public TextView mprivce;
    public MLRepairAdapter(Context context, int Recoder)
    {
        super(context, Recoder);
    }

    @Override
    protected void setItemData(View itemView, MLRepairListData data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);

        mtime.setText(data.thisTime);
        // The car number is wrapped in full-width brackets, so A123 shows as 【A123】.
        mname.setText("【"+data.carNumber+"】");
        mtype.setText(data.carTypeName);
        mphone.setText(data.phone);
        musername.setText(data.carmasterName);
        // The suffix is plain string concatenation, not number formatting: a maintainPrice of 150
        // shows as 150.00.
        mprivce.setText(data.maintainPrice+".00");



    }
}
