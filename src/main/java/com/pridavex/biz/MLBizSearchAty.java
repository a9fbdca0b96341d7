/*
 * Screen that searches shops by the typed text within the cached city and shows the matches in a
 * paged pull-to-refresh list. The search button and a header pull both reset to page 1 and replace
 * the list, while a footer pull moves to the next page and appends to it. initSearch builds each
 * request from the edit text, the city id and nowPage. Its success callback reads mIsRefresh to
 * choose between replacing and appending, then leaves load-more enabled only when a full page of
 * 20 came back. Tapping a row opens the detail screen for that shop, and an EventBus event
 * carrying a shop object opens a call prompt.
 */
package com.pridavex.biz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBizListAdapter;
import com.pridavex.model.MLBizInformationData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLBizSearchAty extends BaseAct {

    @ViewInject(R.id.search_lv)
    public ListView searchLv;

    @ViewInject(R.id.et_search)
    public EditText searchEd;

    /**
     * 下拉刷新
     */
    @ViewInject(R.id.search_pullview)
    public AbPullToRefreshView mPullRefreshView;

    /**
     * 搜索商铺内容
     */
    private String key = "";

    private MLBizListAdapter mAdapterBiz;
    /**
     * All results loaded so far, across pages, in adapter order; it stays null until the first
     * refreshing search succeeds, and row clicks index straight into it.
     */
    List<MLBizInformationData> mLBizInformationDatas;

    /**
     * Page requested next, starting at 1; mIsRefresh tells the success callback whether the
     * returned page replaces the list or is appended to it.
     */
    private int nowPage = 1;
    private boolean mIsRefresh = true;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the search button can hide the soft keyboard before it queries.
        inputMethodManager = (InputMethodManager)
                getSystemService(MLBizSearchAty.this.INPUT_METHOD_SERVICE);
        setContentView(R.layout.aty_search);
        ViewUtils.inject(this);
        // Registers for MLBizInformationData events so that call receives them; the registration
        // is undone in onDestroy.
        EventBus.getDefault().register(this,"call",MLBizInformationData.class);
        initList();
        initPullRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to, and holding on to, a finished screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for confirmation before dialling the shop's companyPhones; cancel only dismisses the
     * dialog.
     */
    public void call(MLBizInformationData data){
        AlertDialog dialog = MLDialogUtils.getAlertDialog(MLBizSearchAty.this)
                .setTitle("提示")
                .setMessage("联系商家" + data.companyPhones)
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // 用intent启动拨打电话
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL);
                                // ACTION_CALL with a tel: URI places the call directly instead of
                                // opening the dialer, so the app needs the call-phone permission
                                // for this to work.
                                intent.setData(Uri
                                        .parse("tel:"
                                                + data.companyPhones));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
        MLDialogUtils.setDialogTitleColor(dialog, getResources()
                .getColor(R.color.biz_font_blue));
    }

    private void initList() {
        mAdapterBiz = new MLBizListAdapter(this, R.layout.item_biz_list);
        searchLv.setAdapter(mAdapterBiz);
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // No header view is added to this list, so the row position is the index into the
                // loaded results.
                startAct(MLBizSearchAty.this, MLBizDetailAty.class,
                        mLBizInformationDatas.get(position).companyId);

            }
        });
    }

    private void initPullRefresh() {
        mPullRefreshView
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        // Pulling down starts over: the flag makes the callback replace the list
                        // and the page returns to 1.
                        mIsRefresh = true;
                        nowPage = 1;
                        initSearch();
                    }
                });
        mPullRefreshView
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        // Nothing has been loaded yet, so there is nothing to append to; the
                        // footer animation is ended and no request is sent.
                        if (mLBizInformationDatas == null) {
                            mPullRefreshView.onFooterLoadFinish();
                            return;
                        }
                        mIsRefresh = false;
                        // The next page is requested only when at least two results are loaded;
                        // for example, 20 loaded gives count 19, and the page goes from 1 to 2.
                        int count = mLBizInformationDatas.size() - 1;
                        if (count > 0) {
                            try {
                                nowPage = ++nowPage;
                            } catch (Exception e) {
                                nowPage = 1;
                            }

                            initSearch();

                        }
                    }
                });
    }

    @OnClick(R.id.btn_search)
    public void searchOnClick(View view) {
        // Hides the keyboard first so the results are not covered, then starts a fresh search from
        // page 1.
        inputMethodManager
                .hideSoftInputFromWindow(
                        searchEd.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        mIsRefresh = true;
        nowPage = 1;
        initSearch();
    }

    @OnClick(R.id.titlebar_bv)
    public void backOnClick(View view) {
        finish();
    }

    private void initSearch() {
        Map<String, String> params = new HashMap<String, String>();
        // The search uses the edit text as it is now, trimmed, together with the cached city's id.
        params.put("key", searchEd.getText().toString().trim());
        params.put("cityId", MLAppDiskCache.getCityObj().id);
        params.put("nowPage", String.valueOf(nowPage));
        // The page size of 20 must match the "fewer than 20" test in the callback that decides
        // whether more pages exist.
        params.put("pageSize", "20");
        MLHttpRequestMessage requestMessage = new MLHttpRequestMessage(
                MLHttpType.RequestType.BIZSEARCH, params,
                MLBizInformationData.class, MLBizService.getInstance());
        // The success callback casts the result to a List, so the response is requested in list
        // form.
        requestMessage.setResList(true);

        loadData(MLBizSearchAty.this, R.string.cm_load_message, requestMessage,
                new IHttpResultSuccess() {
                    @Override
                    public void success(MLHttpType.RequestType requestType,
                                        Object result) {
                        if (mIsRefresh) {
                            // A refresh discards earlier pages and keeps only this response.
                            mLBizInformationDatas = (List<MLBizInformationData>) result;// 下拉刷新重新赋值
                            mPullRefreshView.onHeaderRefreshFinish();
                        } else {
                            // When appending, the footer is finished first; if no first page
                            // exists, the page just fetched is dropped.
                            mPullRefreshView.onFooterLoadFinish();
                            if (mLBizInformationDatas == null)
                                return;
                            mLBizInformationDatas
                                    .addAll((List<MLBizInformationData>) result);
                        }

                        // The adapter always gets the whole accumulated list, not only the new
                        // page.
                        if (mLBizInformationDatas != null) {
                            mAdapterBiz.setData(mLBizInformationDatas);
                        }

                        // A short page means this was the last one: for example, 13 results turn
                        // load-more off, while exactly 20 keep it on. A null result also keeps it
                        // on.
                        if (mLBizInformationDatas != null
                                && result != null
                                && ((List<MLBizInformationData>) result).size() < 20) {
                            mPullRefreshView.setLoadMoreEnable(false);
                        } else {
                            mPullRefreshView.setLoadMoreEnable(true);
                        }
                    }
                });
    }

}
