/*
 * Paged list of points-conversion records for the current user, 20 per page. Pulling down resets
 * to page 1 and replaces the adapter's data, while pulling up advances the page and appends.
 * mIsRefresh tells the shared success callback which of the two to do, and both listeners set it
 * and nowPage before calling initconver.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLConvertListAdapter;
import com.pridavex.model.MLConvertData;
import com.pridavex.service.MLShopAdvertiseService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分转换的列表页
 * */
public class MLIntegralConvertAty extends BaseAct {

	@ViewInject(R.id.convert_listview)
	private ListView mlconvertLv;
	@ViewInject(R.id.convert_pullview)
	private AbPullToRefreshView mlpulliview;

	MLConvertListAdapter mlConvertListAdapter;

	/**
	 * A 1-based page number, sent as "nowPage" and changed before each request is built.
	 */
	private int nowPage = 1;
	/**
	 * True only for a pull-down refresh; the first load and load-more leave it false.
	 */
	private boolean mIsRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_convert_list);
		ViewUtils.inject(this);
		initResh();
		// initList runs before the first load, so the adapter exists when results arrive.
		initList();
		initconver();
	}

	private void initResh() {
		mlpulliview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {

				mIsRefresh = true;
				nowPage = 1;
				initconver();
			}
		});

		mlpulliview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				mIsRefresh = false;
				nowPage++;
				initconver();
			}
		});
	}

	private void initconver() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MLAppDiskCache.getUser().userId);
		map.put("nowPage", nowPage + "");
		map.put("pageSize", "20");
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.CONVERT, map, MLConvertData.class, MLShopAdvertiseService.getInstance());
		// Marks the request as a list so that the service parses the reply into a List of
		// MLConvertData.
		message.setResList(true);

		String load = null;
		// Only the first, non-refresh load passes a loading message; refresh and load-more pass
		// null.
		if (mIsRefresh == false && nowPage == 1) {
			load = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(this, load, message, new IHttpResultSuccess() {

			@SuppressWarnings("unchecked")
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				List<MLConvertData> datas = (List<MLConvertData>) obj;
				// On the first load mIsRefresh is false, so page 1 goes through addData and
				// onFooterLoadFinish rather than setData.
				if (mIsRefresh) {
					mlpulliview.onHeaderRefreshFinish();
					mlConvertListAdapter.setData(datas);
				} else {
					mlpulliview.onFooterLoadFinish();
					mlConvertListAdapter.addData(datas);
				}
			}
		});
	}

	private void initList() {
		mlConvertListAdapter = new MLConvertListAdapter(this, R.layout.item_convert_list);
		mlconvertLv.setAdapter(mlConvertListAdapter);
	}

	@OnClick(R.id.top_rl_left)
	private void leftOnclick(View view) {
		finish();
	}
}
