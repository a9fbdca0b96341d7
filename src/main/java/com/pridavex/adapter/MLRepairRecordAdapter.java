/*
 * Fills one repair-record row and wires its delete text. The part money, keep time and part name
 * are shown. Tapping the delete text writes the row position onto the record and posts the record
 * on the default EventBus, so whatever removal follows is left to a subscriber.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.widget.sample.MLNoScrollListView;

import com.pridavex.model.MLRepairData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

public class MLRepairRecordAdapter extends MLAdapterBase<MLRepairData>
{
    // 使用xutils框架定义view
    @ViewInject(R.id.repair_lv_list)
    public MLNoScrollListView mlist;
    @ViewInject(R.id.repair_tv_lable3)
    private TextView mrepairlable;
    @ViewInject(R.id.repair_tv_lable1)
    private TextView mrepairlable1;
    @ViewInject(R.id.textView3)
    private TextView mtv;
    @ViewInject(R.id.item_Rl)
    public RelativeLayout mrl;
    @ViewInject(R.id.item_tv_del)
    public TextView mdel;
    public MLRepairRecordAdapter(Context context, int Recoder)
    {
        super(context, Recoder);
    }

    @Override
    protected void setItemData(View itemView, final MLRepairData data, final int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);

        mtv.setText(data.partmoney);
        mrepairlable.setText(data.keepTime);
        mrepairlable1.setText(data.partname);
        // The listener is set again on every bind, so it captures this call's data and position;
        // both are final so the anonymous class can use them.
        mdel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is stored as text, so row 3 becomes "3", letting a subscriber find
                // the row the record came from.
                data.position = String.valueOf(position);
                EventBus.getDefault().post(data);
            }
        });



    }
}
