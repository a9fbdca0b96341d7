/*
 * Shows the logistics details of one order. onCreate sets the layout, injects the views and takes
 * the order id from the intent data, then initOrderTrack sends an ORDERTRACK request for that id.
 * On success the response's logistics field is parsed as JSON text, and three of its keys fill the
 * carrier, tracking-number and mobile views. The back button closes the screen.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;

import com.pridavex.model.MLOrderTrackData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流跟踪
 */
public class MLOrderTrackAty extends BaseAct {
    
    MLOrderTrackData mlOrderTrackData;
    @ViewInject(R.id.ordertrack_tv_name)
    public TextView name;
    @ViewInject(R.id.ordertrack_tv_num)
    public TextView num;
    @ViewInject(R.id.ordertrack_tv_phone)
    public TextView  phone;
    /**
     * Stays empty when no intent data is passed, and the request is still sent with that empty id.
     */
    private   String orderId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ordertrack);
        // Must run after setContentView and before initOrderTrack, so that name, num and phone are
        // bound when the success callback writes to them.
        ViewUtils.inject(this);
        if(getIntentData()!=null){
            orderId = (String) getIntentData();
        }
        initOrderTrack();
    }
    
    
    public void initOrderTrack() {
       Map<String, String> map = new HashMap<String, String>();
       map.put("orderId", orderId);
       MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERTRACK, map, MLOrderTrackData.class, MLMeService.getInstance());
       loadData(MLOrderTrackAty.this, R.string.cm_load_message, msg, new IHttpResultSuccess() {
           public void success(MLHttpType.RequestType typ,Object obj) {
               mlOrderTrackData= (MLOrderTrackData) obj;
               try {
                // The logistics field is itself JSON text and is parsed a second time here. A
                // missing key or bad text throws JSONException, which is only printed, so the
                // views keep their layout text.
                JSONObject jsonObject = new JSONObject(mlOrderTrackData.logistics);
                name.setText(jsonObject.get("logistics").toString());
                num.setText(jsonObject.get("logisticsNo").toString());
                phone.setText(jsonObject.get("mobile").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
           };
       });
    }
    
    @OnClick(R.id.index_btn_left)
    private void leftOnclick(View v) {
        finish();
    }
 
    

}
