/*
 * Shows a paged list of bank-card rule records from MLMeService, 20 per page. Pulling down reloads
 * page 1 and replaces the list; pulling up requests the next page and appends it. The pull
 * listeners set nowPage and mIsRefresh, then call initlist, whose success callback reads
 * mIsRefresh to choose between replacing and appending. Tapping a row whose cashState is "失败"
 * shows that row's failInfo.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBankRuleAdapter;
import com.pridavex.model.MLBankRuleData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//银行卡规则列表
public class MLBankCardRuleAty extends BaseAct {

    @ViewInject(R.id.bank_list)
    public ListView mlist;

    @ViewInject(R.id.bank_pullview)
    public AbPullToRefreshView mfreshview;

    List<MLBankRuleData> datas;

    MLBankRuleAdapter mlBankRuleAdapter;

    /**
     * Set to true by a pull-down and to false by a pull-up. It starts as false, so the first load
     * takes the append branch and calls onFooterLoadFinish.
     */
    private boolean mIsRefresh = false;

    /**
     * A page number that starts at 1 and is sent as a string. A pull-down resets it to 1, and each
     * pull-up adds 1 before the request.
     */
    private int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bank_rule);
        ViewUtils.inject(this);

        // init must run before initlist, because the success callback uses mlBankRuleAdapter,
        // which init creates.
        init();
        inintView();
        initlist();
    }

    private void inintView() {
        mfreshview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                //重新加载第一页数据
                mIsRefresh = true;
                nowPage = 1;
                initlist();

            }
        });
        mfreshview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                //加载下一页数据
                mIsRefresh = false;
                nowPage = nowPage + 1;
                initlist();
            }
        });
    }
    private void initlist() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", "20");
        // For example, after two pull-ups the request carries pageSize "20" and nowPage "3".
        params.put("nowPage", nowPage+"");

        MLHttpRequestMessage msg = new MLHttpRequestMessage(RequestType.BANKRULE, params,
                MLBankRuleData.class, MLMeService.getInstance());
        // Paired with the cast of the result to List<MLBankRuleData> in the callback below.
        msg.setResList(true);
        // A loading message is passed only for the first page when it is not a refresh. On the
        // initial load, mIsRefresh is false and nowPage is 1, so the message is used. A pull-up
        // (nowPage 2 or more) or a pull-down (mIsRefresh true) gets null.
        String loadingMessage = (mIsRefresh || nowPage > 1) ? null
                : MLToolUtil.getResourceString(R.string.cm_load_message);
        loadData(this, loadingMessage, msg, new IHttpResultSuccess() {

            @Override
            public void success(RequestType typ, Object obj) {
                datas = (List<MLBankRuleData>) obj;
                // A refresh replaces the adapter's data. Any other load, including the very first
                // one, adds to the rows already there.
                if (mIsRefresh) {
                    mfreshview.onHeaderRefreshFinish();
                    mlBankRuleAdapter.setData(datas);
                } else {
                    mfreshview.onFooterLoadFinish();
                    mlBankRuleAdapter.addData(datas);
                }
            }
        });
    }

    private void init() {
        mlBankRuleAdapter= new MLBankRuleAdapter(this,R.layout.item_bank_rule);
        mlist.setAdapter(mlBankRuleAdapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLBankRuleData item = (MLBankRuleData) parent.getItemAtPosition(position);
                // Only rows whose cashState equals "失败" react to a tap; other rows do nothing.
                if(MLStrUtil.compare(item.cashState,"失败")){
                    showMessage(MLBankCardRuleAty.this,item.failInfo);
                }
            }
        });
    }

    @OnClick(R.id.head_left_btn)
    private void leftOnclick(View v) {
        finish();
    }

}
