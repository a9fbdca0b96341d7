/*
 * Fills each row of the payment list with the company name, the amount and a logo. The logo is
 * looked up in the shared image cache by a URL built from the logo path, with the server prefix
 * put in front.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLWallPayData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLWallpayAdapter extends MLAdapterBase<MLWallPayData> {
	@ViewInject(R.id.wall_tv_company)
    public TextView mcompany;
    @ViewInject(R.id.wall_tv_image)
	public TextView mimage;
	@ViewInject(R.id.wall_tv_money)
	public TextView mmoney;

	public MLWallpayAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}

	@Override
	protected void setItemData(View v, MLWallPayData d, int position){
		ViewUtils.inject(this, v);
		mcompany.setText(d.name);
		// redMoney is shown exactly as the data holds it, with no formatting.
		mmoney.setText(d.redMoney);
		String fatherImgUrl = "http://files.example:81/" + d.logo;
		// The tag is set to this row's URL before the cache lookup, so a recycled view is tagged
		// with the row it now shows.
		mimage.setTag(fatherImgUrl);
		if (!APP.IMAGE_CACHE.get(fatherImgUrl, mimage)){
		}

	}
}
