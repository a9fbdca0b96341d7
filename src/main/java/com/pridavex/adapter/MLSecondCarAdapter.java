/*
 * Fills one used-car listing row. After field injection it shows the release time, car type,
 * mileage, city and presale price. It then parses the record's images field as a JSON array and
 * loads the first entry's picture through the app image cache, falling back to a placeholder
 * drawable.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLSecondCarListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MLSecondCarAdapter extends MLAdapterBase<MLSecondCarListData>
{

    @ViewInject(R.id.secondcar_iv_icon)
    public ImageView mimages;
    @ViewInject(R.id.secondcar_tv_time)
    public TextView licenseplateTime;
    @ViewInject(R.id.secondcar_tv_name)
    public TextView cartype;
    @ViewInject(R.id.secondcar_tv_count)
    public TextView mileage;
    @ViewInject(R.id.secondcar_tv_provce)
    public TextView cityname;
    @ViewInject(R.id.secondcar_tv_price)
    public TextView price;
    String picpath;
    public MLSecondCarAdapter(Context context, int secondcar)
    {
        super(context, secondcar);
    }

    @Override
    protected void setItemData(View itemView, MLSecondCarListData data, int position)
    {
        //inject the views
        ViewUtils.inject(this, itemView);
        licenseplateTime.setText(data.releaseTime);
        cartype.setText(data.cartype);
        // The mileage is placed inside a phrase that states it in units of ten thousand
        // kilometres, so a value of 3.5 reads as 3.5 of those units.
        mileage.setText("行驶"+data.mileage + "万公里");
        cityname.setText(data.cityName);
        price.setText("￥"+ data.presalePrice);
        // With a null images field the image view is left as it is; no tag or drawable is set.
        if (data.images != null){
            try
            {
                // Only the first path is used. An empty array or malformed JSON throws
                // JSONException, which is logged and shows the placeholder.
                JSONArray ja = new JSONArray(data.images);
                // The first array element is joined in its string form, so ["a.jpg","b.jpg"] gives
                // the base followed by a.jpg.
                String url = "http://files.example:81/" + ja.get(0);
                mimages.setTag(url);
                if (!APP.IMAGE_CACHE.get(url, mimages)) {
                    mimages.setImageResource(R.mipmap.temaitupian);
                }

            } catch (JSONException e){
                e.printStackTrace();
                // The tag is reset to an empty string so the view no longer carries an image URL.
                mimages.setTag("");
                mimages.setImageResource(R.mipmap.temaitupian);
            }

        }

    }
}
