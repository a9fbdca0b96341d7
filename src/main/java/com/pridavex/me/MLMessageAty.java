/*
 * Shows the message list, fetched twenty items per page through the MESSAGECOUNT request. onCreate
 * loads page 1 with a progress text. Each pull on the header then raises nowPage and fetches the
 * next page, whose rows go to the adapter's addData instead of replacing the list. Each page is
 * reversed before display, and the first load scrolls to its last row. Tapping a row opens the
 * detail screen with that message's id.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLMessageAdapter;
import com.pridavex.model.MLMessageData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLMessageAty extends BaseAct {
    @ViewInject(R.id.me_pullfresh)
    public AbPullToRefreshView mpullfresh;
    @ViewInject(R.id.me_list)
    public ListView mlist;
    private MLMessageAdapter mlMessageAdapter;
    List<MLMessageData> mlMessageData;
    /**
     * Page that init requests; it starts at 1 and only grows, by one per header pull.
     */
    private int nowPage=1;
    /**
     * False until the first header pull, then true for the rest of the activity, so every later
     * response goes to addData.
     */
    private boolean mIsRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsRefresh = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_me_message);
        ViewUtils.inject(this);
        // init is called before initMessgae creates the adapter. Its success callback uses
        // mlMessageAdapter, so it relies on the response arriving after onCreate returns.
        init();
        inintView();
        initMessgae();
    }

    private void inintView() {
        mpullfresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage++;
                init();
            }

        });
        // Footer load-more is off, so the header pull is the only way to fetch further pages.
        mpullfresh.setLoadMoreEnable(false);

    }

    private void init() {
        Map<String,String> map=new HashMap<>();
        map.put("nowPage",""+nowPage);
        map.put("pageSize","20");
        MLHttpRequestMessage message=new MLHttpRequestMessage(MLHttpType.RequestType.MESSAGECOUNT, map, MLMessageData.class, MLMeService.getInstance());
        message.setResList(true);
        String load = null;
        // Only the first non-refresh load of page 1 passes a loading text; every other call passes
        // null.
        if (!mIsRefresh&&nowPage==1){
            load = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(this, load, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType type, Object obj) {
                if (obj!=null){
                    // Flips the page's order in place, so the last item the server sends becomes
                    // this page's first row.
                    Collections.reverse((List) obj);
                }
                mlMessageData= (List<MLMessageData>) obj;
                if (mIsRefresh) {
                    mpullfresh.onHeaderRefreshFinish();
                    mlMessageAdapter.addData(mlMessageData);
                } else {
                    mlMessageAdapter.setData(mlMessageData);
                    if (mlMessageData != null) {
                        // Scrolls to the bottom row, which after the reverse is the first item the
                        // server sent; for 20 items that is position 19.
                        mlist.setSelection(mlMessageData.size() - 1);
                    }
                }
            }
        });
    }

    private void initMessgae() {
        mlMessageAdapter=new MLMessageAdapter(this,R.layout.item_me_message);
        mlist.setAdapter(mlMessageAdapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the adapter's list instead of the last page, so index i matches the row
                // actually shown after addData.
                mlMessageData=mlMessageAdapter.getList();
                startAct(MLMessageAty.this,MLMessageDetailAty.class,mlMessageData.get(i).id);
            }
        });
    }

    @OnClick(R.id.me_iv_left)
    public void backOnClick(View view){
        finish();
    }

}
