/*
 * Shows a paged, pull-to-refresh product list for one category, with a right-side drawer of brands
 * and sort buttons for sales and price. Each trigger (creation, pull down, pull up, a sort tap or
 * a brand pick) sets the shared query fields and page state, then calls initSearch. The initSearch
 * callback either replaces or extends the shared result list and hands it to the list adapter.
 * initSelect fills the brand drawer once at creation from the category id passed in as intent
 * data.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLShopListAdapter;
import com.pridavex.adapter.MLShopSelectAdapter;
import com.pridavex.model.MLShopProductSearch;
import com.pridavex.model.MLShopSelectData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLShopListAty extends BaseAct {
    @ViewInject(R.id.shop_listview)
    private ListView mListView;
    @ViewInject(R.id.shop_lv_child)
    private ListView mLvLogoChild;
    @ViewInject(R.id.shop_pullview)
    private AbPullToRefreshView mPullRefreshView;
    @ViewInject(R.id.shop_iv_price) private ImageView ivprice;
    /**
     * Filled from the disk cache in onCreate and sent with every search.
     */
    private String cityId = "";
    /**
     * Sort selector sent to the server: the sales button sets "0", the price button "1", and a
     * brand pick "2"; isMain is the second flag, and only the price button ever sets it to "1".
     */
    private String isOrder = "0";
    private String isMain = "0";
    private String brandId = "";
    /**
     * One-based page number; it goes back to 1 on every fresh query and rises by one on each
     * pull-up load.
     */
    private int nowPage = 1;
    private String pageSize = "20";
    /**
     * Tells the shared search callback whether to replace the list (true) or append to it (false),
     * so it must be set before each initSearch call.
     */
    private boolean mIsRefresh = true;
    private MLShopListAdapter mAdapterShop;
    /**
     * Rows shown by mAdapterShop; item clicks index into this same list, so its order must match
     * the adapter.
     */
    List<MLShopProductSearch> mlShopProductSearch;
    MLShopSelectAdapter mlShopSelectAdapter;
    List<MLShopSelectData> shopSelectDatas;
    @ViewInject(R.id.logo_drawer)
    private DrawerLayout mDrawer;
    /**
     * Price-button toggle: false means the next price tap sends isMain "0", true means it sends
     * "1".
     */
    boolean isprice = false;
    /**
     * Category id received from the caller; it stays "" when no intent data is passed and is sent
     * to both the brand request and the search.
     */
    private String typeId = "";
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shop_list);
        ViewUtils.inject(this);
        // Read before the first initSearch, because the search puts cityId in its parameters.
        cityId = MLAppDiskCache.getCityObj().id;
        if (getIntentData() != null) {
            typeId = (String) getIntentData();
        }
        // Locked closed so the drawer cannot be swiped open; it opens only through selectOnClick.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Adapters and listeners are set up before any request goes out, because both request
        // callbacks call setData on these adapters.
        initList();
        initPullRefresh();


        initSearch();
        initSelect();
    }

    /** Title-初始化列表 */
    private void initList() {
        mAdapterShop = new MLShopListAdapter(this, R.layout.item_shop_list);
        mlShopSelectAdapter = new MLShopSelectAdapter(this, R.layout.item_shopselect_child);
        mListView.setAdapter(mAdapterShop);
        mLvLogoChild.setAdapter(mlShopSelectAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 清除特卖标记
                MLAppDiskCache.setTeBuy("");
                // The empty tebuy value marks this as an ordinary product, unlike taps on the main
                // screen's sale list, which store "tebuy" before opening the same detail screen.
                startAct(MLShopListAty.this, MLShopDetailAty.class,
                        mlShopProductSearch.get(position).id);
            }
        });
        mLvLogoChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A brand pick starts a fresh first-page query with isOrder "2" and the chosen
                // brand id, while category and city stay as they were.
                isOrder = "2";
                isMain = "0";
                brandId = shopSelectDatas.get(position).id;
                mIsRefresh = true;
                nowPage = 1;
                initSearch();
                // Hides the price arrow and resets the toggle, so the next price tap starts again
                // with isMain "0".
                ivprice.setVisibility(View.GONE);
                isprice = false;
                mDrawer.closeDrawer(Gravity.RIGHT);
            }
        });
    }


    /** 初始化下拉刷新 **/
    private void initPullRefresh() {
        // 设置监听器
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // 请求网络刷新
                mIsRefresh = true;
                // Pulling down always restarts from page 1, and the callback replaces the list
                // because mIsRefresh is true.
                nowPage = 1;
                initSearch();

            }
        });
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Nothing has loaded yet, so there is nothing to extend; the footer spinner is
                // closed right away.
                if (mlShopProductSearch == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                // 请求网络刷新
                mIsRefresh = false;
                // The next page is requested only when the list holds at least two rows; for
                // example, with 20 rows count is 19, nowPage goes from 1 to 2 and initSearch
                // appends page 2.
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

    /** 分类 */
    private void initSelect() {
        // The brand drawer is filtered by the same category id as the product list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", typeId);


        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPSELECT, params,
                MLShopSelectData.class, MLBizService.getInstance());
        // Marks the reply as a list, so the callback receives a List of MLShopSelectData.
        msg.setResList(true);
        loadData(MLShopListAty.this, "正在加载，请稍等...", msg, new IHttpResultSuccess() {

            @Override
            public void success(final MLHttpType.RequestType type, Object obj) {

                // Kept in a field so drawer item clicks can read the brand id at the tapped
                // position.
                shopSelectDatas = (List<MLShopSelectData>) obj;
                mlShopSelectAdapter.setData(shopSelectDatas);


            }
        });
    }


    /** 搜索 */
    private void initSearch() {

        Map<String, String> params = new HashMap<String, String>();
        // 接口参数
        params.put("cityId", cityId);
        // Keys are sent even when their value is an empty string, so the server always receives
        // the full set of filters.
        params.put("productName", productName);
        params.put("isOrder", isOrder);
        params.put("isMain", isMain);
        params.put("brandId", brandId);
        params.put("typeId", typeId);
        // The page number goes into the map as text; pageSize is already kept as the string "20".
        params.put("nowPage", String.valueOf(nowPage));
        params.put("pageSize", pageSize);





        MLHttpRequestMessage msg =
                new MLHttpRequestMessage(MLHttpType.RequestType.SHOPPRODUCTSEARCH, params, MLShopProductSearch.class, MLBizService.getInstance());
        msg.setResList(true);
        loadData(MLShopListAty.this, "正在加载，请稍等...", msg, new IHttpResultSuccess() {

            @Override
            public void success(final MLHttpType.RequestType type, Object obj) {
                // A refresh or new sort swaps in the returned list and ends the header spinner,
                // while a pull-up ends the footer spinner and appends.
                if (mIsRefresh) {
                    mlShopProductSearch = (List<MLShopProductSearch>) obj;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // An append with no earlier list is dropped, since there is nothing to add to.
                    if (mlShopProductSearch == null) {
                        return;
                    }
                    // The list is extended in place; for example, 20 rows plus a second page of 20
                    // give 40, and the adapter then gets the same list object again.
                    mlShopProductSearch.addAll((List<MLShopProductSearch>) obj);
                }
                if (mlShopProductSearch != null) {
                    mAdapterShop.setData(mlShopProductSearch);
                }
                // This compares the page just received, so a short last page turns load-more off.
                if (obj != null && ((List<MLShopProductSearch>) obj).size() < 20) {
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }

            }
        });
    }

    @OnClick(R.id.btn_head_left_menu)
    private void leftOnclick(View v) {
        // 返回
        finish();
    }


    @OnClick(R.id.iv_head_right_cart)
    public void cityOnClick(View v) {
        // 购物车
        startAct(this, MLShopCarAty.class);
    }

    @OnClick(R.id.btn_head_right_search)
    public void rightOnClick(View v) {
        // 搜索
        startAct(this, MLShopSearchAty.class);
    }

    @OnClick(R.id.ll_select)
    public void selectOnClick(View v) {
        // 筛选
        ivprice.setVisibility(View.GONE);
        isprice = false;
        mDrawer.openDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.ll_shop_sale)
    public void saleOnClick(View v) {
        // 销量
        isOrder = "0";
        isMain = "0";
        mIsRefresh = true;
        nowPage = 1;
        initSearch();
        ivprice.setVisibility(View.GONE);
        isprice = false;
    }

    @OnClick(R.id.ll_shop_price)
    public void priceOnClick(View v) {
        // 价格
        mIsRefresh = true;
        nowPage = 1;
        // The first tap after a reset sends isOrder "1" with isMain "0" and shows the jiantou2
        // arrow; the next tap sends isMain "1" with jiantou1, and taps keep alternating between
        // the two.
        if (!isprice) {
            isprice = true;
            ivprice.setVisibility(View.VISIBLE);
            ivprice.setImageResource(R.mipmap.jiantou2);
            isOrder = "1";
            isMain = "0";
            initSearch();

        } else {
            // Flipping back to false means the tap after this one sends isMain "0" again.
            isprice = false;
            ivprice.setVisibility(View.VISIBLE);
            ivprice.setImageResource(R.mipmap.jiantou1);
            isOrder = "1";
            isMain = "1";
            initSearch();
        }
    }

}
