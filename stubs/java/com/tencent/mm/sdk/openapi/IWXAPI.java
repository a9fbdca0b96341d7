// Stand-in for the old WeChat SDK's IWXAPI: the app's handle on the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not there. */
    boolean registerApp(String appId);

    /** Hands a request to WeChat; false when it could not be sent. */
    boolean sendReq(PayReq req);
}
