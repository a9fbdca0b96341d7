// Stand-in for the old WeChat SDK's WXAPIFactory: WeChat is not on this device, so its IWXAPI
// registers nothing and sendReq delivers nothing and returns false: every WeChat payment stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * A test that wants a paid WeChat answer puts its own IWXAPI into the screen's "api" field
     * by reflection; nothing here can be switched to paid.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
