/*
 * Shows the wallet transaction history as a paged list with pull-to-refresh and load-more. The two
 * pull listeners set mIsRefresh and nowPage, and initWallDetail reads both to build the request
 * and to decide whether the reply replaces the list or is appended to it. Tapping a row opens
 * MLWallpayDetailAty with that row's item.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBlapayAdapter;
import com.pridavex.model.MLWallDetailData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 钱包详情界面
 * 
 */
public class MLWalletDetailAty extends BaseAct {

	@ViewInject(R.id.balpay_lv)
	public ListView mlbalpayLv;

	// 数据集合
	List<MLWallDetailData> datas;

	// 数据适配器
	MLBlapayAdapter mlBlapayAdapter;

	@ViewInject(R.id.interact_refresh)
	private AbPullToRefreshView mPullRefreshView;

	private boolean mIsRefresh = false;

	/**
	 * One-based page number sent to the server; reset to 1 by refresh and incremented by
	 * load-more.
	 */
	private int nowPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_blapay);

		ViewUtils.inject(this);

		// Must run before initWallDetail, because the success callback writes into
		// mlBlapayAdapter.
		initList();

		initWallDetail();

		inintView();

	};

	private void inintView() {

		mPullRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// A pull from the top restarts at page 1 and marks the reply as a
						// replacement.
						mIsRefresh = true;
						nowPage = 1;
						initWallDetail();

					}
				});
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// A pull from the bottom asks for the next page and marks the reply to be
				// appended.
				mIsRefresh = false;
				nowPage += 1;
				initWallDetail();
			}
		});
	}

	/**
	 * 填充数据
	 */
	private void initWallDetail() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MLAppDiskCache.getUser().userId);
		map.put("nowPage", nowPage + "");
		// Pages are fixed at 20 rows.
		map.put("pageSize", "20");

		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.WALLETDETAIL, map, MLWallDetailData.class,
				MLMeService.getInstance());
		// Asks for the reply as a list of MLWallDetailData, which the callback casts to List.
		msg.setResList(true);

		// A loading message shows only on the first load (mIsRefresh false, nowPage 1); a refresh
		// or page 2 and later pass null.
		loadData(this, mIsRefresh || nowPage != 1 ? null : MLToolUtil
				.getResourceString(R.string.cm_load_message), msg,
				new IHttpResultSuccess() {

					@SuppressWarnings("unchecked")
					@Override
					public void success(MLHttpType.RequestType what, Object result) {

						datas = (List<MLWallDetailData>) result;

						// The first load has mIsRefresh false, so it takes the else branch: it
						// appends to the empty adapter and finishes the footer state.
						if (mIsRefresh) {
							mPullRefreshView.onHeaderRefreshFinish();
							mlBlapayAdapter.setData(datas);
						} else {
							mPullRefreshView.onFooterLoadFinish();
							mlBlapayAdapter.addData(datas);
						}
					}
				});
	}

	/**
	 * 初始化list
	 */
	private void initList() {
		mlBlapayAdapter = new MLBlapayAdapter(this, R.layout.item_balpay);
		mlbalpayLv.setAdapter(mlBlapayAdapter);
		mlbalpayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// datas holds only the last page fetched, so the full list is read from the
				// adapter for position to index correctly.
				datas = mlBlapayAdapter.getList();
				startAct(MLWalletDetailAty.this, MLWallpayDetailAty.class,
						datas.get(position));
			}
		});
	}

	/**
	 * 返回点击
	 * 
	 * @param view
	 */
	@OnClick(2131427358)
	public void backOnClick(View view) {
		finish();
	}

}
