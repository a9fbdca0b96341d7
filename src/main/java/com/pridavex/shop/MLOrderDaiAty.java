/*
 * Shows a paged list of orders awaiting shipment (orderState 1), with header pulls resetting to
 * page 1 and replacing the list, and footer pulls advancing nowPage and appending. Row buttons
 * reach this screen as MLOrderListData events on EventBus, routed to btnOnClick only between
 * onResume and onPause. A remind action sends a reminder request after a confirm dialog; a genzong
 * action opens the tracking screen. A successful reminder, or a return from the detail screen with
 * request and result code 1, reloads page 1 and replaces the list.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLOrderAdapter;
import com.pridavex.model.MLOrderListData;
import com.pridavex.service.MLCarListService;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待发货
 */
public class MLOrderDaiAty extends BaseAct {
    @ViewInject(R.id.titlebar_tv)
    public TextView title;
    @ViewInject(R.id.myorder_lv)
    public ListView myorderlv;
    MLOrderAdapter mlOrderAdapter;
    /**
     * Rows given to the adapter; tap positions and appends both use this list, so it must stay the
     * one last passed to setData.
     */
    List<MLOrderListData> mlOrderListDatas;
    @ViewInject(R.id.myorder_pullview)
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Starts true so the first response replaces the list; every reload path sets it back to true
     * before requesting page 1.
     */
    private boolean mIsRefresh = true;
    /**
     * Must agree with the literal 20 in the success callback, which decides whether more pages
     * exist.
     */
    private String pageSize = "20";
    private int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myorder_list);
        ViewUtils.inject(this);
        title.setText("待发货");
        inintList();
        initOrderList();
        initPullRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes btnOnClick by name for MLOrderListData events; with unregister in onPause,
        // button events are handled only while this screen is in front.
        EventBus.getDefault().register(this, "btnOnClick", MLOrderListData.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void inintList() {
        //加载订单列表
        mlOrderAdapter = new MLOrderAdapter(this, R.layout.item_myorder);
        myorderlv.setAdapter(mlOrderAdapter);
        myorderlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Besides the kid it passes 1, the same value onActivityResult checks as its
                // request code before reloading.
                startAct(MLOrderDaiAty.this, MLOrderDetailAty.class, mlOrderListDatas.get(position).kid, 1);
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
                if (mlOrderListDatas == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;
                // With zero or one loaded rows no request is sent; with 20 rows nowPage goes from
                // 1 to 2.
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

    public void btnOnClick(final MLOrderListData mlOrderListData) {
        // clickstate picks the action; any value other than remind or genzong does nothing.
        if (MLStrUtil.compare(mlOrderListData.clickstate, "remind")) {
            AlertDialog builder = MLDialogUtils.getAlertDialog(this).setTitle("提示").setMessage("确认提醒发货？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The reminder is sent only after the user confirms; the cancel button has no
                    // listener and just closes the dialog.
                    initRemind(mlOrderListData.orderId);
                }
            }).setNegativeButton("取消", null).show();
            MLDialogUtils.setDialogTitleColor(builder, this.getResources().getColor(R.color.biz_font_blue));
        }
        if (MLStrUtil.compare(mlOrderListData.clickstate, "genzong")) {
            // Tracking is opened with orderId, not the kid that the detail screen receives.
            startAct(MLOrderDaiAty.this, MLOrderTrackAty.class, mlOrderListData.orderId);
        }
    }

    public void initRemind(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The reply is read as a single String rather than a list, so setResList is not called
        // here.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.REMINDORDER, map, String.class, MLMeService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                String str = (String) obj;
                // Only the exact text true counts as success; any other reply shows no message and
                // causes no reload.
                if (MLStrUtil.compare("true", str)) {
                    showMessage(MLOrderDaiAty.this, "提醒发货成功，请耐心等待");
                    // Resets paging so the reload replaces the list with page 1 instead of
                    // appending to it.
                    mIsRefresh = true;
                    nowPage = 1;
                    initOrderList();
                }
            }
        });
    }

    private void initOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);
        // Status 1 selects orders awaiting shipment.
        map.put("orderState", "1");
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERLISTALL, map, MLOrderListData.class, MLCarListService.getInstance());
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
                    // An append with no earlier list is dropped; the footer spinner is already
                    // closed.
                    if (mlOrderListDatas == null) {
                        return;
                    }
                    mlOrderListDatas.addAll((List<MLOrderListData>) obj);
                }
                if (mlOrderListDatas != null) {
                    mlOrderAdapter.setData(mlOrderListDatas);
                }
                // Fewer than 20 rows marks the last page and turns footer loading off; a full page
                // or a null response keeps it on.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //1 为申请退货成功页面返回
        if (requestCode == 1 && resultCode == 1) {
            //刷新订单数据
            mIsRefresh = true;
            // mIsRefresh was set just above, so this reload replaces the list rather than
            // appending to it.
            nowPage = 1;
            initOrderList();
            // The dialog only informs; its confirm handler is empty, so pressing it just closes
            // the dialog.
            AlertDialog builder = MLDialogUtils.getAlertDialog(this).setTitle("提示").setMessage("您的退货申请提交成功，请等待审核处理...").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            MLDialogUtils.setDialogTitleColor(builder, this.getResources().getColor(R.color.biz_font_blue));
        }
    }
}
