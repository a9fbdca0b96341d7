/*
 * Lists orders waiting for receipt (orderState "3") in pages of 20, with pull-to-refresh and
 * load-more. initOrderList is the single loader; mIsRefresh and nowPage, set by each caller
 * beforehand, decide whether a fetched page replaces the list or is appended. MLOrderListData
 * events delivered over EventBus either confirm receipt, which reloads page 1 on success, or open
 * tracking. Tapping a row opens MLOrderDetailAty with request code 1, and a returned result of 1
 * reloads the list and shows a notice.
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
 * 待收货页面
 */
public class MLOrderShouAty extends BaseAct {

    @ViewInject(R.id.titlebar_tv)
    public TextView title;

    @ViewInject(R.id.myorder_lv)
    public ListView myorderlv;

    @ViewInject(R.id.myorder_pullview)
    private AbPullToRefreshView mPullRefreshView;

    MLOrderAdapter mlOrderAdapter;
    /**
     * Backing list for the adapter, null until the first refresh succeeds; appended pages are
     * added to this same list.
     */
    List<MLOrderListData> mlOrderListDatas;

    /**
     * True makes the next response replace the list; false appends it.
     */
    private boolean mIsRefresh = true;
    private String pageSize = "20";
    /**
     * One-based page number sent as "nowPage".
     */
    private int nowPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myorder_list);
        ViewUtils.inject(this);

        title.setText("待收货");

        // The adapter is set before the first load so the load callback has an adapter to fill.
        inintList();

        initOrderList();

        initPullRefresh();
    }

    //--------------------事件总线--------------------

    @Override
    protected void onResume() {
        super.onResume();
        // btnOnClick is registered as the handler for MLOrderListData events only while the screen
        // is resumed, and it is unregistered in onPause, so a hidden screen does not react.
        EventBus.getDefault().register(this, "btnOnClick", MLOrderListData.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void btnOnClick(final MLOrderListData model) {

        // clickstate "queren" asks for confirmation and then calls receive; "genzong" opens
        // tracking with the orderId; other values are ignored.
        if (MLStrUtil.compare(model.clickstate, "queren")) {

            MLDialogUtils.getAlertDialog(this)
                    .setTitle("提示")
                    .setMessage("是否确认收货？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            receive(model.orderId);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

        } else if (MLStrUtil.compare(model.clickstate, "genzong")) {
            startAct(this, MLOrderTrackAty.class, model.orderId);
        }
    }

    private void inintList() {
        mlOrderAdapter = new MLOrderAdapter(this, R.layout.item_myorder);
        myorderlv.setAdapter(mlOrderAdapter);
        myorderlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 1 pairs with the check in onActivityResult; the tapped row's kid
                // becomes the detail screen's order key.
                startAct(MLOrderShouAty.this, MLOrderDetailAty.class, mlOrderListDatas.get(position).kid,1);
            }
        });
    }

    private void initPullRefresh() {
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(final AbPullToRefreshView view) {
                // Pull-down resets to page 1 in replace mode.
                mIsRefresh = true;
                nowPage = 1;
                initOrderList();
            }
        });

        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Nothing has loaded yet, so the footer spinner is stopped and no request is sent.
                if (mlOrderListDatas == null) {
                    view.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;

                // count > 0 requires at least two loaded items. E.g. 20 items give count 19, so
                // nowPage goes from 1 to 2 and the next page is requested in append mode.
                int count = mlOrderListDatas.size() - 1;
                if (count > 0) {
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

    //确认收货

    public void receive(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // Sent through MLMeService as SHOP_RECEIVE. Only a "true" reply shows the message and
        // reloads; other replies change nothing.
        MLHttpRequestMessage mlHttpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.SHOP_RECEIVE, params, String.class, MLMeService.getInstance());
        loadData(this, R.string.cm_load_message, mlHttpRequestMessage, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                String result = (String) obj;
                if (MLStrUtil.compare("true", result)) {
                    MLOrderShouAty.this.showMessage(MLOrderShouAty.this,"确认收货成功");
                    // The reload goes back to page 1 and replaces the whole list.
                    mIsRefresh = true;
                    nowPage = 1;
                    initOrderList();
                }
            }
        });

    }

    private void initOrderList() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("nowPage", String.valueOf(nowPage));
        params.put("pageSize", pageSize);//每页显示行数
        // "3" selects the order state this screen lists; setResList(true) makes the response
        // arrive as a List of MLOrderListData, which the callback casts.
        params.put("orderState", "3");


        MLHttpRequestMessage mlHttpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERLISTALL, params, MLOrderListData.class, MLCarListService.getInstance());
        mlHttpRequestMessage.setResList(true);

        loadData(this, R.string.cm_load_message, mlHttpRequestMessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                // Replace mode takes the fetched list object itself and stops the header spinner.
                if (mIsRefresh) {
                    mlOrderListDatas = (List<MLOrderListData>) obj;
                    mPullRefreshView.onHeaderRefreshFinish();

                } else {
                    mPullRefreshView.onFooterLoadFinish();

                    // Append mode with no list yet stops the footer and drops the page.
                    if (mlOrderListDatas == null) return;
                    mlOrderListDatas.addAll((List<MLOrderListData>) obj);
                }

                if (mlOrderListDatas != null) {
                    mlOrderAdapter.setData(mlOrderListDatas);
                }

                // Compares the size of the page just fetched, so a short page disables load-more.
                if (obj != null && ((List<MLOrderListData>) obj).size() < 20) {
                    // E.g. a page of 7 turns load-more off, and a later refresh returning 20 turns
                    // it back on.
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }

            }
        });


    }

    @OnClick(R.id.titlebar_leftbtn)
    private void leftOnclick(View view) {

        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 with result 1 means the detail screen's return application succeeded: the list
        // reloads from page 1 and a notice is shown whose button only closes it.
        if(requestCode==1&&resultCode==1){
            mIsRefresh = true;
            nowPage = 1;
            initOrderList();
            AlertDialog dialog1 = MLDialogUtils.getAlertDialog(this).setTitle("提示")
                    .setMessage("您的退货申请提交成功，请等待审核处理...")
                    .setPositiveButton("确认",new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            MLDialogUtils.setDialogTitleColor(dialog1,getResources().getColor(R.color.biz_font_blue));
        }
    }
}
