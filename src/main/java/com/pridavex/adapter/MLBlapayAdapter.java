/*
 * Lists wallet detail records, showing the amount with a sign chosen from moneyType, along with
 * the type and creation time.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLWallDetailData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBlapayAdapter extends MLAdapterBase<MLWallDetailData> {

    public MLBlapayAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.blapay_money)
    public TextView mmoney;

    @ViewInject(R.id.blapay_state)
    public TextView mstate;

    @ViewInject(R.id.blapay_time)
    public TextView mtime;

    @ViewInject(R.id.blapay_method)
    public TextView mmetgod;

    @Override
    protected void setItemData(View view, final MLWallDetailData data, int position) {
        ViewUtils.inject(this, view);

        // moneyType is checked against fixed values in order. The first value shows allCount
        // unchanged, any of the next three adds a "-" prefix, and every other type adds "+". An
        // allCount of "50" with an unlisted type shows "+50". allCount is used as a string, so no
        // numeric formatting happens.
        if (MLStrUtil.compare(data.moneyType,"提现")){
            mmoney.setText(data.allCount);
        }else if (MLStrUtil.compare(data.moneyType,"商城支付")||
                MLStrUtil.compare(data.moneyType,"商家支付")||
                MLStrUtil.compare(data.moneyType,"保险支付")){

            mmoney.setText("-"+data.allCount);
        }else {
            mmoney.setText("+"+data.allCount);
        }
        mmetgod.setText(data.moneyType);
        mtime.setText(data.createTime);
    }
}
