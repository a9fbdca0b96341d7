/*
 * Sends the typed feedback text to MLSettingService, together with the cached user id. When the
 * request succeeds, it clears the text box, shows a short "提交成功" toast and closes the screen.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;

import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLSettingService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

//反馈
public class MLFeedBackAty extends BaseAct {

    @ViewInject(R.id.feed_Edt_comment)
    private EditText mEtComment;

    @ViewInject(R.id.feed_btn_submit)
    private Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_feedback);
        ViewUtils.inject(this);
    }

    @OnClick(R.id.feed_btn_submit)
    public void submitOnClick(View v){

        // The text is sent as typed, so an empty box is submitted as an empty string.
        String commont = mEtComment.getText().toString();
        // The user comes from MLAppDiskCache, and its userId is read without a null check.
        MLLoginData user = MLAppDiskCache.getUser();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.userId);
        params.put("feedBackDetail", commont);
        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                RequestType.FEEDBACK, params, String.class, MLSettingService.getInstance());
        loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {
            @Override
            public void success(RequestType typ, Object obj) {
                String result = (String) obj;
                // The box is cleared and the toast shown before finish closes the screen.
                mEtComment.setText("");
                Toast.makeText(MLFeedBackAty.this,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @OnClick(R.id.head_left_btn)
    private void leftOnclick(View v) {
        finish();
    }

}
