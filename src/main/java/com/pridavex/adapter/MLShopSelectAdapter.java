/*
 * Fills each shop row of a list with the shop name and its logo, which is fetched through the
 * shared image cache. ViewUtils.inject rebinds the annotated fields to the given row view on every
 * call, so the fields only refer to the row currently being filled.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLShopSelectData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLShopSelectAdapter extends MLAdapterBase<MLShopSelectData> {
    @ViewInject(R.id.shopselect_iv_head)
	private ImageView mIv;
	@ViewInject(R.id.shopselect_tv)
	private TextView  mTvContent;
	public MLShopSelectAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}
	@Override
	protected void setItemData(View v, MLShopSelectData d, int position) {
		ViewUtils.inject(this, v);
		mTvContent.setText(d.name);
		String fatherImgUrl = "http://files.example:81/" + d.logo;
		// The tag is set to this row's logo URL before the lookup, so a recycled view is tagged
		// with the URL of the row it now shows.
		mIv.setTag(fatherImgUrl);
		// A false result from the cache lookup leaves the view on the default shop image.
		if (!APP.IMAGE_CACHE.get(fatherImgUrl, mIv)){
			mIv.setImageResource(R.mipmap.shangjiatouxiang);
		}


	}
}
