/*
 * Fills each address row with the area, name, phone and address, and shows the mmo view only on
 * the first row. The annotated fields are rebound to the given row view on each call, so they are
 * only valid while that row is being filled.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLLoginaddressData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLSiteListAdapter extends MLAdapterBase<MLLoginaddressData> {
	@ViewInject(R.id.biz_tv_name)
	private TextView mBizname;
	@ViewInject(R.id.biz_tv_phone)
	private TextView mBizphone;
	@ViewInject(R.id.biz_tv_address)
	private TextView mBizaddress;
	@ViewInject(R.id.biz_tv_mo)
	private TextView mmo;
	@ViewInject(R.id.biz_tv_aty)
	private TextView maty;
	public MLSiteListAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}

	@Override
	protected void setItemData(View v, MLLoginaddressData d, int position) {
		ViewUtils.inject(this, v);
		// Only position 0 shows mmo. Later rows hide it, since a recycled view may still
		// have it visible.
		if(position==0)
			mmo.setVisibility(View.VISIBLE);
		else
			mmo.setVisibility(View.GONE);
		// These four text fields are overwritten on every call, so a recycled view never keeps the
		// previous row's values.
		maty.setText(d.area);
		mBizname.setText(d.name);
		mBizphone.setText(d.mobile);
		mBizaddress.setText(d.address);
	}

}
