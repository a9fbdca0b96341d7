/*
 * Collects a new address (name, phone, area and street) and saves it with one ADDADDRESS request.
 * The area is not typed in; it is picked from a city popup that writes its choice into the city
 * view. Saving validates the four fields first and reports only the first problem. On success the
 * fields are cleared and the screen closes.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.citypop.MLCityPop;

import com.pridavex.service.MLSettingService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加地址
 */
public class MLSiteAddAty extends BaseAct {
    @ViewInject(R.id.biz_edt_address)
    private EditText mBizEdtAddress;
    @ViewInject(R.id.biz_edt_name)
    private EditText mBizEdtName;
    @ViewInject(R.id.biz_edt_phone)
    private EditText mBizEdtPhone;
    /**
     * A TextView rather than an EditText, because its text comes only from the city popup.
     */
    @ViewInject(R.id.biz_edt_city)
    private TextView mBizEdtCity;

    @ViewInject(R.id.biz_btn_save)
    private Button mBizBtnSave;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_site_add);
        ViewUtils.inject(this);
    }

    /**
     * 选择城市
     *
     * @param v
     */
    @OnClick(R.id.biz_edt_city)
    public void resgiterCityOnClick(View v) {

        // 实例化城市选择窗口
        MLCityPop menuWindow = new MLCityPop(MLSiteAddAty.this, new IEvent<String>() {

            @Override
            public void onEvent(Object source, String eventArg) {
                // Each selection replaces the previous area text with the chosen city string.
                mBizEdtCity.setText(eventArg);
            }
        });
        // 显示窗口
        menuWindow.showAtLocation(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);

    }

    /**
     * 保存
     *
     * @param v
     */
    @OnClick(R.id.biz_btn_save)
    public void saveOnClick(View v) {
        // The values are read once when save is pressed, so edits made while the request is
        // running are not sent.
        final String Name = mBizEdtName.getText().toString();
        final String Phone = mBizEdtPhone.getText().toString();
        final String City = mBizEdtCity.getText().toString();
        final String Address = mBizEdtAddress.getText().toString();

        // Checks run in the order name, phone format, area, address. The first failure shows a
        // message and nothing is sent.
        if (MLStrUtil.isEmpty(Name)) {
            showMessage(this, "请输入姓名");
        } else if (!MLStrUtil.isMobileNo(Phone)) {
            showMessage(this, "手机号格式不正确");
        } else if (MLStrUtil.isEmpty(City)) {
            showMessage(this, "请输入区域");
        } else if (MLStrUtil.isEmpty(Address)) {
            showMessage(this, "请输入详细地址");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", Name);
            map.put("mobile", Phone);
            map.put("area", City);
            map.put("address", Address);
            // The reply is parsed as a String and not inspected; reaching success alone counts as
            // saved.
            MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ADDADDRESS, map, String.class,
                    MLSettingService.getInstance());
            loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {

                @Override
                public void success(MLHttpType.RequestType type, Object obj) {
                    mBizEdtName.setText("");
                    mBizEdtPhone.setText("");
                    mBizEdtCity.setText("");
                    mBizEdtAddress.setText("");
                    showMessage(MLSiteAddAty.this, "添加成功");
                    finish();
                }
            });

        }
    }

    @OnClick(R.id.left_img)
    private void leftOnclick(View v) {
        finish();
    }

}
