/*
 * Shows a paged list of accident cars and second-hand cars in one ListView. A RadioGroup tab
 * chooses between them, and the choice is held in `type` ("1" or "2"). Every load path (resume,
 * tab change, pull-down, search) resets mIsRefresh and nowPage, then calls initAccentCar or
 * iniSecondCar. Their success callbacks replace the tab's backing list or append to it, depending
 * on mIsRefresh. Item clicks, the garage button and the publish button first store the current tab
 * with MLAppDiskCache.setCarState, so the next screen can read which kind of car it is handling.
 */
package com.pridavex.me.car;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLCarMainAty extends BaseAct{
	//事故车、二手车TAB
	@ViewInject(R.id.car_list_rg)private RadioGroup mGroup;
	@ViewInject(R.id.secondcar_lv)public ListView mlSecondcarLv;
	@ViewInject(R.id.second_pullview)private AbPullToRefreshView mPullRefreshView;
	@ViewInject(R.id.et_search)private EditText search;
	@ViewInject(R.id.btn_search)private ImageView mSearchbtn;	//搜索
	@ViewInject(R.id.titlebar_tv)public TextView mtitle;

	/**
	 * Adapter for the accident-car tab; it is the one set on the ListView first.
	 */
	MLSecondCarAdapter mlSecondCarAdapter;
	/**
	 * Adapter for the second-hand tab, swapped into the ListView when tab 2 is checked.
	 */
	MLSecondCarAdapter mlSecondCarAdapter1;
	
	private String type = "1";											//1为事故车tab,2为二手车tab 默认选中为事故车TAB
	private String majorId = "";										//专修id
	/**
	 * Accident-car rows. A refresh replaces this with the returned list object, and load-more
	 * appends to it. Item clicks index into it by position, so it must stay in step with
	 * mlSecondCarAdapter.
	 */
	List<MLSecondCarListData> mlAccendCarDatas = new ArrayList<MLSecondCarListData>();
	/**
	 * Second-hand rows, kept the same way as mlAccendCarDatas but for mlSecondCarAdapter1.
	 */
	List<MLSecondCarListData> sesondcars = new ArrayList<MLSecondCarListData>();
	private InputMethodManager inputMethodManager;
	/**
	 * Read by both success callbacks: true replaces the backing list with the response, false
	 * appends the response to it.
	 */
	private boolean mIsRefresh = true;														//刷新判断
	/**
	 * Sent as the request's page size, but the callbacks compare the response size with the
	 * literal 20, so changing this alone does not move the load-more cutoff.
	 */
	private String pageSize = "20";
	/**
	 * One-based page sent with each request. Every path except load-more puts it back to 1.
	 */
	private int nowPage = 1;
	private String depotId = "";
	private String key = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);	
		setContentView(R.layout.aty_car_list);
		ViewUtils.inject(this);
		// Read once at creation and sent as majorId with every list request.
		majorId = MLAppDiskCache.getUser().majorId;
		// Must run after ViewUtils.inject, because initList and initPullRefresh use the injected
		// views.
		initList();
		initPullRefresh();
	}

	@Override
	protected void onResume() {

		// Reloads the active tab on every resume, including the first resume after onCreate, so
		// onCreate does no load of its own. The request starts again from page 1 and replaces the list.
		mIsRefresh = true;
		nowPage = 1;
		if (MLStrUtil.compare(type, "1")) {
			initAccentCar();
		}
		if (MLStrUtil.compare(type, "2")) {
			iniSecondCar();
		}
		
		super.onResume();
	}
	/**
	 * 初始化列表和TAB
	 */
	private void initList() 
	{

		mlSecondCarAdapter = new MLSecondCarAdapter(MLCarMainAty.this,R.layout.item_secondcar);
		mlSecondCarAdapter1 = new MLSecondCarAdapter(MLCarMainAty.this,R.layout.item_secondcar);
		mlSecondcarLv.setAdapter(mlSecondCarAdapter);		
		mlSecondcarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The tab decides which list the position indexes. For example, position 3 on tab
				// "2" opens sesondcars.get(3).id.
				if (MLStrUtil.compare(type, "1")) 
				{
					// Records the car kind so the detail screen knows which kind of record the id
					// refers to.
					MLAppDiskCache.setCarState("1");
					startAct(MLCarMainAty.this, MLAccidentDetailAty.class,mlAccendCarDatas.get(position).id);
				}
				if (MLStrUtil.compare(type, "2")) 
				{
					MLAppDiskCache.setCarState("2");
					startAct(MLCarMainAty.this, MLAccidentDetailAty.class,sesondcars.get(position).id);
				}
			}
		});
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int id) 
			{
				// A tab change always starts over from page 1 in replace mode.
				mIsRefresh = true;
				nowPage = 1;
				if (id ==R.id.carlist_rb_tab1)
				{
					type = "1";
					mtitle.setText("事故车");
					initAccentCar();
					// The adapter is swapped after the request is sent. The callback fills the
					// matching adapter through setData whichever adapter is shown at that time.
					mlSecondcarLv.setAdapter(mlSecondCarAdapter);
				}else {
					type = "2";
					mtitle.setText("二手车");
					iniSecondCar();
					mlSecondcarLv.setAdapter(mlSecondCarAdapter1);
				}
			}
		});
	}
	/**
	 * 我的车库
	 * @param view
	 */
	@OnClick(R.id.btn_collect_car)public void collectOnClick(View view)
	{
		if (MLStrUtil.compare(type, "1")) {
			MLAppDiskCache.setCarState("1");
		}
		if (MLStrUtil.compare(type, "2")) {
			MLAppDiskCache.setCarState("2");
		}
		startAct(MLCarMainAty.this,MLSecondCarCollectAty.class);
	}
	/**
	 * 发布车辆
	 * @param view
	 */
	@OnClick(R.id.accident_btn_fabu)public void addOnClick(View view)
	{
		if (MLStrUtil.compare(type, "1")) {
			MLAppDiskCache.setCarState("1");
		}
		if (MLStrUtil.compare(type, "2")) {
			MLAppDiskCache.setCarState("2");
		}
		startAct(MLCarMainAty.this, MLAccidentAddAty.class);
	}
	/**
	 * 初始化加载刷新
	 */
	private void initPullRefresh(){
		//刷新
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) 
			{
				mIsRefresh = true;
				nowPage = 1;
				if (MLStrUtil.compare(type, "1")) 
				{
					initAccentCar();
				}
				if (MLStrUtil.compare(type, "2")) 
				{
					iniSecondCar();
				}
			}

		});
		// 加载更多
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) 
			{
				// Switches the next callback to append mode, so the page is added to the current
				// list.
				mIsRefresh = false;
				// len is the list size minus one, so more is requested only when the tab already
				// holds at least two rows. For example, 20 rows give len 19 and load page 2, while
				// 1 row gives len 0 and sends no request.
				int len = 0;
				
				if (MLStrUtil.compare(type, "1")) 
				{
					len = mlAccendCarDatas.size() - 1;
				}
				
				if (MLStrUtil.compare(type, "2")) 
				{
					len = sesondcars.size() - 1;
				}
				
				if (len > 0) 
				{
					try {
						nowPage ++;
					} catch (Exception e) {
						nowPage = 1;
					}
					if (MLStrUtil.compare(type, "1")) 
					{
						initAccentCar();
					}
					if (MLStrUtil.compare(type, "2")) 
					{
						iniSecondCar();
					}
				}
			}

		});
	}
	/**
	 * 搜索
	 * @param view
	 */
	@OnClick(R.id.btn_search)public void btnSearchOnClick(View view){
		//关闭键盘
		inputMethodManager.hideSoftInputFromWindow(search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	
		// No search term is stored. Both loaders read the EditText directly, so resetting to page
		// 1 in replace mode is enough to apply the new key.
		mIsRefresh = true;
		nowPage = 1;
		if(MLStrUtil.compare(type, "1")){
			initAccentCar();
		}
		if(MLStrUtil.compare(type, "2")){
			iniSecondCar();
		}
	}
	/**
	 * 有车祸车列表
	 */
	private void initAccentCar() 
	{
		Map<String, String> map = new HashMap<String, String>();
		// The city comes from the cached city object, so every request is limited to the user's
		// current city.
		map.put("cityId", MLAppDiskCache.getCityObj().id);
		map.put("key",search.getText().toString().trim());
		map.put("nowPage", String.valueOf(nowPage));
		map.put("pageSize", pageSize);
		map.put("majorId",majorId);
		MLHttpRequestMessage mLHttpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.ACCENDCAR, map, MLSecondCarListData.class, MLCarListService.getInstance());
		// Marks the response as a list of MLSecondCarListData, which is why the callback can cast
		// obj to a List.
		mLHttpRequestMessage.setResList(true);
		loadData(MLCarMainAty.this, R.string.cm_load_message, mLHttpRequestMessage,new IHttpResultSuccess() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void success(MLHttpType.RequestType type, Object obj) 
			{					
				if (mIsRefresh) 
				{
					// The returned list object itself becomes the backing list, so later load-more
					// pages are appended into that same object.
					mlAccendCarDatas = (List<MLSecondCarListData>) obj;
					mPullRefreshView.onHeaderRefreshFinish();
				} 
				else
				{
					mPullRefreshView.onFooterLoadFinish();
					// A null list left by an earlier null response stops the append before the
					// adapter is touched.
					if (mlAccendCarDatas == null) {return;}
					mlAccendCarDatas.addAll((List<MLSecondCarListData>) obj);
				}
				if ( mlAccendCarDatas!= null){mlSecondCarAdapter.setData(mlAccendCarDatas);}
				// This compares the size of the returned page with the page size of 20, so a final
				// partial page such as 20 + 5 disables load-more.
				if (obj != null && ((List<?>) obj).size() < 20) 
				{
					mPullRefreshView.setLoadMoreEnable(false);
				} else 
				{
					mPullRefreshView.setLoadMoreEnable(true);
				}
			}

		});
	}
	/**
	 * 有二手车列表
	 */
	private void iniSecondCar() 
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityId", MLAppDiskCache.getCityObj().id);
		map.put("key", search.getText().toString().trim());
		map.put("nowPage", String.valueOf(nowPage));
		map.put("pageSize", pageSize);
		map.put("majorId",majorId);
		// Same flow as initAccentCar, except for the request type, the backing list (sesondcars)
		// and the adapter (mlSecondCarAdapter1).
		MLHttpRequestMessage mLHttpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.SECONDCAR, map, MLSecondCarListData.class, MLCarListService.getInstance());
		mLHttpRequestMessage.setResList(true);
		loadData(MLCarMainAty.this, R.string.cm_load_message, mLHttpRequestMessage,new IHttpResultSuccess() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void success(MLHttpType.RequestType type, Object obj) 
			{					
				if (mIsRefresh) 
				{
					sesondcars = (List<MLSecondCarListData>) obj;
					mPullRefreshView.onHeaderRefreshFinish();
				} 
				else
				{
					mPullRefreshView.onFooterLoadFinish();
					if (sesondcars == null) {return;}
					sesondcars.addAll((List<MLSecondCarListData>) obj);
				}
				if ( sesondcars!= null){mlSecondCarAdapter1.setData(sesondcars);}
				
				// A full page of 20 keeps load-more on. If the next page returns 0 to 19 rows,
				// load-more is turned off.
				if (obj != null && ((List<?>) obj).size() < 20) 
				{
					mPullRefreshView.setLoadMoreEnable(false);
				} else 
				{
					mPullRefreshView.setLoadMoreEnable(true);
				}
			}

		});
	}
	@OnClick(R.id.left_op_iv)
	private void leftOnclick(View view)
	{
		// Closes the list screen from the title bar's left icon.
		finish();
	}
}
