/*
 * Fills one product row from an MLAdvantagesData item. Name, city, price, release time and quality
 * go to text views. The icon's address comes from the first entry of a JSON array of image paths
 * and is looked up in the shared image cache. ViewUtils.inject repoints the annotated fields at
 * the row passed in, so the fields refer to the current row only while setItemData runs.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLAdvantagesData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MLAdvantagesAdapter extends MLAdapterBase<MLAdvantagesData> {

    @ViewInject(R.id.advantage_iv_icon)
    public ImageView mIvadicon;

    @ViewInject(R.id.advantage_tv_name)
    public TextView mTvadname;

        @ViewInject(R.id.advantage_tv_count)
    public TextView mTvadcount;

        @ViewInject(R.id.advantage_tv_quality)
    private TextView mquality;

    @ViewInject(R.id.advantage_tv_price)
    public TextView mTvadprice;

    @ViewInject(R.id.advantage_tv_provce)
    public TextView mTvadprovce;

    @ViewInject(R.id.secondcar_tv_time)
    public TextView mtime;

    public MLAdvantagesAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    String picpath;

    @Override
    protected void setItemData(View view, final MLAdvantagesData data, final int position) {
        ViewUtils.inject(this, view);

        // The icon is updated only when images is non-null; otherwise its tag and picture are left
        // as they are.
        if (data.images != null) {
            try {
                // images must be a JSON array string, and its first element, whatever its type, is
                // appended to the file-server base address. A parse failure, including an empty
                // array where get(0) throws, lands in the catch and shows the default picture.
                JSONArray jsonArray = new JSONArray(data.images);
                    String picpath = "http://files.example:81/"+jsonArray.get(0);
                    mIvadicon.setTag(picpath);
                    if(!APP.IMAGE_CACHE.get(picpath,mIvadicon)){

                        mIvadicon.setImageResource(R.mipmap.temaitupian);

                    }

            } catch (JSONException e) {
                e.printStackTrace();
                mIvadicon.setTag("");
                mIvadicon.setImageResource(R.mipmap.temaitupian);
            }

        }


        mTvadname.setText(data.productName);
        mTvadcount.setText(data.cityName);
        mTvadprice.setText("￥" + data.presentPrice);
        mTvadprovce.setText(data.releaseTime);
        // Appends " | " after the quality, so "A" is shown as "A | ".
        mquality.setText(data.quality+" | ");






    }
}
