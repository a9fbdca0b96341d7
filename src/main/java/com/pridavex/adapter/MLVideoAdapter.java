/*
 * Fills each video row with one fixed icon and the video name, whatever the row's data.
 * ViewUtils.inject rebinds both fields to the row view before they are set.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.R;

import com.pridavex.model.MLVideoData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MLVideoAdapter extends MLAdapterBase<MLVideoData> {
	/**
	 * R here is cn.ml.base.R, so iv_icon resolves from that library while the other ids use
	 * com.jalviren.R.
	 */
	@ViewInject(R.id.iv_icon)
	private ImageView icon;
	@ViewInject(com.jalviren.R.id.tv_name)
	private  TextView name;
	public MLVideoAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}
	@Override
	protected void setItemData(View v, MLVideoData d, int position) {
		ViewUtils.inject(this, v);
		icon.setImageResource(com.jalviren.R.mipmap.sp);
		// Concatenating with "" turns a null name into the text "null" and does not throw.
		name.setText(""+d.name);
	}
}
