/*
 * Sends the old, new and confirmation passwords, with the cached user id, to MLSettingService. If
 * the reply is the string "true", it shows a success message and then logs out. A logout that
 * succeeds finishes the home screen, exits through MLAppManager and opens the login screen. A
 * logout that fails only shows the error message. Both logout callbacks post their UI work through
 * runOnUiThread.
 */
package com.pridavex.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLAppManager;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.common.MLHomeActivity;
import com.pridavex.common.MLLoginAty;
import com.pridavex.service.MLSettingService;
import com.easemob.EMCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

//修改密码
public class MLChangePasswordAty extends BaseAct {

    @ViewInject(R.id.passwor_edt_old)
    private EditText mEdtPasswordOld;

    @ViewInject(R.id.password_edt_new)
    private EditText mEdtPasswordNew;

    @ViewInject(R.id.password_edt_sure)
    private EditText mEdtPasswordSure;

    @ViewInject(R.id.password_btn_sure)
    private Button mBtnPasswordSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_password);
        ViewUtils.inject(this);

    }

    @OnClick(R.id.password_btn_sure)
    public void passwordsure(View v){
        String oldpassword = mEdtPasswordOld.getText().toString();
        String newpassword = mEdtPasswordNew.getText().toString();
        String surepassword = mEdtPasswordSure.getText().toString();

        Map<String, String> params = new HashMap<String, String>();

        // The user id is read from MLAppDiskCache, so a cached user must exist when the button is
        // pressed.
        params.put("id", MLAppDiskCache.getUser().userId);
        // All three values are sent exactly as typed, including empty strings. Nothing in this
        // method compares the new password with the confirmation.
        params.put("beforePwd", oldpassword);
        params.put("newPwd", newpassword);
        params.put("surePwd", surepassword);


        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                RequestType.PASSWORDMANAGE, params, String.class, MLSettingService.getInstance());
        loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {

            @Override
            public void success(RequestType typ, Object obj) {
                String bool = (String) obj;
                // Only an exact "true" leads to the logout. Any other reply leaves the screen
                // open, and this callback shows no message.
                if(MLStrUtil.compare(bool, "true")){
                    showMessageSmile(MLChangePasswordAty.this,"修改成功");
                    logout();
                }
            }
        });
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The teardown below runs only in
     * onSuccess; onError dismisses the dialog and shows the error message.
     */
    void logout() {
        // Declared final so the anonymous callbacks can dismiss it.
        final ProgressDialog pd = new ProgressDialog(this);
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        APP.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        // Order matters here. The dialog is dismissed first, then the home screen
                        // is finished through its static reference, then AppExit runs, and only
                        // then is the login screen started.
                        MLHomeActivity.mlHomeActivity.finish();
                        MLAppManager.getAppManager().AppExit(MLChangePasswordAty.this);
                        startActivity(new Intent(MLChangePasswordAty.this, MLLoginAty.class));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        showMessage(MLChangePasswordAty.this, message);
                    }
                });
            }
        });

    }

    @OnClick(R.id.head_left_btn)
    private void leftOnclick(View v) {
        finish();
    }

}
