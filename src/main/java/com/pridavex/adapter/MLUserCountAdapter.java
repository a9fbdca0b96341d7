/*
 * Fills each user row with the user name and a masked service phone number. A null or empty phone
 * is shown unchanged.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLUserCountData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLUserCountAdapter extends MLAdapterBase<MLUserCountData.MLUserList> {
	@ViewInject(R.id.item_user_count)
	public TextView musercount;
	@ViewInject(R.id.item_user_phone)
	public TextView muserphone;
	public MLUserCountAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}
	@Override
	protected void setItemData(View v, MLUserCountData.MLUserList d, int position) {
			ViewUtils.inject(this, v);
			musercount.setText(d.userName);
			if(d.servicePhone!=null&&d.servicePhone.length()!=0) {
				// mask the middle digits of the phone number
				String mUserphone = d.servicePhone.substring(0, 3)+ "****" + d.servicePhone.substring(d.servicePhone.length()-4,d.servicePhone.length());
				muserphone.setText(mUserphone);
			}else{
				// Reached only when servicePhone is null or empty, so nothing needs masking.
				muserphone.setText(d.servicePhone);
			}
		}


}
