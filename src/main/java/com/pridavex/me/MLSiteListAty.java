/*
 * Shows the user's saved delivery addresses in a list. Depending on the mode the caller passes in,
 * a tapped address is either handed back as the activity result or opened for editing. onResume
 * requests the address list and rebuilds the adapter each time, so addresses changed or added on
 * other screens appear when the user returns. The request's success callback fills the adapter
 * that initBiz installs, and the item click reads its records back from that same adapter.
 */
package com.pridavex.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLSiteListAdapter;
import com.pridavex.model.MLLoginaddressData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLSiteListAty extends BaseAct {
    @ViewInject(R.id.item_list)
    private ListView mListBiz; //地址列表
    private MLSiteListAdapter mAdapterBiz; //数据适配器
    private boolean mIsRefresh = false;
    private int nowPage = 1;
    @ViewInject(R.id.sign_pullview)
    private AbPullToRefreshView mpullfresh;
    /**
     * Mode flag taken from the launching intent; "1" means pick and return, and any other value,
     * including the default "0", opens the edit screen.
     */
    public String type = "0";
    List<MLLoginaddressData> mlLoginaddressData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_site_list);
        ViewUtils.inject(this);
        // The intent data is cast straight to String, so callers must pass the mode as a String.
        if(getIntentData()!=null){
            type=(String)getIntentData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initUser(); //加载收货地址
        initBiz();
    }

    /**
     * Requests the address list with an empty parameter map; the callback casts the result to a
     * List, matching the setResList(true) flag, and gives it to the adapter.
     */
    private void initUser(){
        Map<String, String> map = new HashMap<String, String>();
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.USERLOGIN, map,
                MLLoginaddressData.class, MLMeService.getInstance());
        message.setResList(true);
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object obj) {
                mlLoginaddressData = (List<MLLoginaddressData>)obj;
                mAdapterBiz.setData(mlLoginaddressData);
             }
        });

    }
    private void  initBiz(){

        // A fresh adapter replaces the previous one on every resume, and the address request
        // issued just before writes into this field when it succeeds.
        mAdapterBiz=new MLSiteListAdapter(this,R.layout.item_site_list);

        mListBiz.setAdapter(mAdapterBiz);

        mListBiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the adapter's current rows, so the record is re-read from the
                // adapter rather than trusted from the last load.
                mlLoginaddressData=mAdapterBiz.getList();

                // type "1": pick an address and return it to the caller
                if(MLStrUtil.compare(type,"1")){
                    Intent it= new Intent();
                    it.putExtra("address", mlLoginaddressData.get(position));
                    // In pick mode the caller receives result code 1 with the chosen record under
                    // the "address" extra.
                    setResult(1, it);
                    finish();
                }else{
                    startAct(MLSiteListAty.this, MLSiteUpdateAty.class, mlLoginaddressData.get(position));
                }
            }
        });

    }

    @OnClick(R.id.btn_add)
    public void addOnClick(View view) {
        startAct(this, MLSiteAddAty.class);
    }

    @OnClick(R.id.titlebar_iv_leftAction)
    private void leftOnclick(View view) {

        finish();

    }

}
