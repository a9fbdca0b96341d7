/*
 * Loads the user detail for the cached userId and shows its balance with two decimals. Its buttons
 * open MLWalletPayAty, MLWalletCashAty, MLWalletDetailAty, MLBankCardAty and MLUseAty. The loaded
 * detail is kept in mlMeDetailData and passed on to MLWalletCashAty and MLBankCardAty.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;

import com.pridavex.model.MLMeDetailData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包页
 *
 */

public class MLWalletAty extends BaseAct {

    /**
     * Null until the detail request in initWall succeeds.
     */
    MLMeDetailData mlMeDetailData;

    @ViewInject(R.id.biz_tv_balance)
    public TextView biz_tv_balance;

    @ViewInject(R.id.cash_tv_cardsum)
    private EditText mCashCardsum;

    @ViewInject(R.id.cash_tv_name)
    private EditText mCashname;

    @ViewInject(R.id.cash_tv_type)
    private EditText mCashtype;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wallet);
        ViewUtils.inject(this);
        initWall();
    }

    private void initWall() {

        Map<String, String> map = new HashMap<String, String>();

        // The user id is read from the disk cache, so a user must be stored there before this
        // screen opens.
        map.put("userId", MLAppDiskCache.getUser().userId);

        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MEDETAIL, map, MLMeDetailData.class, MLMeService.getInstance());
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType type, Object obj) {

                mlMeDetailData = (MLMeDetailData) obj;

                // balance is a numeric string. Zero is set directly as "0.00".
                if (Double.valueOf(mlMeDetailData.balance) == 0) {
                    biz_tv_balance.setText("0.00");
                } else {
                    // The balance is shown with two fixed decimals: a balance of "12.5" shows as
                    // 12.50 and "3.456" as 3.46.
                    DecimalFormat df = new DecimalFormat("0.00");
                    biz_tv_balance.setText(df.format(Double.valueOf(mlMeDetailData.balance)));
                }


            }
        });

    }

    @OnClick(R.id.first_ll_reach)
    public void reachOnClick(View view) {
        startAct(this, MLWalletPayAty.class);
    }

    @OnClick(R.id.first_ll_cash)
    public void cashOnClick(View view) {
        // This button and the bank card button pass mlMeDetailData, which is still null if tapped
        // before the detail response arrives.
        startAct(this, MLWalletCashAty.class, mlMeDetailData);
    }

    @OnClick(R.id.first_tv_balpay)
    public void balpayOnClick(View view) {
        startAct(this, MLWalletDetailAty.class);
    }

    @OnClick(R.id.first_tv_mycard)
    public void cardOnClick(View view) {
        startAct(this, MLBankCardAty.class, mlMeDetailData);
    }

    @OnClick(R.id.first_tv_user)
    public void userOnClick(View view) {
        startAct(this, MLUseAty.class);
    }


    @OnClick(R.id.cm_btn_left)
    public void backOnClick(View view) {
        finish();
    }

}
