/*
 * Lists the user's call details page by page and opens MLPhoneDetailListAty for a tapped row,
 * passing the whole MLPhoneDetailData so that screen can read its kid and toName. onCreate injects
 * the views, builds the adapter, fetches the first page and then wires the pull gestures. nowPage
 * and mIsRefresh carry the paging state from the gesture handlers to initPhone's success callback.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.http.MLHttpType.RequestType;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import cn.ml.base.widget.pullview.AbPullToRefreshView.OnFooterLoadListener;
import cn.ml.base.widget.pullview.AbPullToRefreshView.OnHeaderRefreshListener;

import com.pridavex.adapter.MLCallDetailsAdapter;
import com.pridavex.model.MLPhoneDetailData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话明细列表
 * 
 * 
 */
public class MLPhoneDetailsAty extends BaseAct {
	@ViewInject(R.id.sign_pullview)
	private AbPullToRefreshView mPhoneFresh;
	@ViewInject(R.id.sign_lv)
	private ListView mlistBiz;
	private MLCallDetailsAdapter mAdapterBiz;
	/**
	 * Loaded again from the adapter on every tap, so its index matches the rows now shown,
	 * including appended pages.
	 */
	List<MLPhoneDetailData> mphonedata;
	private boolean mIsRefresh = false;
	/**
	 * Page sent to the server: 1 when the screen opens and on a header refresh, plus one for each
	 * footer load.
	 */
	private int nowPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_call_list);
		ViewUtils.inject(this);

		initBiz();
		initPhone();
		inintView();

	}

	private void inintView() {
		mPhoneFresh
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						mIsRefresh = true;
						nowPage = 1;
						initPhone();

					}
				});
		mPhoneFresh.setOnFooterLoadListener(new OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				mIsRefresh = false;
				nowPage++;
				initPhone();

			}
		});
	}

	/**
	 * No kid is sent here; the request depends only on page number and page size.
	 */
	private void initPhone() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("nowPage", nowPage + "");
		map.put("pageSize", "20");
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.PHONELIST, map,
				MLPhoneDetailData.class, MLMeService.getInstance());
		message.setResList(true);
		String load = null;
		// Only the first fetch shows the loading message; refreshes and footer loads pass null.
		if (!mIsRefresh && nowPage == 1) {
			load = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(this, load, message, new IHttpResultSuccess() {

			public void success(RequestType type, Object obj) {
				List<MLPhoneDetailData> datas = (List<MLPhoneDetailData>) obj;
				// A refresh replaces all rows with page 1. Otherwise the page is added to the
				// list, and on open that fills the empty adapter.
				if (mIsRefresh) {
					mPhoneFresh.onHeaderRefreshFinish();
					mAdapterBiz.setData(datas);
				} else {
					mPhoneFresh.onFooterLoadFinish();
					mAdapterBiz.addData(datas);
				}

			}
		});

	}

	private void initBiz() {
		mAdapterBiz = new MLCallDetailsAdapter(this,
				R.layout.item_call_list);
		mlistBiz.setAdapter(mAdapterBiz);
		mlistBiz.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mphonedata = mAdapterBiz.getList();
				// Passes the row object itself rather than an id, since the next screen reads
				// several of its fields.
				startAct(MLPhoneDetailsAty.this, MLPhoneDetailListAty.class,
						mphonedata.get(position));

			}
		});
	}

	/**
	 * 返回
	 * 
	 */
	@OnClick(R.id.titlebar_left_tv)
	private void leftOnclick(View view) {
		finish();
	}
}
