/*
 * Shows a paged list of car entries fetched with the SECONDCARCOLLECTLIST request, with the kind
 * chosen from a car state read from the disk cache in onCreate. onResume and a pull-down reset the
 * page to 1, and a pull-up advances it. All three go through initAccentCar, which sends the flag,
 * page and page size. Its success callback replaces or appends to mlAccendCarDatas depending on
 * mIsRefresh. Callers must set mIsRefresh and nowPage before each call, because the request and
 * the callback read them. Tapping an item stores the car state again and opens the detail screen
 * with that item's id.
 */
package com.pridavex.me.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLSecondCarAdapter;
import com.pridavex.model.MLSecondCarListData;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLSecondCarCollectAty extends BaseAct {

	@ViewInject(R.id.titlebar_tv)
	public TextView title;

	@ViewInject(R.id.second_pullview)
	private AbPullToRefreshView mPullRefreshView;

	@ViewInject(R.id.secondcar_lv)
	public ListView mlSecondcarLv;

	/**
	 * Read in the success callback: true replaces the held list with the returned page, false
	 * appends the page to it.
	 */
	private boolean mIsRefresh = true;
	/**
	 * Sent as the page size; the callback's fixed check of 20 items for the last page must change
	 * with it.
	 */
	private String pageSize = "20";
	/**
	 * 1-based page sent with each request; refresh and onResume reset it to 1, and load-more
	 * raises it by one.
	 */
	private int nowPage = 1;

	/**
	 * Sent as a request parameter; it stays "1" unless the cached car state is "1", in which case
	 * onCreate sets it to "0".
	 */
	private String isSecondHandCarFlag = "1";
	
	/**
	 * Items given to the adapter and indexed by position on click; null until the first successful
	 * load.
	 */
	List<MLSecondCarListData> mlAccendCarDatas;
	
	MLSecondCarAdapter mlSecondCarAdapter;
	
	MLSecondCarAdapter mlSecondCarAdapter1;
	
	/**
	 * Car state read from the disk cache in onCreate; it picks the title and flag there and is
	 * written back on item click.
	 */
	private String cartype = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_secondcar_list);
		// Injection fills the annotated view fields, so it has to run before initList and
		// initPullRefresh use them.
		ViewUtils.inject(this);
		cartype = MLAppDiskCache.getCarState();
		if (MLStrUtil.compare(cartype, "1")) {
			title.setText("事故车收藏");
			isSecondHandCarFlag = "0";
		}
		// Only listeners are set here; the first request is sent by onResume, which runs after
		// onCreate.
		initList();
		initPullRefresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on every return to the screen, replacing the held list.
		mIsRefresh = true;
		nowPage = 1;
		initAccentCar();
	}

	@OnClick(R.id.top_titlebar_iv_back)
	private void leftOnclick(View v) {
		finish();
	}

	private void initList() {
		mlSecondCarAdapter = new MLSecondCarAdapter(this,
				R.layout.item_secondcar);
		mlSecondcarLv.setAdapter(mlSecondCarAdapter);
		mlSecondcarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the values "1" and "2" are stored back; any other value leaves the cached
				// state as it is before the detail screen opens.
				if (MLStrUtil.compare(cartype, "1")) {
					MLAppDiskCache.setCarState("1");
				}
				if (MLStrUtil.compare(cartype, "2")) {
					MLAppDiskCache.setCarState("2");
				}
				// The position indexes mlAccendCarDatas directly, the same list last passed to the
				// adapter, so rows and data line up.
				startAct(MLSecondCarCollectAty.this, MLAccidentDetailAty.class, mlAccendCarDatas.get(position).id);
			}
		});
	}

	private void initPullRefresh() {
		// 设置下拉刷新监听
		mPullRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						mIsRefresh = true;
						nowPage = 1; // 重置页码

						initAccentCar();
					}
				});
		// 设置上拉加载监听
		mPullRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// No page has loaded yet, so the footer is just closed and no page is
						// requested.
						if (mlAccendCarDatas == null) {
							mPullRefreshView.onFooterLoadFinish();
							return;
						}
						mIsRefresh = false;
						// A page is requested only when at least two items are held: with 20 items
						// dex is 19 and nowPage goes from 1 to 2; with 0 or 1 items nothing is
						// sent.
						int dex = mlAccendCarDatas.size() - 1;
						if (dex > 0) {
							try {
								nowPage += 1;
							} catch (Exception e) {
								nowPage = 1;
							}
				
							initAccentCar();
						}
					}
				});
	}

	/**
	 * Sends one page request built from the current flag, nowPage and pageSize.
	 */
	private void initAccentCar() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("isSecondHandCarFlag", isSecondHandCarFlag);
		// The page number goes out as a string like the other parameters, for example "2" after
		// one load-more.
		map.put("nowPage",String.valueOf(nowPage));
		map.put("pageSize", pageSize);

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.SECONDCARCOLLECTLIST, map, MLSecondCarListData.class,
				MLCarListService.getInstance());

		message.setResList(true);

		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType typ, Object obj) {

						if (mIsRefresh) {
							mlAccendCarDatas = (List<MLSecondCarListData>) obj;
							mPullRefreshView.onHeaderRefreshFinish();
						} else {
							mPullRefreshView.onFooterLoadFinish();
							
							// With no list to append to, the page is dropped and the adapter and
							// load-more state are left unchanged.
							if (mlAccendCarDatas == null)
								return;
				
							mlAccendCarDatas
									.addAll((List<MLSecondCarListData>) obj);
						}

						if (null != mlAccendCarDatas) {

							mlSecondCarAdapter.setData(mlAccendCarDatas);
						}

						// A page of fewer than 20 items is taken as the last page, so load-more is
						// turned off.
						if (obj != null
								&& ((List<?>) obj).size() < 20) {
							mPullRefreshView.setLoadMoreEnable(false);
						} else {
							// A null result or a full page of 20 or more items keeps load-more on.
							mPullRefreshView.setLoadMoreEnable(true);
						}
					}
				});
	}
}
