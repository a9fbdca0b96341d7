/*
 * Fills one repair-detail row with the part name, keep time and part money. It uses the same label
 * ids as the repair-record rows but has no delete action.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLRepairData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLRepariDetailAdapter extends MLAdapterBase<MLRepairData>
{
    // 使用xutils框架定义view
    @ViewInject(R.id.repair_tv_lable3)
    private TextView mrepairlable;
    @ViewInject(R.id.repair_tv_lable1)
    private TextView mrepairlable1;
    @ViewInject(R.id.textView3)
    private TextView mtv;
    public MLRepariDetailAdapter(Context context, int Recoder)
    {
        super(context, Recoder);
    }

    @Override
    protected void setItemData(View itemView, MLRepairData data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);
        mrepairlable1.setText(data.partname);
        mrepairlable.setText(data.keepTime);
        // The yen sign is joined by plain concatenation with no decimal formatting, so 80 shows as
        // ￥80.
        mtv.setText("￥"+data.partmoney);

    }
}
