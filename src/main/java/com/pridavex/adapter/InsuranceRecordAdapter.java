/*
 * Binds each insurance record row. It injects the row views, loads the head picture through
 * APP.IMAGE_CACHE with a default icon fallback, and shows the car, creation time and price.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLInsuranceRecordData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

/**
 * 保险记录适配器
 */
public class InsuranceRecordAdapter extends MLAdapterBase<MLInsuranceRecordData> {

    @ViewInject(R.id.tv_car_name)
    private TextView name;
    @ViewInject(R.id.tv_date)
    private TextView date;
    /**
     * The icon id is taken from cn.ml.base.R, unlike the other ids.
     */
    @ViewInject(cn.ml.base.R.id.iv_icon)
    private ImageView icon;
    @ViewInject(R.id.tv_moeny)
    private TextView moeny;

    public InsuranceRecordAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View view, MLInsuranceRecordData data, int position) {
        ViewUtils.inject(this, view);
        if (data.headPic != null) {
            String imgUrl = "http://files.example:81/" + data.headPic;
            icon.setTag(imgUrl);
            if (!APP.IMAGE_CACHE.get(imgUrl, icon)) {
                icon.setImageResource(R.mipmap.defaulticon);
            }
        } else {
            String imgUrl = "http://files.example:81/" + data.headPic;
            icon.setTag(imgUrl);
            if (!APP.IMAGE_CACHE.get(imgUrl, icon)) {
                icon.setImageResource(R.mipmap.defaulticon);
            }
        }
        // Car type and number are joined with a hyphen, so SUV and A123 show as SUV-A123.
        name.setText(data.car_type + "-" + data.car_no);
        date.setText(data.create_time);
        // Appending an empty string turns the price into text, so setText receives a CharSequence.
        moeny.setText(data.price + "");

    }
}
