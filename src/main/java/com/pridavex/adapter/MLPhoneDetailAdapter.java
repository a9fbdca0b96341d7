/*
 * Lists call records, one row per record, showing the service phone, the call length followed by
 * the minute unit, and the creation time. Each value is read straight from the record with no
 * formatting.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLPhoneDetailListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

/**
 * 业务详情列表适配器
 */
public class MLPhoneDetailAdapter extends MLAdapterBase<MLPhoneDetailListData> {
    public MLPhoneDetailAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    protected void setItemData(View item, MLPhoneDetailListData data, int position) {
        ViewUtils.inject(this, item);

        mBizCall.setText(data.servicePhone);
        // phoneLength is shown as given, so "12" becomes "12 分".
        mBizTime.setText(data.phoneLength + " 分");
        mBizDate.setText(data.createTime);
    }

    @ViewInject(R.id.biz_tv_call)
    private TextView mBizCall;
    @ViewInject(R.id.biz_tv_date)
    private TextView mBizDate;
    @ViewInject(R.id.call_time)
    private TextView mBizTime;

}
