/*
 * Shows a paged list of other buyers' records for one product, whose id arrives as the intent
 * data, with pull-down refresh and pull-up load-more. onCreate sets the adapter and triggers the
 * first request. The pull listeners set mIsRefresh and nowPage and then call initList. Its success
 * callback reads those two fields to decide whether to replace or extend mlBuyOtherDatas. The same
 * callback closes the header or footer animation and switches load-more on or off from the size of
 * the page just returned.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLShopWhoBuyMoreAdapter;
import com.pridavex.model.MLBuyOtherData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类型说明:购物详情 - 购物更多   -  列表
 */
public class MLWhoBuyMoreAty extends BaseAct {
    @ViewInject(R.id.whobuy_listview)           public ListView mListBiz;
    @ViewInject(R.id.whobuy_pullview)           private AbPullToRefreshView mPullRefreshView;// 下拉刷新的控件集合
    List<MLBuyOtherData> mlBuyOtherDatas;
    MLShopWhoBuyMoreAdapter mlShopWhoBuyMoreAdapter;
    /**
     * True while the next response should replace the list rather than be appended; it starts true
     * so the first load from onCreate is handled as a refresh.
     */
    private boolean mIsRefresh = true;
    private String pageSize ="20";  //每页显示的行数
    /**
     * One-based page number sent as nowPage; reset to 1 on pull-down and raised by one on each
     * accepted pull-up.
     */
    private int nowPage=1;   //当前页
    public String bioashi = "";
    private String productId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_morebuy_list);
        ViewUtils.inject(this);
        // Without intent data productId stays the empty string and is still sent in the request.
        if(getIntentData() != null){
            productId = (String)getIntentData();
        }
        // The adapter is attached before initList runs, so the first response has a view to fill.
        mlShopWhoBuyMoreAdapter = new MLShopWhoBuyMoreAdapter(this, R.layout.item_whobuymore);
        mListBiz.setAdapter(mlShopWhoBuyMoreAdapter);
        initList();
        initPullRefresh();
    }

    /**
     * 请求数据
     */
    private void initList() {
        // Page size is sent as the literal "20", which must match the 20 used in the callback to
        // detect the last page.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize","20");
        map.put("productId",productId);
        map.put("nowPage",String.valueOf(nowPage));
        final MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPOTHER, map, MLBuyOtherData.class, MLBizService.getInstance());
        // Marks the response as a list so the callback can cast result to List<MLBuyOtherData>.
        message.setResList(true);
        loadData(MLWhoBuyMoreAty.this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success( MLHttpType.RequestType type, Object result) {
                // 判断是刷新还是加载更多
                if (mIsRefresh) {
                    // A refresh replaces the whole list with page 1, so rows from earlier pages
                    // are dropped.
                    mlBuyOtherDatas = (List<MLBuyOtherData>) result;
                    mPullRefreshView.onHeaderRefreshFinish(); //刷新完成
                }else {
                    mPullRefreshView.onFooterLoadFinish();  //加载完成
                    // With no list from an earlier load there is nothing to append to, so this
                    // page is dropped once the footer is closed.
                    if(mlBuyOtherDatas == null){
                        return;
                    }
                    mlBuyOtherDatas.addAll((List<MLBuyOtherData>) result);
                }


                //判断集合是否为null
                if (null != mlBuyOtherDatas){
                    // 然后将获得到的集合添加到配配置器当中
                    mlShopWhoBuyMoreAdapter.setData(mlBuyOtherDatas);
                }
                //判断是否显示上啦更多
                if(mlBuyOtherDatas != null && (result == null || ((List<MLBuyOtherData>) result).size() < 20)){
                    // Fewer than 20 rows in the page just returned means it was the last page,
                    // so there is nothing more to load.
                    mPullRefreshView.setLoadMoreEnable(false);
                }else{
                    // Also reached when mlBuyOtherDatas is null, so load-more stays enabled after
                    // an empty refresh. Example: a full page of 20 rows keeps it on, while a page
                    // of 7 turns it off in the branch above.
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }

		});

    }


    /**
     * 下拉刷新
     */
    private void initPullRefresh(){
        // 下拉刷新的动作
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Set before initList because the callback runs later and reads it to treat the
                // response as a replacement.
                mIsRefresh = true;
                nowPage = 1;
                initList();
            }
        });
        // 上拉更多加载
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Switches the callback to append mode before the page number is advanced.
                mIsRefresh = false;
                // Holds size minus one, so a request goes out only when at least two rows are
                // loaded; with 0 or 1 row, nowPage is left unchanged and nothing is sent. Example:
                // 20 rows gives 19, and nowPage 1 becomes 2.
                int length = mlBuyOtherDatas == null ? 0 : mlBuyOtherDatas.size()-1;
                if (length > 0){
                    // 计算第几页
                    try {
                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    initList();  //  请求数据

                }

            }
        });

    }
    /**
     * 返回事件
     * @param view
     */
    @OnClick(R.id.head_back)
    public void backOnClick(View view){
        // Closes the screen without setting a result.
        this.finish();
    }
}
