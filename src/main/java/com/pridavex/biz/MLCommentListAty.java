/*
 * Shows a paged list of reviews for one company, whose id arrives as the intent data. Both pull
 * gestures and the first load in onCreate go through initDiscuss. Before each call the caller sets
 * nowPage and mIsRefresh, and the shared success callback reads mIsRefresh to decide whether the
 * response replaces the held list or is appended to it. Those two fields are the only state passed
 * between the listeners and the callback, so any new caller of initDiscuss must set them first.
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

import com.pridavex.adapter.MLDiscussAdapter;
import com.pridavex.model.MLDissCussData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评 discuss
 */
public class MLCommentListAty extends BaseAct {

    @ViewInject(R.id.discuss_lv)
    ListView mldiscussLv;
    @ViewInject(R.id.discuss_push)
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Stays empty when no intent data is given, and is then sent as an empty companyId.
     */
    private String companyId = "";
    MLDiscussAdapter mlDiscussAdapter;
    List<MLDissCussData> mlDissCussDatas;
    /**
     * True makes the next response replace mlDissCussDatas; false makes it append. It starts true
     * so the load in onCreate replaces.
     */
    private boolean mIsRefresh = true;
    /**
     * Sent as the page size, but the success callback compares the returned count against a
     * literal 20, so both must change together.
     */
    private String pageSize = "20";
    /**
     * One-based page number sent with each request; reset to 1 on pull-down and advanced by one on
     * each load-more.
     */
    private int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_discuss);
        ViewUtils.inject(this);
        //点击列表传回过来的 商家ComID
        if (getIntentData() != null) {
            companyId = (String) getIntentData();
        }

        initList();
        initDiscuss();
        initPullRefresh();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        mlDiscussAdapter = new MLDiscussAdapter(this, R.layout.item_discuss);
        mldiscussLv.setAdapter(mlDiscussAdapter);
    }


    /**
     * 设置下拉刷新和加载更多
     */
    private void initPullRefresh() {
        //设置下拉刷新监听器
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                initDiscuss();
            }
        });
        //设置加载更多监听器
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // No first page has arrived yet, so there is nothing to append to; the footer
                // spinner is closed rather than left running.
                if (mlDissCussDatas == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;
                // Load-more only proceeds when at least two items are held: a size of 2 gives 1,
                // which passes, while zero or one item leaves the page unchanged and sends no
                // request.
                int mltag = mlDissCussDatas.size() - 1;
                if (mltag > 0) {
                    try {

                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    initDiscuss();
                }

            }
        });
    }


    /**
     * 返回按钮
     */
    @OnClick(R.id.titlebar_iv_left)
    public void backOnClick(View view) {
        this.finish();
    }

    /**
     * 点评列表的数据
     */
    private void initDiscuss() {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("companyId", companyId);
        queryParams.put("nowPage", String.valueOf(nowPage));
        queryParams.put("pageSize", pageSize);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.DISCUSS, queryParams, MLDissCussData.class, MLBizService.getInstance());
        // Makes the request layer parse the reply as a list of MLDissCussData, which the callback
        // then casts to List.
        message.setResList(true);
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType reqType, Object resText) {
                if (mIsRefresh) {
                    // A refresh swaps in page 1 alone, so earlier pages are dropped.
                    mlDissCussDatas = (List<MLDissCussData>) resText;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // On the append path with no held list, the fetched page is discarded.
                    if (mlDissCussDatas == null) {
                        return;
                    }
                    mlDissCussDatas.addAll((List<MLDissCussData>) resText);
                }
                if (mlDissCussDatas != null) {
                    mlDiscussAdapter.setData(mlDissCussDatas);
                }
                // A page shorter than 20 is taken as the last. For example, 20 items keep
                // load-more on and 7 items turn it off. A null result leaves it on.
                if (resText != null && ((List<MLDissCussData>) resText).size() < 20) {
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });


    }


}
