/*
 * Lists videos page by page with pull-to-refresh, load-more and a keyword search, and opens a
 * tapped video's url in MLVideoWebAty. Every load goes through initInfo, which sends the page
 * number and keyword; the shared mIsRefresh flag decides whether the reply replaces the adapter's
 * rows or is appended to them, while nowPage and key hold the paging and search state between
 * calls.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLVideoAdapter;
import com.pridavex.model.MLVideoData;
import com.pridavex.service.MLShopAdvertiseService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 视频管理界面
 */
public class VideoMangerAty extends BaseAct {

    @ViewInject(R.id.convert_listview)
    private ListView mlconvertLv;

    @ViewInject(R.id.convert_pullview)
    private AbPullToRefreshView mlpulliview;

    @ViewInject(R.id.et_search)
    private EditText search;

    /**
     * nowPage starts at 1, is reset to 1 by refresh and search, and grows by one on each
     * load-more.
     */
    private int nowPage = 1;
    private boolean mIsRefresh = false;
    MLVideoAdapter mlConvertListAdapter;

    /**
     * The last searched keyword; refresh and load-more reuse it so later pages stay within the
     * same search.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_video);
        ViewUtils.inject(this);
        initResh();
        initList();
        // The first load runs with mIsRefresh false and page 1, so it shows the loading message
        // and its rows are appended to the empty adapter.
        initInfo("" + nowPage, "" +key);
    }


    private void initResh(){
        mlpulliview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                initInfo("" + nowPage, "" +key);
            }

        });

        mlpulliview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mIsRefresh = false;
                nowPage += 1;
                initInfo("" + nowPage, "" +key);
            }

        });
    }

    /**
     * The key parameter shadows the field of the same name; every caller passes the field's value.
     */
    private void initInfo(String page, String key) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("nowPage", page);
        map.put("key", key + "");

        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.FIND_VIDEOS, map, MLVideoData.class,
                MLShopAdvertiseService.getInstance());
        msg.setResList(true);
        // Turns on the library's memory cache for this request, with 1000 * 5 as its time setting.
        msg.configMemoryHttpCache(true, 1000 * 5L);
        String doingMsg = null;
        // Only the first plain load shows a progress message: refresh and search run with
        // mIsRefresh true, and load-more runs with page 2 or higher, so none of them show it.
        if(!mIsRefresh && MLStrUtil.compare(page, "1"))
            doingMsg = MLToolUtil.getResourceString(R.string.cm_load_message);
        loadData(this, doingMsg, msg, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                List<MLVideoData> datas = (List<MLVideoData>) obj;
                // Refresh and search replace the rows and close the header spinner; load-more
                // closes the footer spinner and appends.
                if (mIsRefresh) {
                    mlpulliview.onHeaderRefreshFinish();
                    mlConvertListAdapter.setData(datas);
                } else {
                    mlpulliview.onFooterLoadFinish();
                    mlConvertListAdapter.addData(datas);
                }

            }
        });
    }


    private void initList() {
        mlConvertListAdapter = new MLVideoAdapter(this, R.layout.item_video_list);
        mlconvertLv.setAdapter(mlConvertListAdapter);
        mlconvertLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLVideoData mlInfoData = (MLVideoData) parent.getAdapter().getItem(position);
                startAct(VideoMangerAty.this, MLVideoWebAty.class, mlInfoData.url);

            }
        });
    }


    @OnClick({R.id.btn_search, R.id.titlebar_tv_left})
    private void allOnclick(View view) {
        switch (view.getId()) {

            case R.id.titlebar_tv_left:
                finish();

                break;
            case R.id.btn_search:
                nowPage=1;
                mIsRefresh=true;
                key = search.getText().toString();

                initInfo(""+nowPage,key+"");

                break;
        }

    }
}
