/*
 * Shows the user's trade records page by page, with an optional date range filter, a summary of
 * total amount and count, and follow-up actions that depend on each record's status. init() loads
 * one page of TRADELIST. The mIsRefresh and nowPage fields decide whether that page replaces the
 * list or is appended, and each successful load then calls chaxun() to refresh the totals under
 * the same filter. The date pickers set startDate and endDate, and the query button sets
 * isDateSearch before reloading from page 1. Tapping a record opens a status menu whose choices
 * open the comment screen, confirm receipt or request a return, and the last two reload page 1 on
 * success.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDateUtil;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLTradeListAdapter;
import com.pridavex.biz.MLCommentBizAty;
import com.pridavex.model.MLSearchData;
import com.pridavex.model.MLTradeListData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLTradeListAty extends BaseAct {
    @ViewInject(R.id.item_list)
    private ListView mListTransaction; //交易列表
    private MLTradeListAdapter mAdapterTransaction; //数据适配器
    private boolean mIsRefresh = true;
    private int nowPage = 1;
    /**
     * Mirrors the adapter's rows: it is cleared on a refresh and extended with every loaded page,
     * so a list position indexes the same record here. The click handler and the request methods
     * read their records from it.
     */
    List<MLTradeListData> tradedatas = new ArrayList<MLTradeListData>();
    /**
     * Position of the last tapped row, kept in a field because the menu callbacks, and initConfirm
     * and initreturn in turn, run after the click handler has returned.
     */
    int clickedPosition;
    @ViewInject(R.id.interact_refresh)
    private AbPullToRefreshView mrefresh;
    @ViewInject(R.id.shopcar_tv_TotalNum)
    private TextView totalNum;
    @ViewInject(R.id.tv_bishu)
    private TextView totalBishu;

    @ViewInject(R.id.tv_start_date)
    private TextView mstartDate;
    @ViewInject(R.id.tv_end_date)
    private TextView mendDate;
    /**
     * Set to "1" when both dates are set for the query and "0" when neither is; it is sent with
     * every list and totals request.
     */
    private String isDateSearch = "0";
    /**
     * Dates are held as year-month-day text without zero padding, matching the two date TextViews,
     * and stay empty until picked.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_trade);
        ViewUtils.inject(this);
        initFresh(); //刷新
        initTransaction();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume and replaces the list, so returning from the
        // comment screen refreshes the list.
        mIsRefresh = true;
        nowPage = 1;
        init(); //初始化订单
    }

    private void initFresh() {
        // Pull-down always restarts from page 1 under the current filter and replaces the list.
        mrefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                init(); //初始化订单
            }
        });

        mrefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Loading more appends the next page under the same date filter.
                mIsRefresh = false;
                nowPage += 1;
                init(); //初始化订单
            }
        });
    }

    /**
     * Handles the two date fields and the query button; picking a date only stores it, and nothing
     * is loaded until the query button is pressed.
     */
    @OnClick({R.id.tv_start_date,R.id.tv_end_date,R.id.btn_chaxun})
    private void allOnClick(View view){
        switch (view.getId()) {
            case R.id.tv_start_date:

                // The start date is not compared with the end date here; only picking the end date
                // compares the two.
                MLDialogUtils.choiceTime(this, startDate, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                        // DatePicker months are zero-based, hence the +1; month index 0 with day 7
                        // produces a text ending in "-1-7".
                        mstartDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        startDate =  year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    }
                });
                break;

            case R.id.tv_end_date:

                MLDialogUtils.choiceTime(this, endDate, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The new end date is compared with the start text currently shown; when
                        // MLDateUtil.compareTime returns true, a toast is shown and both the
                        // TextView and endDate keep their previous value.
                        if (MLDateUtil.compareTime(mstartDate.getText().toString(), year + "-" + (monthOfYear + 1) + "-" + dayOfMonth)) {

                            Toast.makeText(getBaseContext(), "起始时间不能大于结束时间", Toast.LENGTH_LONG).show();

                        } else {
                            mendDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                        }
                    }
                });
                break;

            case R.id.btn_chaxun:
                // Exactly one date set is refused with a message, both empty means an unfiltered
                // query, and both set means a date range query. The checks read the TextViews,
                // which are written together with startDate and endDate, so they hold the same
                // text.
                if (MLStrUtil.isEmpty(mendDate.getText().toString()) && !MLStrUtil.isEmpty(mstartDate.getText().toString())) {
                    showMessage(this, "结束时间不能为空");
                } else if (!MLStrUtil.isEmpty(mendDate.getText().toString()) && MLStrUtil.isEmpty(mstartDate.getText().toString())) {
                    showMessage(this, "开始时间不能为空");
                } else {

                    if (MLStrUtil.isEmpty(mendDate.getText().toString()) && MLStrUtil.isEmpty(mstartDate.getText().toString())) {
                        isDateSearch = "0";
                    } else {
                        isDateSearch = "1";
                    }
                     // A new query always replaces the list, so paging restarts at 1.
                     mIsRefresh = true;
                    nowPage = 1;
                    init();

                }
                break;
        }

    }
    /**
     * Fetches the totals for the current filter and writes allMoney and successCount into the two
     * summary TextViews. It sends the same isDateSearch, startDate and endDate values as init(),
     * so the totals match the list's filter.
     */
    private void chaxun(){

        Map<String, String> map = new HashMap<String, String>();
        map.put("isDateSearch", ""+isDateSearch);
        map.put("startDate", ""+startDate);
        map.put("endDate", ""+endDate);
        MLHttpRequestMessage message =new MLHttpRequestMessage(MLHttpType.RequestType.FIND_RECORD_COUNT,map,MLSearchData.class, MLMeService.getInstance());

        loadData(this,null,message,new IHttpResultSuccess(){

            @Override
            public void success(MLHttpType.RequestType requestType, Object obj) {
                 MLSearchData mlSearchData=(MLSearchData)obj;
                totalNum.setText(""+ mlSearchData.allMoney);
                totalBishu.setText(""+mlSearchData.successCount);

            }
        });
    }

    private  void init(){

        Map<String, String> map = new HashMap<String, String>();

        map.put("nowPage", nowPage + "");
        map.put("isDateSearch", ""+isDateSearch);
        map.put("startDate", ""+startDate);
        map.put("endDate", ""+endDate);
        // Asks for 20 records per page, with nowPage counting from 1.
        map.put("pageSize", "20");
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.TRADELIST, map,
                MLTradeListData.class, MLMeService.getInstance());
        message.setResList(true);
    String reMsg = null;

        // A loading message is chosen only for page 1 when this is not a refresh; otherwise reMsg
        // stays null.
        if (!mIsRefresh && nowPage == 1) {
            reMsg = MLToolUtil
                    .getResourceString(R.string.cm_load_message);
        }

        loadData(this, reMsg, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object obj) {
              List<MLTradeListData> pageData=(List<MLTradeListData>)obj;
             // On a refresh the mirror list is cleared, the adapter's data is replaced and the
             // header spinner stops; on a footer load the page is appended and the footer spinner
             // stops. For example, after pages 1 and 2 of 20 rows each, a refresh leaves 20 rows
             // in both the adapter and tradedatas.
             if(mIsRefresh){
                 tradedatas.clear();
                 mrefresh.onHeaderRefreshFinish();
                 mAdapterTransaction.setData( pageData);
             }else{
                 mrefresh.onFooterLoadFinish();
                 mAdapterTransaction.addData( pageData);
             }
             // A null page adds nothing to tradedatas, although it was still passed to the adapter
             // above.
             if(pageData!=null){
                 tradedatas.addAll(pageData);
             }
                // Totals are refreshed only after a successful page load, so they follow every
                // reload and every appended page.
                chaxun();
            }
        });


    }

    private void initTransaction(){

        mAdapterTransaction=new MLTradeListAdapter(this,R.layout.item_trade_list);

        mListTransaction.setAdapter(mAdapterTransaction);

        mListTransaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
               // Stored before the menu opens so that the chosen action can find this record
               // later.
               clickedPosition=position;
                // There are three separate status checks, and because their texts differ, at most
                // one menu opens; a record with any other status gets no menu. This first status
                // offers commenting, which opens MLCommentBizAty with the record's recordNumber.
                if(MLStrUtil.compare("待评论",tradedatas.get(position).recordType)){
                    AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(MLTradeListAty.this);
                      String[] s= new String[]{"评论","取消"};
                    builder.setItems(s, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Index 0 is the first item in the array; the last item, cancel, has
                            // no action beyond the dialog closing.
                            if(i==0){
                                startAct(MLTradeListAty.this,MLCommentBizAty.class,tradedatas.get(clickedPosition).recordNumber);

                            }

                        }
                    });
                    builder.show();
                }

                // The menu items are confirm receipt at index 0, return at index 1 and cancel at
                // index 2.
                if(MLStrUtil.compare("待收货",tradedatas.get(position).recordType)){
                    AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(MLTradeListAty.this);
                    String[] s= new String[]{"确定收货","退货","取消"};
                    builder.setItems(s, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(i==0){
                                initConfirm();

                            }
                            if(i==1){
                                initreturn();
                            }

                        }
                    });
                    builder.show();
                }
                // A refused return can be applied for again, which sends the same RETURNBIZ
                // request as the return option above.
                if(MLStrUtil.compare("拒绝退货",tradedatas.get(position).recordType)){
                    AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(MLTradeListAty.this);
                    String[] s= new String[]{"重新申请退货","取消"};
                    builder.setItems(s, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(i==0){
                                initreturn();
                            }

                        }
                    });
                    builder.show();
                }

            }

        });
    }

    /**
     * Sends the tapped record's recordNumber as a CONFIRMRECEIPT request. The record is looked up
     * through clickedPosition in tradedatas, so it is whichever row sits at that position when the
     * menu item is picked.
     */
    private void initConfirm(){

        Map<String,String> map=new HashMap<String, String>();
        map.put("recordNumber",tradedatas.get(clickedPosition).recordNumber);
        MLHttpRequestMessage message =new MLHttpRequestMessage(MLHttpType.RequestType.CONFIRMRECEIPT,map,String.class,MLMeService.getInstance());

        loadData(this,R.string.cm_load_message,message,new IHttpResultSuccess(){

            @Override
            public void success(MLHttpType.RequestType requestType, Object obj) {
                showMessage(MLTradeListAty.this,"收货成功");
                // After success the list reloads from page 1 and replaces the list.
                mIsRefresh=true;
                nowPage=1;
                init();
            }
        });


    }
    /**
     * Requests a return for the tapped record with RETURNBIZ, and like initConfirm it reloads page
     * 1 on success so the list shows what the server now returns.
     */
    private void initreturn(){

        Map<String,String> map=new HashMap<String, String>();
        map.put("recordNumber",tradedatas.get(clickedPosition).recordNumber);
        MLHttpRequestMessage message =new MLHttpRequestMessage(MLHttpType.RequestType.RETURNBIZ,map,String.class,MLMeService.getInstance());

        loadData(this,R.string.cm_load_message,message,new IHttpResultSuccess(){

            @Override
            public void success(MLHttpType.RequestType requestType, Object obj) {
                showMessage(MLTradeListAty.this,"正在申请退货");
                mIsRefresh=true;
                nowPage=1;
                init();
            }
        });


    }

    @OnClick(R.id.titlebar_iv_leftAction)
    public void backOnClick(View view) {
        finish();

    }

}
