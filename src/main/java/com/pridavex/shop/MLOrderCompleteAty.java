/*
 * Shows a paged list of finished orders, requesting rows with orderState 4 in pages of 20 and
 * opening a detail screen when a row is tapped. onCreate builds the adapter first, then fetches
 * page 1, then wires the pull view, so the first response always finds an adapter to fill. A
 * header pull resets nowPage to 1 and sets mIsRefresh so the next response replaces
 * mlOrderListDatas. A footer pull advances nowPage and clears mIsRefresh so the response is
 * appended. These three fields are the state shared between the listeners and the request
 * callback.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLOrderAdapter;
import com.pridavex.model.MLOrderListData;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成
 */
public class MLOrderCompleteAty extends BaseAct {
    @ViewInject(R.id.titlebar_tv)
    public TextView title;
    @ViewInject(R.id.myorder_lv)
    public ListView myorderlv;
    MLOrderAdapter mlOrderAdapter;
    /**
     * Holds the rows given to the adapter; tap positions index into this list, so it must stay the
     * same list last handed to setData.
     */
    List<MLOrderListData> mlOrderListDatas;
    @ViewInject(R.id.myorder_pullview)
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Starts true so the first response from onCreate replaces the list rather than appending to
     * it.
     */
    private boolean mIsRefresh = true;
    /**
     * Sent as a string, while the success callback compares the response size against the literal
     * 20, so the two must change together.
     */
    private String pageSize = "20";
    private int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myorder_list);
        ViewUtils.inject(this);
        title.setText("已完成");
        inintList();
        initOrderList();
        initPullRefresh();
    }

    private void inintList() {
        //加载订单列表
        mlOrderAdapter = new MLOrderAdapter(this, R.layout.item_myorder);
        myorderlv.setAdapter(mlOrderAdapter);
        myorderlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the kid of the tapped row to the detail screen; position indexes
                // mlOrderListDatas, which matches the adapter's rows.
                startAct(MLOrderCompleteAty.this, MLOrderDetailAty.class, mlOrderListDatas.get(position).kid);
            }
        });

    }

    private void initPullRefresh() {
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                initOrderList();
            }
        });
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Before any refresh has produced a list there is nothing to append to, so the
                // footer spinner is closed without a request.
                if (mlOrderListDatas == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;
                // With zero or one loaded rows, size is at most 0 and no request is sent; with 20
                // rows, size is 19 and nowPage goes from 1 to 2.
                int size = mlOrderListDatas.size() - 1;
                if (size <= 0) {
                } else {
                    try {
                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;

                    }
                    initOrderList();
                }
            }
        });
    }

    private void initOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);
        // Status 4 selects finished orders; the awaiting-shipment screen sends the same request
        // with status 1.
        map.put("orderState", "4");
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERLISTALL, map, MLOrderListData.class, MLCarListService.getInstance());
        // The success callback casts obj to a List of MLOrderListData, matching this list flag.
        message.setResList(true);
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType type, Object obj) {
                if (mIsRefresh) {
                    // A refresh replaces the whole list with the response, which may be null.
                    mlOrderListDatas = (List<MLOrderListData>) obj;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // An append with no earlier list is dropped; the footer spinner has already
                    // been closed on the line above.
                    if (mlOrderListDatas == null) {
                        return;
                    }
                    mlOrderListDatas.addAll((List<MLOrderListData>) obj);
                }
                if (mlOrderListDatas != null) {
                    mlOrderAdapter.setData(mlOrderListDatas);
                }
                // A short page marks the last one: 12 returned rows is under 20, so footer loading
                // is turned off; a full 20 rows or a null response leaves it on.
                if (obj != null && ((List<MLOrderListData>) obj).size() < 20) {
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }

    @OnClick(R.id.titlebar_btn_left)
    private void leftOnclick(View v) {
        finish();
    }
}
