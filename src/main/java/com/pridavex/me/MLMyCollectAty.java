/*
 * Shows the user's collected products and collected businesses in one ListView, with a radio group
 * that swaps between two adapters. Each list is fetched page by page through loadData with
 * MLMeService. onResume reloads page 1 of both lists. A pull-down reloads page 1 of the visible
 * tab, and a pull-up asks for its next page and appends it. The fields type, mIsRefresh and the
 * two page counters are shared between the listeners and the response callbacks. They decide which
 * list a response replaces or extends, so they must be set before each request is sent.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBizListAdapter;
import com.pridavex.adapter.MLShopListAdapter;
import com.pridavex.biz.MLBizDetailAty;
import com.pridavex.model.MLBizInformationData;
import com.pridavex.model.MLShopProductSearch;
import com.pridavex.service.MLMeService;
import com.pridavex.shop.MLShopDetailAty;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLMyCollectAty extends BaseAct{
	
	@ViewInject(R.id.mycollect_listview)
	public ListView mlCollectLV;
	@ViewInject(R.id.mycollect_rg)
	public RadioGroup mlCollectRg;
	List<MLShopProductSearch> mlShopProductSearches;
	List<MLBizInformationData> mlBizInformationDatas;
	private MLShopListAdapter mAdapterList;
	private MLBizListAdapter mAdapterBiz;
	/**
	 * "1" selects the product tab and "2" the business tab; it picks the click target, which pull
	 * handlers run and which callback may change the load-more state.
	 */
	private String type="1";
	/**
	 * Read when a response arrives: true replaces the stored list, false appends the new page to
	 * it.
	 */
	private boolean mIsRefresh = true;
	private String pageSize="20";
	private int nowPage=1;
	/**
	 * Each tab keeps its own 1-based page counter, so paging one tab leaves the other's position
	 * alone.
	 */
	private int nowPageBiz=1;
	@ViewInject(R.id.mycollect_pullview)
	public AbPullToRefreshView mPullRefreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mycollect_list);
		ViewUtils.inject(this);
		initView();
		initPullRefresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both lists restart from page 1 whenever the screen comes back to the front, for example
		// after returning from a detail screen.
		mIsRefresh=true;
		nowPage=1;
		nowPageBiz=1;
		initCollectProduct();
		initCollectBiz();
	}
	
	private void initView() {
		mAdapterBiz = new MLBizListAdapter(this, R.layout.item_mycollect_list);
		mAdapterList = new MLShopListAdapter(this, R.layout.item_shop_list);
		mlCollectLV.setAdapter(mAdapterList);
		mlCollectLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (MLStrUtil.compare(type, "1")) {
					// The position indexes the list last given to the adapter; products open by
					// id, businesses by companyId.
					startAct(MLMyCollectAty.this, MLShopDetailAty.class, mlShopProductSearches.get(position).id);
				}else {
					startAct(MLMyCollectAty.this, MLBizDetailAty.class, mlBizInformationDatas.get(position).companyId);
				}
				
			}
		});
		mlCollectRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the first tab counts as the business tab; switching
				// only swaps the adapter and sends no request.
				if (checkedId == R.id.mycollect_rb_tab1) {
					type="1";
					mlCollectLV.setAdapter(mAdapterList);
				}else {
					type="2";
					mlCollectLV.setAdapter(mAdapterBiz);
				}
				
			}
		});
	}
	
	private void initPullRefresh(){
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				mIsRefresh=true;
				if (MLStrUtil.compare(type, "1")) {
					nowPage=1;
					initCollectProduct();
				}
				if(MLStrUtil.compare(type, "2")){
					nowPageBiz=1;
					initCollectBiz();
				}
			}
		});
		
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// With no list yet for the visible tab there is nothing to append to, so the
				// footer animation is ended and no page is requested.
				if ((MLStrUtil.compare(type, "1")&&mlShopProductSearches==null)||(MLStrUtil.compare(type, "2")&&mlBizInformationDatas==null)) {
					mPullRefreshView.onFooterLoadFinish();
					return;
				}
				mIsRefresh=false;
				
				try {
					if (MLStrUtil.compare(type, "1")) {
						nowPage++;
					}else {
						nowPageBiz++;
					}
				} catch (Exception e) {
					nowPage=1;
				}
				if (MLStrUtil.compare(type, "1")) {
					
					// The request is skipped when the current list holds one item or none, e.g.
					// size 1 gives flag 0; the page counter has already been advanced by then.
					int flag=mlShopProductSearches.size()-1;
					if (flag <=0 ) {
						return;
					}
					initCollectProduct();
				}
				if (MLStrUtil.compare(type, "2")) {
					int flag=mlBizInformationDatas.size()-1;
					if (flag <=0 ) {
						return;
					}
					initCollectBiz();
				}
			}
		});
	}
			
	public void initCollectProduct() {
			// The page number and page size go out as strings, and setResList(true) has the
			// response parsed as a list of MLShopProductSearch.
			Map<String, String> params = new HashMap<String, String>();
			params.put("nowPage", String.valueOf(nowPage));
			params.put("pageSize", this.pageSize);
			MLHttpRequestMessage mMessage = new MLHttpRequestMessage(MLHttpType.RequestType.MYCOLLECTPRODUCT, params, MLShopProductSearch.class,
					MLMeService.getInstance());
			mMessage.setResList(true);
			loadData(this, mMessage, new IHttpResultSuccess() {
				@SuppressWarnings("unchecked")
				@Override
				public void success(MLHttpType.RequestType reqType, Object resData) {
					// A refresh stores the response as the whole list, which may be null, and ends
					// the header animation; a load-more ends the footer and appends only when a
					// list already exists.
					if (mIsRefresh) {
						mlShopProductSearches = (List<MLShopProductSearch>) resData;
						mPullRefreshView.onHeaderRefreshFinish();
					}else {
						mPullRefreshView.onFooterLoadFinish();
						
						if (mlShopProductSearches==null) {
							return;
						}
						
						mlShopProductSearches.addAll((List<MLShopProductSearch>) resData);
					}
					if (mlShopProductSearches!=null) {
						mAdapterList.setData(mlShopProductSearches);
					}
					
					// 20 mirrors pageSize. The check counts only the page just received, so a
					// short last page turns load-more off.
					if (MLStrUtil.compare(type, "1")) {
						if (resData!=null&&((List<?>) resData).size()<20) {
							mPullRefreshView.setLoadMoreEnable(false);
						}else {
							mPullRefreshView.setLoadMoreEnable(true);
						}
					}
				}
			});
		}
	
	public void initCollectBiz() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("nowPage", String.valueOf(nowPageBiz));
		params.put("pageSize", pageSize);
		// The business request also sends the cached user's userId as depotId.
		params.put("depotId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage mMessage = new MLHttpRequestMessage(MLHttpType.RequestType.MYCOLLECTBIZ, params, MLBizInformationData.class,
				MLMeService.getInstance());
		mMessage.setResList(true);
		loadData(this, mMessage, new IHttpResultSuccess() {
			@SuppressWarnings("unchecked")
			@Override
			public void success(MLHttpType.RequestType reqType, Object resData) {
				if (mIsRefresh) {
					mlBizInformationDatas = (List<MLBizInformationData>) resData;
					mPullRefreshView.onHeaderRefreshFinish();
				}else {
					mPullRefreshView.onFooterLoadFinish();
					
					if (mlBizInformationDatas==null) {
						return;
					}
					
					mlBizInformationDatas.addAll((List<MLBizInformationData>) resData);
				}
				if (mlBizInformationDatas!=null) {
					mAdapterBiz.setData(mlBizInformationDatas);
				}
				
				// Only the visible business tab changes the footer, so a response for the hidden
				// tab leaves it alone; a page of 7 items turns load-more off, while 20 keeps it
				// on.
				if (MLStrUtil.compare(type, "2")) {
					if (resData!=null&&((List<?>) resData).size()<20) {
						mPullRefreshView.setLoadMoreEnable(false);
					}else {
						mPullRefreshView.setLoadMoreEnable(true);
					}
				}
			}
		});
	}
	
	@OnClick(R.id.btn_left)
	private void leftOnclick(View view){
		// The left title button closes the screen.
		finish();
	}
}
