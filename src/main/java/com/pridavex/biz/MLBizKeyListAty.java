/*
 * Searches businesses by a keyword from the starting intent and shows them in a pull-to-refresh
 * list, 20 per page, filtered by the cached city. initList sends a BIZSEARCH request for the
 * current page and keyword. Its success callback either replaces the list after a refresh or
 * appends rows after a load-more. The header listener resets to page 1, and the footer listener
 * asks for the page after the last accepted one. Tapping a row opens the detail screen with that
 * row's companyId.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBizListAdapter;
import com.pridavex.model.MLBizInformationData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家筛选查询
 */
public class MLBizKeyListAty extends BaseAct {

	@ViewInject(R.id.bizlist_pullview)
	private AbPullToRefreshView mPullRefreshView;
	@ViewInject(R.id.bizlist_listview)
	public ListView mListBiz;
	private MLBizListAdapter mAdapterBiz;
	/**
	 * True while the pending request is a pull-down refresh whose rows should replace datas. The
	 * footer listener sets it false before it asks for a further page.
	 */
	private boolean mIsRefresh = true;
	
	/**
	 * Keep equal to the 20 in the success callback, which treats a shorter page as the last page.
	 */
	private String pageSize = "20";
	private int nowPage = 1;
	/**
	 * The last page whose rows were accepted into datas. Only the success callback sets it, so a
	 * load-more that never reaches success is asked for again as the same page.
	 */
	private int loadedPage = 1;
	public String key = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bizlist_list);

		ViewUtils.inject(this);

		if (getIntentData() != null) {
			key = (String) getIntentData();
		}

		mAdapterBiz = new MLBizListAdapter(this, R.layout.item_biz_list);
		mListBiz.setAdapter(mAdapterBiz);
		
		mListBiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startAct(MLBizKeyListAty.this,
						MLBizDetailAty.class, datas.get(position).companyId);
			}
		});
		
		initList();
		initPullRefresh();
	}

	List<MLBizInformationData> datas;

	private void initList() {
		// The mode and page are captured when the request is sent, because the fields can change
		// before the response arrives.
		final boolean refresh = mIsRefresh;
		final int page = nowPage;
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityId", MLAppDiskCache.getCityObj().id);
		map.put("nowPage",String.valueOf(nowPage));
		map.put("pageSize", pageSize);
		map.put("key", key);
		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZSEARCH, map, MLBizInformationData.class,
				MLBizService.getInstance());
		msg.setResList(true);

		loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType type, Object obj) {

				if (refresh) {
					datas = (List<MLBizInformationData>) obj;
					mPullRefreshView.onHeaderRefreshFinish();
				} else {
					mPullRefreshView.onFooterLoadFinish();
					// A refresh started after this load-more was sent sets mIsRefresh back to
					// true. These older rows are then dropped instead of being appended to the new
					// list.
					if (datas == null || mIsRefresh) {
						return;
					}
					datas.addAll((List<MLBizInformationData>) obj);
				}
				// Set only once the rows are kept, so the footer listener computes the next page
				// from it. After page 2 is accepted, the next load-more asks for page 3.
				loadedPage = page;
				if (datas != null) {
					mAdapterBiz.setData(datas);
				}
				// Tested on the page just returned, not the accumulated total: a short page
				// disables loading.
				if (obj != null && ((List<MLBizInformationData>) obj).size() < 20) {
					mPullRefreshView.setLoadMoreEnable(false);
				} else {
					mPullRefreshView.setLoadMoreEnable(true);
				}
			}

		});
	}

	
	private void initPullRefresh() {
		mPullRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						mIsRefresh = true;
						nowPage = 1;
						initList();	
					}
				});
		mPullRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						if (datas == null) {
							mPullRefreshView.onFooterLoadFinish();
							return;
						}
						mIsRefresh = false;
						// This is one less than the row count, so a further page is requested only
						// when at least two rows are shown. With one row, size is 0 and nothing is
						// sent.
						int size = datas.size() - 1;// 得到当前listview中数据源的数量
						if (size > 0) {
							try {
								// The next page is derived from loadedPage rather than nowPage, so
								// a request that was sent but never accepted does not move the
								// page forward.
								nowPage=loadedPage+1;
							} catch (Exception e) {
								nowPage=1;
							}
							initList();
						}
					}
				});
	}

	@OnClick(R.id.cm_top_back_img)
	public void backOnClick(View v) {
		finish();
	}

}
