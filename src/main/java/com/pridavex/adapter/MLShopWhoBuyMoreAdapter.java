/*
 * Fills each row of the detailed buyer list with the name, the creation time, the count and a head
 * picture. ViewUtils.inject rebinds the four annotated fields to the row view on each call, before
 * any of them is used.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBuyOtherData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLShopWhoBuyMoreAdapter extends MLAdapterBase<MLBuyOtherData> {
	@ViewInject(R.id.catalog_iv)
	public ImageView mIv;
	@ViewInject(R.id.whobuy_tv_name)
	public TextView mTvContent;
	@ViewInject(R.id.whobuy_tv_time)
	public TextView time;
	@ViewInject(R.id.whobuy_tv_num)
	public TextView num;
	public MLShopWhoBuyMoreAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}
	@Override
	protected void setItemData(View v, MLBuyOtherData d, int position) {
		ViewUtils.inject(this, v);
		mTvContent.setText(d.userName);
		time.setText(d.createTime);
		// The count gets the "箱" suffix, so a number of 3 is shown as "3箱".
		num.setText(d.number+"箱");
		String fatherImgUrl = "";
		if (d.headPic != null) {
			// Quotes and square brackets are removed from headPic, so ["a.jpg"] becomes a.jpg. If
			// headPic is null, the URL stays empty.
			fatherImgUrl = "http://files.example:81/" + d.headPic.replace("\"", "").replace("[", "").replace("]", "");
		}
		mIv.setTag(fatherImgUrl);
		// If the cache lookup returns false, the default icon is shown.
		if (!APP.IMAGE_CACHE.get(fatherImgUrl, mIv)){
			mIv.setImageResource(R.mipmap.defaulticon);
		}


	}
}
