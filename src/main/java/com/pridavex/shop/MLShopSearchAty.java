/*
 * Runs a keyword product search with paged results, pull-to-refresh and pull-up loading. Nothing
 * loads until the search button is pressed; the button stores the trimmed text as productName and
 * starts a page-1 query. Later pulls reuse that same keyword, and the shared initSearch callback
 * either replaces or appends to the result list, depending on mIsRefresh. Sort and brand values
 * keep their defaults, because nothing here changes them.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLShopListAdapter;
import com.pridavex.model.MLShopProductSearch;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLShopSearchAty extends BaseAct {
    @ViewInject(R.id.et_search)
    private EditText mledsearch;
    @ViewInject(R.id.search_pullview)
    private AbPullToRefreshView mPullRefreshView;
    @ViewInject(R.id.search_lv)
    public ListView searchLv;
    private String cityId = "";
    private String isOrder = "0";
    private String isMain = "0";
    private String brandId = "";
    private int nowPage = 1;
    private String pageSize = "20";
    /**
     * Read by the search callback: true replaces the list, false appends to it.
     */
    private boolean mIsRefresh = true;
    private MLShopListAdapter mAdapterShop;
    /**
     * Stays null until the first search returns, so a pull-up before any search only closes the
     * footer.
     */
    List<MLShopProductSearch> mlShopProductSearch;

    /**
     * Null until the first search tap, so a header pull before that sends no keyword.
     */
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shopsearch_list);
        ViewUtils.inject(this);
        cityId = MLAppDiskCache.getCityObj().id;
        initList();
        initPullRefresh();
    }


    /**
     * 初始化列表
     */
    private void initList() {
        mAdapterShop = new MLShopListAdapter(this, R.layout.item_shop_list);
        searchLv.setAdapter(mAdapterShop);
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes the same list that was last handed to the adapter.
                startAct(MLShopSearchAty.this, MLShopDetailAty.class, mlShopProductSearch.get(i).id);
            }
        });
    }

    /**
     * 初始化下拉刷新
     **/
    private void initPullRefresh() {
        // 设置监听器
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // 请求网络刷新
                mIsRefresh = true;
                // Pulling down reruns the current keyword from page 1 and replaces the results.
                nowPage = 1;
                initSearch();

            }
        });
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                if (mlShopProductSearch == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                // 请求网络刷新
                mIsRefresh = false;
                // At least two rows are needed to request more; with 20 rows nowPage goes from 1
                // to 2 before the request.
                int count = mlShopProductSearch.size() - 1;
                if (count > 0) {
                    int page;
                    try {
                        page = nowPage + 1;
                        nowPage = page;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    initSearch();
                }

            }
        });
    }
    private void initSearch() {

        Map<String, String> params = new HashMap<String, String>();
        // 接口参数
        params.put("cityId", cityId);
        // Unlike the category list, this request sends no typeId key, so results are not limited
        // to one category.
        params.put("productName", productName);
        params.put("isOrder", isOrder);
        params.put("isMain", isMain);
        params.put("brandId", brandId);
        params.put("nowPage", String.valueOf(nowPage));
        params.put("pageSize", pageSize);
        MLHttpRequestMessage msg =
                new MLHttpRequestMessage(MLHttpType.RequestType.SHOPPRODUCTSEARCH, params, MLShopProductSearch.class, MLBizService.getInstance());
        msg.setResList(true);
        loadData(MLShopSearchAty.this, "正在加载，请稍等...", msg, new IHttpResultSuccess() {

            @Override
            public void success(final MLHttpType.RequestType type, Object obj) {
                if (mIsRefresh) {
                    mlShopProductSearch = (List<MLShopProductSearch>) obj;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // An append that arrives with no earlier list is dropped.
                    if (mlShopProductSearch == null) {
                        return;
                    }
                    mlShopProductSearch.addAll((List<MLShopProductSearch>) obj);
                }
                if (mlShopProductSearch != null) {
                    mAdapterShop.setData(mlShopProductSearch);
                }
                // The threshold 20 matches pageSize and is compared against the page just received.
                if (mlShopProductSearch != null && (obj == null || ((List<MLShopProductSearch>) obj).size() < 20)) {
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }

            }
        });
    }

    @OnClick(R.id.btn_search)
    public void SearchOnClick(View view) {
        // 搜索
        productName = mledsearch.getText().toString().trim();
        mIsRefresh = true;
        // A new keyword always restarts paging, so the reply replaces the old results instead of
        // appending.
        nowPage = 1;
        initSearch();
    }

    @OnClick(R.id.btn_head_left_menu)
    private void leftOnclick(View v) {
        // 返回
        finish();
    }
}
