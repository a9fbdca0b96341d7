/*
 * Shows call history rows. The callee name, last call time and service phone go into text views.
 * The head picture is taken from the first entry of the head_pic JSON array, tagged on the icon
 * and requested from the shared image cache, falling back to default_image. The picpath field
 * holds the path of the row bound most recently and is overwritten on every call.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLPhoneDetailData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MLCallDetailsAdapter extends MLAdapterBase<MLPhoneDetailData> {

    public MLCallDetailsAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    String picpath;

    @ViewInject(R.id.biz_iv_icon)
    private ImageView mBizIcon;

    @ViewInject(R.id.biz_tv_name)
    private TextView mBizName;

    @ViewInject(R.id.biz_label_major)
    private TextView mBizCall;

    @ViewInject(R.id.biz_tv_date)
    private TextView mBizDate;

    @Override
    protected void setItemData(View view, final MLPhoneDetailData data, int position) {
        ViewUtils.inject(this, view);
        mBizName.setText(data.toName);
        mBizDate.setText(data.lastTime);
        mBizCall.setText(data.servicePhone);
        try {
            // Only the first array entry is used. An empty or malformed array throws JSONException
            // and shows the default image, as a cache miss does.
            JSONArray jsonArray = new JSONArray(data.head_pic);
            // getString(0) turns a non-string first entry into its string form.
            picpath = jsonArray.getString(0);
            String url = "http://files.example:81/" + picpath;
            mBizIcon.setTag(url);
            if (!APP.IMAGE_CACHE.get(url, mBizIcon)) {
                mBizIcon.setImageResource(R.mipmap.default_image);
            }
            ;

        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the tag keeps a recycled icon from carrying the previous row's URL when
            // parsing fails.
            mBizIcon.setTag("");
            mBizIcon.setImageResource(R.mipmap.default_image);
        }

    }
}
