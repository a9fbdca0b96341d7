/*
 * Lists lucky-draw records with one row per entry. Each row shows the name, the amount followed by
 * the yuan character, and the creation time as given.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLLuckListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLPointLuckLisAdapter extends MLAdapterBase<MLLuckListData> {
    public MLPointLuckLisAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    protected void setItemData(View item, MLLuckListData data, int position) {
        ViewUtils.inject(this, item);
        // A null entry skips all three labels, so nothing in the row is rewritten for it.
        if (data != null) {
            name.setText(data.name);
            money.setText(data.money + "元");
            createTime.setText(data.createTime);
        }
    }

    @ViewInject(R.id.pointluck_tv_name)
    public TextView name;//名称

    @ViewInject(R.id.pointluck_tv_money)
    public TextView money;//金额

    @ViewInject(R.id.pointluck_tv_time)
    public TextView createTime;//时间

}
