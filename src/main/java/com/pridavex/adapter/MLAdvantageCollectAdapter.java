/*
 * Binds a collected advantage product row. It injects the views and shows the release time,
 * product name, city, yen-prefixed price and quality. When the images field is present, it parses
 * that field as a JSON array and loads the first entry through APP.IMAGE_CACHE with a placeholder
 * fallback.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLAdvantageCollectData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MLAdvantageCollectAdapter extends MLAdapterBase<MLAdvantageCollectData> {

    @ViewInject(R.id.titlebar_tv)
    public TextView mtitle;
    /**
     * 列表页的二手车的控件
     */
    @ViewInject(R.id.second_tv_cartype)
    public TextView secondcartype;
    @ViewInject(R.id.secondcar_tv_time)
    public TextView time;
    @ViewInject(R.id.secondcar_tv_luoprice)
    public TextView luoprice;
    @ViewInject(R.id.secondcar_tv_miaoshu)
    public TextView miaoshu;
    @ViewInject(R.id.secondcar_tv_part)
    public TextView part;
    @ViewInject(R.id.secondcar_tv_name)
    public TextView name;



    @ViewInject(R.id.advantage_tv_name)
    public TextView Name;
    @ViewInject(R.id.advantage_iv_icon)
    public ImageView images;
    @ViewInject(R.id.advantage_tv_count)
    public TextView City;
    @ViewInject(R.id.advantage_tv_quality)
    private TextView mquality;
    @ViewInject(R.id.advantage_tv_price)
    public TextView Price;
    @ViewInject(R.id.advantage_tv_provce)
    public TextView Time;
    String picpath;
    public MLAdvantageCollectAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View convertView, MLAdvantageCollectData data, int position) {
        ViewUtils.inject(this, convertView);

        Time.setText(data.releaseTime);
        Name.setText(data.productName);
        City.setText(data.cityName);
        // A presentPrice of 88 is shown as ￥88.
        Price.setText("￥" + data.presentPrice);
        // The quality text is followed by a " | " separator, so A shows as "A | ".
        mquality.setText(data.quality+" | ");
        // With no images, the ImageView's tag and picture are left as they were.
        if(data.images!=null) {
            try {
                JSONArray jsonArray=new JSONArray(data.images);
                // images holds JSON array text, so for ["a.jpg","b.jpg"] the URL becomes the base
                // plus a.jpg.
                final String imgUrl = "http://files.example:81/" + jsonArray.get(0);
                images.setTag(imgUrl);
                // A false return from the cache shows the temaitupian placeholder instead.
                if (!APP.IMAGE_CACHE.get(imgUrl, images)) {
                    images.setImageResource(R.mipmap.temaitupian);

                }
            } catch (JSONException e) {
                // Malformed JSON or an empty array ends up here, and the view shows the placeholder
                // image.
                e.printStackTrace();
                images.setTag("");
                images.setImageResource(R.mipmap.temaitupian);
            }

        }
    }

}
