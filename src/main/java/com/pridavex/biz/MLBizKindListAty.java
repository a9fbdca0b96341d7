/*
 * Lists the businesses of one category, whose typeId arrives in the starting intent, in a
 * pull-to-refresh list filtered by the cached city and fetched 20 per page with BIZLIST. Three
 * header labels open MLBizListTwoAty with a ToBizTwoData that names the chosen ordering, marks a
 * small type and carries this typeId as majorId. initList requests nowPage, and its callback
 * replaces or extends datas before passing it to the adapter. The pull listeners set mIsRefresh
 * and nowPage before calling initList. Tapping a row opens the detail screen with that row's
 * companyId.
 */
package com.pridavex.biz;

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
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBizListAdapter;
import com.pridavex.model.MLBizInformationData;
import com.pridavex.model.ToBizTwoData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家分类二级
 */
public class MLBizKindListAty extends BaseAct {

	@ViewInject(R.id.bizlist_pullview)
	private AbPullToRefreshView mPullRefreshView;
	@ViewInject(R.id.bizlist_listview)
	public ListView mListBiz;
	private MLBizListAdapter mAdapterBiz;
	/**
	 * Decides, when a response arrives, whether its rows replace datas or are appended to it. The
	 * pull listeners set it before each request.
	 */
	private boolean mIsRefresh = true;
	
	/**
	 * Keep equal to the 20 in the success callback, which treats a shorter page as the last page.
	 */
	private String pageSize = "20";
	/**
	 * The page to request next. A pull-down resets it to 1, and each load-more advances it by one
	 * before the request goes out.
	 */
	private int nowPage = 1;
	public String typeId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bizlist_list_two);

		ViewUtils.inject(this);

		if (getIntentData() != null) {
			typeId = (String) getIntentData();
		}

		mAdapterBiz = new MLBizListAdapter(this, R.layout.item_biz_list);
		mListBiz.setAdapter(mAdapterBiz);
		
		mListBiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startAct(MLBizKindListAty.this,
						MLBizDetailAty.class, datas.get(position).companyId);
			}
		});
		
		
		TextView coll=(TextView)findViewById(R.id.cate_tv_coll);
		TextView liulan=(TextView)findViewById(R.id.cate_tv_liulan);
		TextView tuijian=(TextView)findViewById(R.id.cate_tv_tuijian);
		
		// The three labels build the same ToBizTwoData except for type, which MLBizListTwoAty uses
		// to choose its request. The values are "coll", "liulan" and "tuijian".
		coll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToBizTwoData tol = new ToBizTwoData();
				tol.type="coll";
				tol.isSmallType="1";
				// majorId carries this screen's category. The next screen sends it as majorId
				// alongside its own cached category id, which it sends as typeId.
				tol.majorId=""+typeId;
				startAct(MLBizKindListAty.this, MLBizListTwoAty.class, tol);
			}
		});
		
		liulan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToBizTwoData tol = new ToBizTwoData();
				tol.type="liulan";
				tol.isSmallType="1";
				tol.majorId=""+typeId;
				startAct(MLBizKindListAty.this, MLBizListTwoAty.class, tol);
				
			}
		});
		
		tuijian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToBizTwoData tol = new ToBizTwoData();
				tol.type="tuijian";
				tol.isSmallType="1";
				tol.majorId=""+typeId;
				startAct(MLBizKindListAty.this, MLBizListTwoAty.class, tol);
				
			}
		});
		
		initList();
		initPullRefresh();
	}

	List<MLBizInformationData> datas;

	private void initList() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("nowPage",String.valueOf(nowPage));
		map.put("pageSize", pageSize);
		map.put("cityId",MLAppDiskCache.getCityObj().id);
		// typeId is the category from the intent, or the empty default when the intent carried
		// none.
		map.put("typeId", typeId);

		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZLIST, map, MLBizInformationData.class,
				MLBizService.getInstance());
		msg.setResList(true);

		loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType type, Object obj) {

				// mIsRefresh is read when the response arrives, not when the request was sent. Its
				// value at that moment decides whether the page replaces or extends datas.
				if (mIsRefresh) {
					datas = (List<MLBizInformationData>) obj;
					mPullRefreshView.onHeaderRefreshFinish();
				} else {
					mPullRefreshView.onFooterLoadFinish();
					// A load-more response that arrives before any refresh has filled datas has
					// nothing to extend, so it only closes the footer.
					if (datas == null) {
						return;
					}
					datas.addAll((List<MLBizInformationData>) obj);
				}
				if (datas != null) {
					mAdapterBiz.setData(datas);
				}
				// Tested on the page just received: fewer than 20 rows marks the last page.
				if (datas!=null&&((List<MLBizInformationData>) obj).size() < 20) {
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
						nowPage =1;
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
						// when at least two rows are shown. For example, one row gives 0 and no
						// request.
						int size = datas.size() - 1;// 得到当前listview中数据源的数量
						if (size > 0) {
							try {
								// nowPage advances before the request goes out and returns to 1
								// only on a pull-down refresh.
								nowPage=nowPage+1;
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
