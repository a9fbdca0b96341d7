/*
 * Shows a company's pictures in a paged grid and opens a full-screen gallery at the tapped
 * picture. The company id comes from the intent data. initPicture fetches pages of picture
 * records, and the pull listeners set mIsRefresh and nowPage before calling it, so the shared
 * success callback knows whether to replace or extend mlBizPictureDatas. The gallery reads that
 * same list through getImageData, which builds one URL per record in the same order, so gallery
 * positions line up with grid positions.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBizMorePictureAdapter;
import com.pridavex.model.MLBizPictureData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图集列表
 */
public class MLMorePicListAty extends BaseAct {

    @ViewInject(R.id.morepic_gv)
    GridView morepicgv;
    /**
     * Held records in grid order. It is null until the first response and is read both by the
     * adapter and by getImageData.
     */
    List<MLBizPictureData> mlBizPictureDatas;
    MLBizMorePictureAdapter mlBizMorePictureAdapter;
    private String companyId = "";


    /**
     * Tells the next response whether to replace (true) or append to (false) the held list.
     */
    private boolean mIsRefresh = true;
    private String pageSize = "20";
    /**
     * One-based page number; reset to 1 on pull-down and advanced by one per load-more.
     */
    private int nowPage = 1;

    @ViewInject(R.id.morepic_push)
    private AbPullToRefreshView mPullRefreshView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_morepic_list);
        ViewUtils.inject(this);
        //接收传值过来的 companyID
        if (getIntentData() != null) {
            companyId = (String) getIntentData();
        }
        initList();
        // Listeners are attached before the first fetch here, so a gesture made during that fetch
        // goes through the usual paths.
        initPullRefresh();
        initPicture();
    }

    /**
     * 初始化list
     */
    private void initList() {
        mlBizMorePictureAdapter = new MLBizMorePictureAdapter(MLMorePicListAty.this, R.layout.item_biz_morepic);
        morepicgv.setAdapter(mlBizMorePictureAdapter);
        morepicgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes both the grid and the URL list, since getImageData
                // builds one entry per held record in grid order.
                MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(MLMorePicListAty.this, getImageData(), position);
                // Anchors the popup on the first child of the window's content view, centred.
                _pop.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 查看图片
     *
     * @return
     */
    private List<String> getImageData() {
        List<String> listimage = new ArrayList<String>();
        // Only pic.get(0) of each record is used. Quotes and square brackets are stripped from it,
        // so an entry stored as ["a.jpg"] becomes a.jpg before the fixed prefix is added.
        for (int i = 0; i < mlBizPictureDatas.size(); i++) {
            //数据为 list 所以要对数据重新处理
            listimage.add("http://files.example:81/" + mlBizPictureDatas.get(i).pic.get(0)
                    .replace("\"", "").replace("[", "").replace("]", ""));
        }
        return listimage;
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
                initPicture();
            }
        });
        //设置加载更多监听器
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // No page has been held yet, so load-more just closes the footer spinner and
                // returns.
                if (mlBizPictureDatas == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;
                // Requests the next page only when at least two records are held; with zero or
                // one, nowPage stays put.
                int mltag = mlBizPictureDatas.size() - 1;
                if (mltag > 0) {
                    try {
                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    initPicture();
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
     * 获得图片数据
     */
    private void initPicture() {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("companyId", companyId);
        queryParams.put("nowPage", String.valueOf(nowPage));
        queryParams.put("pageSize", "20");
        // Sent as 0 on every request, whatever the page.
        queryParams.put("isDefault", "0");

        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BIZPICTURE, queryParams, MLBizPictureData.class, MLBizService.getInstance());
        message.setResList(true);
        loadData(MLMorePicListAty.this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType reqType, Object resText) {
                if (mIsRefresh) {
                    // Refresh replaces the held list with page 1, dropping earlier pages.
                    mlBizPictureDatas = (List<MLBizPictureData>) resText;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // On the append path with no held list, the fetched page is discarded.
                    if (mlBizPictureDatas == null) {
                        return;
                    }
                    mlBizPictureDatas.addAll((List<MLBizPictureData>) resText);
                }
                if (mlBizPictureDatas != null) {
                    mlBizMorePictureAdapter.setData(mlBizPictureDatas);
                }
                // Load-more turns off when a list is held and this page returned fewer than 20
                // records. For example, 20 keeps it on and 12 turns it off.
                if (mlBizPictureDatas != null && ((List<MLBizPictureData>) resText).size() < 20) {
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }
}
