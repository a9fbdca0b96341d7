/*
 * Shows each String item of the list as the text of the row's tv_name view, injecting that view
 * into mTvName on every bind before setting its text.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class HomeSelectAdapter extends MLAdapterBase<String> {

    @ViewInject(R.id.tv_name)
    private TextView mTvName;


    public HomeSelectAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View view, String data, int position) {
        ViewUtils.inject(this, view);
        mTvName.setText(data);

    }
}
