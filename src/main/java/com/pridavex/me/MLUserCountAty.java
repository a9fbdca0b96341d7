/*
 * Lists users twenty per page with a total, and supports pull-down refresh, pull-up paging and
 * keyword search. nowPage and mIsRefresh are shared between the pull listeners and UserList. Each
 * listener sets them before calling UserList, and the success callback reads mIsRefresh to decide
 * whether to replace the adapter's rows or append to them. The search button builds its own
 * request for page one and always replaces the rows. The adapter must exist before the first
 * response arrives, so onCreate builds the list before loading.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLUserCountAdapter;
import com.pridavex.model.MLUserCountData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLUserCountAty extends BaseAct {

    @ViewInject(R.id.et_search)
    public EditText msearch;
    @ViewInject(R.id.usercount_lv)
    public ListView userListView;
    @ViewInject(R.id.title_toal)
    public TextView mtoal;

    MLUserCountAdapter mlUserCountAdapter;

    @ViewInject(R.id.shop_pullview)
    private AbPullToRefreshView mlpulliview;
    /**
     * Page number sent with the next request. It starts at 1, refresh and search reset it to 1,
     * and only the footer listener increases it.
     */
    private  int nowPage =1;
    /**
     * True only for a pull-down refresh. The first load and footer loads leave it false, so their
     * results are appended.
     */
    private boolean mIsRefresh =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_usercount);
        ViewUtils.inject(this);
        initList();
        inintView();
        UserList();

    }

    private void inintView() {
        mlpulliview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {


            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh =true;
                nowPage = 1;
                // Clearing the box first keeps page one and later page loads on the same query.
                msearch.setText("");
                UserList();
            }



        });
        mlpulliview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mIsRefresh =false;
                nowPage +=1;
                UserList();
            }
        });
    }

    public void UserList() {

        // The trimmed box text is sent as key only when it is non-empty. A footer load after a
        // search therefore pages through the same query.
        String key = msearch.getText().toString().trim();

        Map<String, String> map = new HashMap<String, String>();
        if(!MLStrUtil.isEmpty(key)){
            map.put("key", key);
        }
        map.put("nowPage", nowPage+"");
        map.put("pageSize", "20");


        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.USERCOUNT, map, MLUserCountData.class, MLMeService.getInstance());

        String loadmsg =null;
        // Only the first load from onCreate shows a loading message: refresh sets mIsRefresh, and
        // footer loads have nowPage of 2 or more. For example, after two footer loads nowPage is
        // 3, so loadmsg stays null and the request asks for page 3 with pageSize 20.
        boolean isLoadding =!mIsRefresh && nowPage == 1;
        if(isLoadding){
            loadmsg =  MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(this, loadmsg, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType type, Object obj) {

                MLUserCountData datas = (MLUserCountData) obj;
                mtoal.setText(datas.total);
                // Each branch ends the matching pull animation. The first load from onCreate also
                // goes through the append branch, adding its rows to the freshly built adapter.
                if(mIsRefresh){
                    mlpulliview.onHeaderRefreshFinish();
                    mlUserCountAdapter.setData(datas.userList);
                }else{
                    mlpulliview.onFooterLoadFinish();
                    mlUserCountAdapter.addData(datas.userList);

                }

            }
        });

    }

    @OnClick(R.id.btn_search)
    public void searchOnclick(View view) {

        // Unlike UserList, this sends key even when it is empty. nowPage is reset so that a
        // following footer load asks for page 2 of this result, while mIsRefresh is left as it
        // was.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", msearch.getText().toString().trim());
        nowPage = 1;
        map.put("nowPage", nowPage+"");
        map.put("pageSize", "20");

        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.USERCOUNT, map, MLUserCountData.class, MLMeService.getInstance());
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType type, Object obj) {

                MLUserCountData datas = (MLUserCountData) obj;

                mtoal.setText(datas.total);
                mlUserCountAdapter.setData(datas.userList);

            }
        });

    }

    private void initList() {
        mlUserCountAdapter =new MLUserCountAdapter(this,R.layout.item_usercount);
        userListView.setAdapter(mlUserCountAdapter);
    }


    @OnClick(R.id.cm_btn_left)
    private void leftOnclick(View v) {
        finish();
    }

}
