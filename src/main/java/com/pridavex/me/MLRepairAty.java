/*
 * Shows the user's repair requests as a paged list and reloads it from page 1 each time the screen
 * resumes. onCreate only wires the pull gestures. onResume resets paging, fetches the first page
 * and builds a new adapter and tap handler. A tapped row opens MLRepairDetailAty with that row's
 * id, and the flow button opens MLRepairRecordAty.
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

import com.pridavex.adapter.MLRepairAdapter;
import com.pridavex.model.MLRepairListData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修
 * 
 * 
 */
public class MLRepairAty extends BaseAct {
	private MLRepairAdapter mrepairadapter;
	@ViewInject(R.id.repair_pullview)
	private AbPullToRefreshView mpullfresh;
	@ViewInject(R.id.repair_lv)
	private ListView mlist;
	private int nowPage = 1;
	private boolean mIsRefresh = false;
	/**
	 * After a load this holds only the last page, so the tap handler replaces it with the
	 * adapter's full list before indexing. Positions past the first 20 rows then still resolve.
	 */
	List<MLRepairListData> mlRepairListDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_repair);
		ViewUtils.inject(this);
		inintView();

	}

	/**
	 * Runs on every return to the screen, so the list is reloaded after visiting a detail or
	 * record screen. Paging restarts from the first page on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		nowPage = 1;
		// With the flag cleared, the reply goes through addData rather than setData and the
		// loading message is shown.
		mIsRefresh = false;
		initRepair();
		// Builds a new adapter on every resume, so rows from an earlier visit are not kept.
		initList();
	}

	private void inintView() {
		mpullfresh
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						mIsRefresh = true;
						nowPage = 1;
						initRepair();

					}
				});
		mpullfresh.setOnFooterLoadListener(new OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				mIsRefresh = false;
				nowPage++;
				initRepair();

			}
		});
	}

	/**
	 * Requests 20 rows for page nowPage as a list of MLRepairListData, the same paging scheme as
	 * the call lists.
	 */
	private void initRepair() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("nowPage", nowPage + "");
		map.put("pageSize", "20");
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.REPAIR, map, MLRepairListData.class,
				MLMeService.getInstance());
		message.setResList(true);
		String load = null;
		if (!mIsRefresh && nowPage == 1) {
			load = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(this, load, message, new IHttpResultSuccess() {

			@Override
			public void success(RequestType type, Object obj) {
				mlRepairListDatas = (List<MLRepairListData>) obj;
				// A refresh replaces the rows with page 1; a footer load adds the next page, so
				// page 2 follows the first 20 rows.
				if (mIsRefresh) {
					mpullfresh.onHeaderRefreshFinish();
					mrepairadapter.setData(mlRepairListDatas);
				} else {
					mpullfresh.onFooterLoadFinish();
					mrepairadapter.addData(mlRepairListDatas);
				}

			}
		});
	}

	private void initList() {
		mrepairadapter = new MLRepairAdapter(this, R.layout.item_repair1);
		mlist.setAdapter(mrepairadapter);

		mlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mlRepairListDatas = mrepairadapter.getList();
				// Only the row's id goes to the detail screen.
				startAct(MLRepairAty.this, MLRepairDetailAty.class,
						mlRepairListDatas.get(position).id);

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

	/**
	 * 跳转至报修记录
	 * 
	 */
	@OnClick(R.id.tv_repair_flow)
	public void rightCityOnClick(View view) {
		startAct(this, MLRepairRecordAty.class);
	}
}
