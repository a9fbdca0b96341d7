/*
 * Fills each row of a points record list with the time, the state and the point change. Whether
 * the point value gets a sign depends on the state text.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLSignListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLSignAdapter extends MLAdapterBase<MLSignListData>{
	@ViewInject(R.id.itemsign_tv_time)
	private TextView mSignTime;
	@ViewInject(R.id.itemsign_tv_method)
	private TextView mSignMehrod;
	@ViewInject(R.id.itemsign_tv_point)
	private TextView mSignPoint;
	public MLSignAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}

	@Override
	protected void setItemData(View v, MLSignListData d, int position) {
		ViewUtils.inject(this, v);
		mSignTime. setText(d.createTime);
		mSignMehrod.setText(d.state);
		// A "消费" state shows the number as given. Any other state prefixes it with "+", so a
		// number of 5 is shown as "+5".
		if(MLStrUtil.compare("消费",d.state)){
			mSignPoint.setText(d.number);
		}else{
			mSignPoint.setText("+"+d.number);
		}

	}

}
