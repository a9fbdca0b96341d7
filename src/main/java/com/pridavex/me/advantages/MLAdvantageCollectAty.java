/*
 * Lists the user's collected items of one kind, chosen by the car state saved in MLAppDiskCache,
 * with pull-to-refresh and load-more, and opens a tapped item's detail screen by its id. onCreate
 * only sets the title, flag, adapter and listeners, and onResume starts again from page 1 each
 * time the screen appears. initAccentCar sends the flag, page and page size, and mIsRefresh
 * decides whether its reply replaces mlAccendCarDatas or is appended to it before the whole list
 * is handed to the adapter.
 */
package com.pridavex.me.advantages;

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
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLAdvantageCollectAdapter;
import com.pridavex.model.MLAdvantageCollectData;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@description 优势件/二手件收藏界面
 */
public class MLAdvantageCollectAty extends BaseAct {

    @ViewInject(R.id.second_pullview)
    private AbPullToRefreshView mPullRefreshView;

    @ViewInject(R.id.secondcar_lv)
    public ListView mlSecondcarLv;
    @ViewInject(R.id.titlebar_tv)
    public TextView title;
    private boolean mIsRefresh = true;
    List<MLAdvantageCollectData> mlAccendCarDatas;
    MLAdvantageCollectAdapter mlSecondCarAdapter;
    /**
     * Kept equal to the 20 used in the short-page check in initAccentCar.
     */
    private String pageSize = "20";
    private int nowPage = 1;
    /**
     * Sent as isSecondHandFlag in each list request.
     */
    private String isSecondHandCarFlag = "1";
    private String cartype = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_advantage_collect);
        ViewUtils.inject(this);
        // State 1 selects the advantage list with flag 0, and state 2 selects the second-hand list
        // with flag 1; any other value keeps the default flag 1 and the layout's own title.
        cartype = MLAppDiskCache.getCarState();
        if(MLStrUtil.compare(cartype,"1")){
            title.setText("优势件收藏");
            isSecondHandCarFlag = "0";
        }
        if(MLStrUtil.compare(cartype,"2")){
            isSecondHandCarFlag = "1";
            title.setText("二手件收藏");
        }
        initList();
        initPullRefresh();

    }

    @Override
    protected void onResume() {
        // Loading here also covers the first open, since onResume follows onCreate, and reloads
        // page 1 each time the screen returns, for example from the detail screen.
        super.onResume(); mIsRefresh = true; nowPage = 1; initAccentCar();
    }

    private void initList() {
        mlSecondCarAdapter = new MLAdvantageCollectAdapter(this, R.layout.item_advantage);
        mlSecondcarLv.setAdapter(mlSecondCarAdapter);
        mlSecondcarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The saved state is written back before the detail screen opens, and the detail
                // screen is given only the item id.
                if(MLStrUtil.compare(cartype,"1")){

                    MLAppDiskCache.setCarState("1");
                }
                if(MLStrUtil.compare(cartype,"2")){

                    MLAppDiskCache.setCarState("2");

                }
                // The adapter is given mlAccendCarDatas after every reply that updates it, so
                // position indexes the same rows that are shown.
                startAct(MLAdvantageCollectAty.this, MLAdvantageDetailAty.class,mlAccendCarDatas.get(position).id);

            }
        });

    }

    private void initPullRefresh() {
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                initAccentCar();
            }

        });

        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Before any reply there is no list to extend, so the spinner is closed and no
                // request is sent.
                if (mlAccendCarDatas == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;
                // Load-more runs only when the list holds at least two items: with 1 item, size is
                // 0 and no request is sent.
                int size = mlAccendCarDatas.size() - 1;
                if (size > 0) {
                    try {
                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    initAccentCar();
                }
            }

        });
    }


    private void initAccentCar() {
        Map<String, String> map = new HashMap<>();

        map.put("isSecondHandFlag", isSecondHandCarFlag);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);

        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.ADVANTAGECOLLCETLIST, map, MLAdvantageCollectData.class,
                MLCarListService.getInstance());
        msg.setResList(true);
        loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                // A refresh takes the reply list itself as mlAccendCarDatas, and later pages are
                // added into that same list object.
                if (mIsRefresh) {
                    mlAccendCarDatas = (List<MLAdvantageCollectData>) obj;
                    mPullRefreshView.onHeaderRefreshFinish();

                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // Pages that arrive before any first page are dropped.
                    if (mlAccendCarDatas == null) return;
                    mlAccendCarDatas.addAll((List<MLAdvantageCollectData>) obj);
                }

                if (mlAccendCarDatas != null) mlSecondCarAdapter.setData(mlAccendCarDatas);

                 // The size check counts only the page just returned, not the accumulated list. For
                 // example, a later page of 15 or a first page of 12 disables load-more, while a
                 // full page of 20 keeps it enabled.
                 if (obj != null && ((List<MLAdvantageCollectData>) obj).size() < 20) {
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }
    @OnClick(R.id.titlebar_tv_left)
    public void backOnClick(View view){
        finish();
    }
}
