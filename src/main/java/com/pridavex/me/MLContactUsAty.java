/*
 * Loads contact details for the cached city from MLSettingService, with isCompany set to "0". It
 * fills the count, address and phone fields and looks up the QR image in APP.IMAGE_CACHE. The call
 * button dials customerServicePhone, but only once the reply has been stored in data.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLToolUtil;

import com.pridavex.model.MLContactUsData;
import com.pridavex.service.MLSettingService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

//联系我们
public class MLContactUsAty extends BaseAct {

    @ViewInject(R.id.us_iv_picture)
    private ImageView mpicture;

    @ViewInject(R.id.us_iv_image)
    private ImageView mimage;

    @ViewInject(R.id.us_tv_callnumber)
    private TextView mcallnumber;

    @ViewInject(R.id.us_tv_callcount)
    private TextView mcallcount;

    @ViewInject(R.id.us_tv_signnumber)
    private TextView msignnumber;

    @ViewInject(R.id.us_tv_address)
    private TextView maddress;

    @ViewInject(R.id.us_tv_phone)
    private TextView phone;

    MLContactUsData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_contact_us);
        ViewUtils.inject(this);

        init();
    }

    private void init() {
        
        Map<String, String> params = new HashMap<String, String>();
        
        // The city id comes from the city object cached by MLAppDiskCache.
        params.put("cityId", MLAppDiskCache.getCityObj().id);
        params.put("isCompany", "0");
        
        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                RequestType.CONTACTUS, params, MLContactUsData.class, MLSettingService.getInstance());
        loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {
            
            @Override
            public void success(RequestType typ, Object obj) {
                // Stored in a field so that CallOnClick can use the phone number later.
                data = (MLContactUsData) obj;
                mcallnumber.setText(data.todayCount);
                mcallcount.setText(data.allCount);
                msignnumber.setText(data.signCount);
                maddress.setText(data.address);
                phone.setText(data.customerServicePhone);
                // The image address is the fixed base followed by data.QRCode. For example, a
                // QRCode of "qr/1.png" is requested as that base plus "qr/1.png".
                String pictureUrl = "http://files.example:81/" + data.QRCode;
                // The URL is set as the view's tag before the cache lookup, which receives both
                // the URL and the view.
                mpicture.setTag(pictureUrl);
                boolean cacheExist = APP.IMAGE_CACHE.get(pictureUrl, mpicture);
                if(!cacheExist){
                }
            }
        });
    }

    @OnClick(R.id.us_bt_call)
    public void CallOnClick(View v){
        // Until the contact request succeeds, data is null and pressing call does nothing.
        if (data == null) {
            return;
        }
        MLToolUtil.call(this, data.customerServicePhone);
    }

    @OnClick(R.id.head_left_btn)
    private void leftOnclick(View v) {
        finish();
    }

}
