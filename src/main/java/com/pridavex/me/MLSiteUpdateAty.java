/*
 * Edits one saved delivery address and also lets the user delete it or make it the default.
 * onCreate fills the form from the address record passed in the intent and keeps its kid, which
 * identifies the address in every request. Saving validates the four fields and sends an update,
 * while delete and set-default each ask for confirmation in a dialog first. All three requests
 * close the screen when they succeed, and the address list screen then reloads its data in its
 * onResume.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLLoginaddressData;
import com.pridavex.service.MLSettingService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLSiteUpdateAty extends BaseAct {
    @ViewInject(R.id.titlebar_stv)
    private TextView mUptvsave;
    @ViewInject(R.id.update_edt_name)
    private EditText mUpEdtName;
    @ViewInject(R.id.update_edt_phone)
    private EditText mUpEdtPhone;
    @ViewInject(R.id.update_edt_address)
    private TextView mUpEdtCity;
    @ViewInject(R.id.update_edt_Faddress)
    private EditText mUpEdtAddress;
    @ViewInject(R.id.btn_del)
    private Button mBtnDel;
    @ViewInject(R.id.btn_pretermit)
    private Button mBtnpretermit;
    /**
     * Server id of the address being edited, copied from the intent record and sent as "kid" with
     * the update, delete and set-default requests.
     */
    private String kid;
    List<MLLoginaddressData> mlLoginaddressData;
    /**
     * Record received from the list screen; it only fills the form, and edits are sent to the
     * server as new map values rather than written back into it.
     */
    private MLLoginaddressData mDataAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_site_update);
        ViewUtils.inject(this);
        // Without intent data the form stays empty and kid stays null.
        if(getIntentData()!=null){
            mDataAddress=(MLLoginaddressData)getIntentData();
            kid=mDataAddress.kid;
            mUpEdtName.setText(mDataAddress.name);
            mUpEdtPhone.setText(mDataAddress.mobile);
            mUpEdtAddress.setText(mDataAddress.address);
            // The area is shown in a TextView rather than an EditText; in this class it is written
            // only here and when the form is cleared after saving.
            mUpEdtCity.setText(mDataAddress.area);
        }

    }

    /**
     * Validates name, phone, area and detail in that order and stops at the first failure with a
     * single message, so one problem is reported per tap. For example, an empty name together with
     * a bad phone number shows only the name prompt. The phone must pass MLStrUtil.isMobileNo,
     * while the other three fields only need to be non-empty.
     */
    @OnClick(R.id.btn_Sure)
    private void selOnClick(View view) {

        String address_name = mUpEdtName.getText().toString();
        String address_phone = mUpEdtPhone.getText().toString();
        String address_city = mUpEdtCity.getText().toString();
        String address_datail = mUpEdtAddress.getText().toString();

        if (MLStrUtil.isEmpty(address_name)) {
            showMessage(this, "请输入名字");

        } else if (!MLStrUtil.isMobileNo(address_phone)) {
            showMessage(this, "手机号格式不正确");

        } else if (MLStrUtil.isEmpty(address_city)) {
            showMessage(this, "请输入区域");

        } else if (MLStrUtil.isEmpty(address_datail)) {
            showMessage(this, "请输入 " + "细地址");

        } else {
            // The keys name, mobile, area, address and kid form the update's parameters, and kid
            // selects which stored address they apply to.
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", address_name);
            map.put("mobile", address_phone);
            map.put("area", address_city);
            map.put("address", address_datail);
            map.put("kid", kid);
            MLHttpRequestMessage message = new MLHttpRequestMessage(
                    MLHttpType.RequestType.UPDATAADDRESS, map, String.class,
                    MLSettingService.getInstance());
            loadData(this, R.string.cm_load_message, message,
                    new IHttpResultSuccess() {
                        @Override
                        public void success(MLHttpType.RequestType requestType, Object obj) {

                            // The form is cleared and a success message is shown before finish()
                            // closes the screen.
                            mUpEdtName.setText("");
                            mUpEdtPhone.setText("");
                            mUpEdtCity.setText("");
                            mUpEdtAddress.setText("");
                            showMessage(MLSiteUpdateAty.this, "保存成功");
                            finish();
                        }
                    });

        }

    }

    /**
     * The delete button goes through del(), which asks for confirmation before anything is sent.
     */
    @OnClick(R.id.btn_del)
    private void delOnclick(View view){
        del();
    }
    /**
     * Builds a confirm/cancel dialog in which only the positive button sends the DELADDRESS
     * request, and cancel has no listener, so it just closes the dialog. The title colour is
     * applied to the AlertDialog that show() returns.
     */
    public   void del(){
        AlertDialog dialog = MLDialogUtils
                .getAlertDialog(MLSiteUpdateAty.this)
                .setTitle("提示").setMessage("是否删除收货地址？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> map = new HashMap<String, String>();
                        // Only kid is sent; concatenating with "" turns it into the String the map
                        // needs.
                        map.put("kid", ""+kid);

                        MLHttpRequestMessage message = new MLHttpRequestMessage(
                                MLHttpType.RequestType.DELADDRESS, map, String.class,
                                MLSettingService.getInstance());


                        loadData(MLSiteUpdateAty.this, R.string.cm_load_message, message,
                                new IHttpResultSuccess() {
                                    @Override
                                    public void success(MLHttpType.RequestType requestType, Object obj) {
                                        showMessage(MLSiteUpdateAty.this, "设置成功");
                                        // Finishing returns to the address list, which requests
                                        // its addresses again when it resumes.
                                        finish();
                                    }
                                });
                    }
                }).setNegativeButton("取消", null).show();
        MLDialogUtils.setDialogTitleColor(dialog, MLSiteUpdateAty.this.getResources().getColor(R.color.biz_font_blue));
    }

    /**
     * Follows the same confirm-then-request pattern as del(), but the request type is
     * DEFAULTADDRESS, and it also sends only kid.
     */
    @OnClick(R.id.btn_pretermit)
    private void preOnclick(View view){

        AlertDialog dialog = MLDialogUtils
                .getAlertDialog(MLSiteUpdateAty.this)
                .setTitle("提示").setMessage("是否设为默认收货地址？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("kid", ""+kid);

                        MLHttpRequestMessage message = new MLHttpRequestMessage(
                                MLHttpType.RequestType.DEFAULTADDRESS, map, String.class,
                                MLSettingService.getInstance());


                        loadData(MLSiteUpdateAty.this, R.string.cm_load_message, message,
                                new IHttpResultSuccess() {
                                    @Override
                                    public void success(MLHttpType.RequestType requestType, Object obj) {
                                        showMessage(MLSiteUpdateAty.this, "设置成功");
                                        finish();
                                    }
                                });
                    }
                }).setNegativeButton("取消", null).show();
        MLDialogUtils.setDialogTitleColor(dialog, MLSiteUpdateAty.this.getResources().getColor(R.color.biz_font_blue));


    }

    @OnClick(R.id.titlebar_iv_leftAction)
    public void backOnClick(View view) {
        finish();

    }
}
