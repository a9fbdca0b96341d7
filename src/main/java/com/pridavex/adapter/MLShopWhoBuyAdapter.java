/*
 * Fills each row of a list of buyers with the user name and either a head picture or, for the "更多"
 * entry, a fixed arrow icon. The annotated fields are rebound to the row view by ViewUtils.inject
 * on each call.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLBuyOtherData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLShopWhoBuyAdapter extends MLAdapterBase<MLBuyOtherData> {
	@ViewInject(R.id.catalog_iv)
	public ImageView mIv;
	@ViewInject(R.id.catalog_tv_name)
	public TextView mTvContent;
	public MLShopWhoBuyAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}
	@Override
	protected void setItemData(View v, MLBuyOtherData d, int position) {
		ViewUtils.inject(this, v);
		mTvContent.setText(d.userName);
			// Both branches set the scale type, because a recycled row may carry the other
			// branch's setting.
			if(MLStrUtil.compare(d.userName,"更多")){
				mIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				mIv.setImageResource(R.mipmap.cm_iv_right);
			}else {
			mIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String fatherImgUrl = "";
				if (d.headPic != null) {
					// Quotes and square brackets are stripped from headPic, so ["a.jpg"] becomes
					// a.jpg before the server prefix is added. A null headPic leaves the URL
					// empty.
					fatherImgUrl = "http://files.example:81/" + d.headPic.replace("\"", "").replace("[", "").replace("]", "");
				}
			mIv.setTag(fatherImgUrl);
			// If the cache lookup returns false, the default head icon is shown.
			if (!APP.IMAGE_CACHE.get(fatherImgUrl, mIv)){
				mIv.setImageResource(R.mipmap.defaulticon);
			}

		}


	}
}
