/*
 * Shows the user's lottery-draw records in a list with pull-down refresh and pull-up load-more.
 * onCreate injects the views, attaches the adapter, requests the first page and then registers the
 * pull listeners. Two fields are shared by the listeners and the request callback: mIsRefresh
 * decides whether a response replaces datas or is appended to it, and nowPage chooses the page to
 * request. Each listener sets both fields before it calls initList.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLPointLuckLisAdapter;
import com.pridavex.model.MLLuckListData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 抽奖记录
 */
public class MLPointLuckListAty extends BaseAct {

    @ViewInject(R.id.lucklist_pullview)
    private AbPullToRefreshView mPullRefreshView;
    @ViewInject(R.id.lucklist_listview)
    public ListView mListBiz;

    private MLPointLuckLisAdapter mAdapterBiz;//抽奖记录

    /**
     * Starts true so that the first response, from onCreate, replaces datas instead of appending
     * to it.
     */
    private boolean mIsRefresh = true;

    private String pageSize = "20";

    private int nowPage = 1;
    /**
     * Stays null until the first replace-mode response arrives. Append mode does nothing while it
     * is null.
     */
    List<MLLuckListData> datas;
    public String bioashi = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_point_lucklist);
        ViewUtils.inject(this);
        // The adapter is attached before initList runs, so the success callback always has a
        // target for setData.
        mAdapterBiz = new MLPointLuckLisAdapter(this,R.layout.item_pointluck);
        mListBiz.setAdapter(mAdapterBiz);
        initList();
        initPullRefresh();
    }
    /**
     * 查询抽奖记录列表
     */
    private void initList(){
        Map<String,String> map = new HashMap<>();
        map.put("nowPage",String.valueOf(nowPage));
        map.put("pageSize",pageSize);
        // Sends the page number and page size, both as strings. With setResList(true) the result
        // is read as a list of MLLuckListData.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.POINTLUCKLIST,map, MLLuckListData.class, MLBizService.getInstance());
        message.setResList(true);
        loadData(this, Integer.valueOf(R.string.cm_load_message), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                if(mIsRefresh){
                    // The response list itself becomes datas, so later addAll calls grow that same
                    // list object.
                    datas = (List<MLLuckListData>) result;
                    mPullRefreshView.onHeaderRefreshFinish();
                }else{
                    mPullRefreshView.onFooterLoadFinish();
                    // A load-more response that arrives before any replace load has no list to
                    // join, so it is dropped.
                    if(datas==null){
                        return;
                    }
                    datas.addAll((List<MLLuckListData>)result);
                }
                if(datas!=null){
                    mAdapterBiz.setData(datas);
                }
                // A page of fewer than 20 rows, the same number as pageSize, is taken as the last
                // page and turns load-more off. Exactly 20 keeps it on.
                if(datas != null && ((List<MLLuckListData>)result).size()<20){
                    mPullRefreshView.setLoadMoreEnable(false);
                }else{
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }
    /**
     * 下拉刷新和加载更多的监听
     */
    private void initPullRefresh() {
        // 设置监听器
        mPullRefreshView.setOnHeaderRefreshListener(
                new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        // Pulling down always goes back to page 1 in replace mode.
                        mIsRefresh = true;
                        nowPage=1;
                        initList();
                    }
                });

        mPullRefreshView.setOnFooterLoadListener(
                new AbPullToRefreshView.OnFooterLoadListener() {
                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        // A pull-up before the first page has loaded only closes the footer.
                        if(datas==null){
                            mPullRefreshView.onFooterLoadFinish();
                            return;
                        }
                        mIsRefresh = false;
                        // One less than the row count, so at least two rows are needed to request
                        // more. For example, one row gives 0 and nothing is sent.
                        int size = datas.size()-1;
                        if(size>0){
                            try {
                                // Moves to the next page before the request. For example, page 1
                                // becomes 2 and initList asks for page 2.
                                nowPage =Integer.valueOf(nowPage)+1;
                            }catch (Exception e){
                                nowPage = 1;
                            }
                            initList();
                        }
                    }
                });
    }
    /**
     * 返回键监听
     * @param view
     */
    @OnClick(R.id.cm_return_tv)
    public void backOnClick(View view){
        this.finish();
    }


}
