/*
 * Shows one string per row, for list data that is a plain list of strings. The single annotated
 * text field is injected from the row view and given the string as its text.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLShopDetailTypeAdapter extends MLAdapterBase<String>
{
    // 使用xutils框架定义view
    @ViewInject(R.id.shopdetail_type_tv)
    public TextView name;

    public MLShopDetailTypeAdapter(Context context, int ShopdetailType)
    {
        super(context, ShopdetailType);
    }

    @Override
    protected void setItemData(View itemView, String data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);
        name.setText(data);
    }
}
