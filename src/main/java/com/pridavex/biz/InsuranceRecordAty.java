/*
 * Lists past car-insurance inquiry records in a pull-to-refresh list, 20 per page. Every onStart
 * resets to page 1, builds a new adapter and loads it. Pulling down reloads page 1 and replaces
 * the list, while pulling up requests the next page and appends it. Each response passes through
 * offlineMainThread, which chooses between replacing and appending from mIsRefresh and ends the
 * matching refresh indicator. Tapping a row opens AutoInsuanAtyDetailAty with that record.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpResponseModel;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.InsuranceRecordAdapter;
import com.pridavex.model.MLInsuranceRecordData;
import com.pridavex.service.MLInteractService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车险买过的记录
 */
public class InsuranceRecordAty extends BaseAct{

	//适配器
	private InsuranceRecordAdapter insuranceRecordAdapter;
	@ViewInject(R.id.interact_list)
	private ListView mListView;
	@ViewInject(R.id.interact_refresh)
	private AbPullToRefreshView mPullRefreshView;

	/**
	 * True only during a pull-down reload; it decides whether results replace the list (true) or
	 * are appended to it (false).
	 */
	private boolean mIsRefresh = false;//下拉、上拉刷新
	/**
	 * Page number sent to the server, starting at 1.
	 */
	private int nowPage=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_insurance_record);
		ViewUtils.inject(this);//使注释生效的代码
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each return to this screen, for example from the detail screen, starts again at page 1,
		// and initView then creates a fresh adapter, so rows loaded earlier are dropped.
		mIsRefresh = false;//下拉、上拉刷新
		nowPage=1;
		initView();
	}

	private void initView(){
		//创建适配器，参数1：上下文，参数2：填充的布局
		insuranceRecordAdapter = new InsuranceRecordAdapter(this, R.layout.item_insurance_record);
		initData();

		//绑定适配器到lv
		mListView.setAdapter(insuranceRecordAdapter);

		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				mIsRefresh = true;
				// Example: after pages 1 to 3 are loaded (nowPage 3), a pull-down sets nowPage to
				// 1, and the reply replaces all 60 rows with the first 20.
				nowPage = 1;
				//加载数据
				initData();
			}
		});
		//上拉时触发
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				mIsRefresh = false;
				// Example: from nowPage 1, a pull-up requests page 2 and appends its rows after
				// the first 20.
				nowPage = nowPage+1;
				//加载数据
				initData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MLInsuranceRecordData mlInsuranceRecordData = (MLInsuranceRecordData)parent.getAdapter().getItem(position);
				startAct(InsuranceRecordAty.this,  AutoInsuanAtyDetailAty.class, mlInsuranceRecordData);
			}
		});
	}
	
	//接口调用函数
	private void initData(){
		Map<String, String> map=new HashMap<String, String>();
		//注入分页参数
		map.put("nowPage", nowPage+"");
		map.put("pageSize", "20");
		//创建请求message对象，参数分别为请求类型，参数集合，声明的model类，service实例
		MLHttpRequestMessage req=new MLHttpRequestMessage(MLHttpType.RequestType.FIND_ALL_INQUIRY_RECORD, map, MLInsuranceRecordData.class, MLInteractService.getInstance());
		req.setResList(true);
		String msg = null;
		// Only the load from onStart, which is not a refresh and is on page 1, passes a loading
		// message; the pull gestures pass null.
		if (!mIsRefresh && nowPage ==1) {//首次加载时显示加载提示
			msg = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(getBaseContext(), msg, req, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				MLHttpResponseModel data = new MLHttpResponseModel(type, obj);
				offlineMainThread(data);
			}
		});
	}
	
	public void offlineMainThread(MLHttpResponseModel data) {
		//判断是否是本Activity的请求
		if(data.type == MLHttpType.RequestType.FIND_ALL_INQUIRY_RECORD){
			//读取接口数据，声明为相应的list
			List<MLInsuranceRecordData> datas=(List<MLInsuranceRecordData>) data.obj;
			//包含无数据等情况
			if(datas==null||datas.size()==0){
				// An empty reply clears the list only after a pull-down; after a pull-up or the
				// first load, the existing rows stay.
				if(mIsRefresh){//下拉时清空
					insuranceRecordAdapter.setData(new ArrayList<MLInsuranceRecordData>());
				}
				// Both finish calls run, which ends whichever indicator is showing.
				mPullRefreshView.onHeaderRefreshFinish();
				mPullRefreshView.onFooterLoadFinish();
			}else{//包含有数据情况
				if(mIsRefresh){//下拉
					//赋值给适配器
					insuranceRecordAdapter.setData(datas);
					mPullRefreshView.onHeaderRefreshFinish();
				}else{//上拉
					//追加到适配器
					insuranceRecordAdapter.addData(datas);
					mPullRefreshView.onFooterLoadFinish();
				}
			}
		}
	}


	/**
	 * Only the left title button is handled, and it closes the screen.
	 */
	@OnClick({R.id.titlebar_tv_left
			})
	private void allOnClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_tv_left:
			finish();
			break;
		}
	}

}
