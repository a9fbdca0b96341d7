/*
 * Fills each transaction row with the beneficiary, the date, a price with two decimals, an image
 * taken from a JSON array of paths, and a state label. Per-row state is reset first, because row
 * views are recycled. The picpath field carries the last parsed path from the JSON loop into the
 * final cache lookup. That lookup runs after the loop, so the view's tag ends up as the last
 * element's URL. The record type then picks the label text and background.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLTradeListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;

public class MLTradeListAdapter extends MLAdapterBase<MLTradeListData> {
	@ViewInject(R.id.transaction_tv_name)
	private TextView mtransactionname;
	@ViewInject(R.id.transaction_iv_icon)
	private ImageView mtransactionicon;
	@ViewInject(R.id.transaction_tv_date)
	private TextView mtransactiondate;
	@ViewInject(R.id.transaction_tv_pice)
	private TextView mtransationprice;
	@ViewInject(R.id.record_tv_state)
	private TextView mrecordstate;
	private String picpath;
	public MLTradeListAdapter(Context context, int viewXml) {
		super(context, viewXml);
	}

	@Override
	protected void setItemData(View v, MLTradeListData d, int position) {
		ViewUtils.inject(this, v);
		// The label and background are cleared first. A recordType matching none of the six checks
		// below would otherwise keep the previous row's label.
		mrecordstate.setText("");
		mrecordstate.setBackgroundResource(0);
		mtransactionname.setText(d.beneficiary);
		mtransactiondate.setText(d.createTime);
		DecimalFormat df = new DecimalFormat("0.00");
		// allMoney must parse as a double or this throws. "0.00" turns 12.5 into "12.50" and 0.5
		// into "0.50".
		mtransationprice.setText("￥" + (df.format(Double.valueOf(d.allMoney))));
		picpath = null;
		try {
			// headPic is expected to be a JSON array string of image paths. Text that does not
			// parse as an array throws JSONException, which is printed, and the code below still
			// runs.
			JSONArray array=new JSONArray(d.headPic);
			int len= array.length();
			for (int i=0;i<len;i++){
				 picpath  =array.getString(i);
				String fatherImgUrl1 = "http://files.example:81/" + picpath;
				mtransactionicon.setTag(fatherImgUrl1);
				if (!APP.IMAGE_CACHE.get(fatherImgUrl1, mtransactionicon)){
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// picpath is a field, so after the loop it holds the last element. If headPic fails to
		// parse or is an empty array, it is null.
		String fatherImgUrl1 = "http://files.example:81/" + picpath;
		mtransactionicon.setTag(fatherImgUrl1);
		// If the cache lookup returns false, the drawable is cleared, so a recycled row does not
		// show the previous row's image.
		if (!APP.IMAGE_CACHE.get(fatherImgUrl1, mtransactionicon)){
			mtransactionicon.setImageDrawable(null);
		}
		// The label text is the recordType itself. "待收货" and "待退货" share one background, and
		// "同意退货" and "已评论" share another.
		if(MLStrUtil.compare("待收货",d.recordType)){
			mrecordstate.setBackgroundResource(R.mipmap.chulizhong);
			mrecordstate.setText("待收货");
		}
		if(MLStrUtil.compare("待评论",d.recordType)){
			mrecordstate.setBackgroundResource(R.mipmap.dengdai);
			mrecordstate.setText("待评论");
		}
		if(MLStrUtil.compare("拒绝退货",d.recordType)){
			mrecordstate.setBackgroundResource(R.mipmap.jujue);
			mrecordstate.setText("拒绝退货");
		}
		if(MLStrUtil.compare("同意退货",d.recordType)){
			mrecordstate.setBackgroundResource(R.mipmap.chenggong);
			mrecordstate.setText("同意退货");
		}
		if(MLStrUtil.compare("待退货",d.recordType)){
			mrecordstate.setBackgroundResource(R.mipmap.chulizhong);
			mrecordstate.setText("待退货");
		}
		if(MLStrUtil.compare("已评论",d.recordType)){
			mrecordstate.setBackgroundResource(R.mipmap.chenggong);
			mrecordstate.setText("已评论");
		}

	}

}
