/*
 * Lists lucky-draw rules with one row per activity. Each row shows the rule name followed by a
 * full-width colon, and the amount followed by the yuan character.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLPointLuckRuleData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLPointLuckAdapter extends MLAdapterBase<MLPointLuckRuleData.Activ> {
    public MLPointLuckAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    protected void setItemData(View item, MLPointLuckRuleData.Activ data, int position) {
        ViewUtils.inject(this, item);
        // A null item leaves the row's labels as they were instead of throwing.
        if (data != null) {
            name.setText(data.name + "：");
            money.setText(data.money + "元");
        }
    }

    @ViewInject(R.id.luckrule_tv_name)
    public TextView name;//规则名

    @ViewInject(R.id.luckrule_tv_money)
    public TextView money;//金额
}
