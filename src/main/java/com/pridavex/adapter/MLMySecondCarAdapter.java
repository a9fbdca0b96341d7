/*
 * Renders one row for each used car the user has listed. Release time, model, mileage, city and
 * asking price become text, and a thumbnail comes from the shared image cache. The images field
 * holds a JSON array of paths. One path from it is joined to a fixed URL prefix before the lookup,
 * and a placeholder resource is shown when the cache returns false.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLRelaseSecondCarData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的二手车适配器
 */
public class MLMySecondCarAdapter extends MLAdapterBase<MLRelaseSecondCarData> {
    public MLMySecondCarAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    /**
     * This is scratch state shared across calls. It is reset to null for each item before the JSON
     * array is read.
     */
    String picpath;

    @Override
    protected void setItemData(View item, MLRelaseSecondCarData data, int position) {
        ViewUtils.inject(this, item);
        licenseplateTime.setText(data.releaseTime);
        cartype.setText(data.cartype);
        // Mileage is shown in units of ten thousand kilometres, so "3.5" becomes 行驶3.5万公里.
        mileage.setText("行驶" + data.mileage + "万公里");
        cityname.setText(data.cityName);
        price.setText("￥" + data.presalePrice);
        if (data.images != null) {
            picpath = null;
            try {
                JSONArray jsonArray = new JSONArray(data.images);
                int len = jsonArray.length();

                // Each element overwrites picpath, so the last path in the array is the one used.
                // An empty array leaves it null.
                for (int i = 0; i < len; i++) {
                    picpath = jsonArray.getString(i);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String imageUrl = "http://img.example:81/" + picpath;
            images.setTag(imageUrl);
            if (!APP.IMAGE_CACHE.get(imageUrl, images))
                images.setImageResource(R.mipmap.temaitupian);

        } else {
            String imageUrl = "http://img.example:81/" + data.images;
            images.setTag(imageUrl);
            if (!APP.IMAGE_CACHE.get(imageUrl, images))
                images.setImageResource(R.mipmap.temaitupian);
        }


    }

    @ViewInject(R.id.secondcar_iv_icon)
    public ImageView images;//图片

    @ViewInject(R.id.secondcar_tv_time)
    public TextView licenseplateTime;//日期

    @ViewInject(R.id.secondcar_tv_name)
    public TextView cartype;//车型

    @ViewInject(R.id.secondcar_tv_count)
    public TextView mileage;//里程

    @ViewInject(R.id.secondcar_tv_provce)
    public TextView cityname;//城市

    @ViewInject(R.id.secondcar_tv_price)
    public TextView price;//价格
}
