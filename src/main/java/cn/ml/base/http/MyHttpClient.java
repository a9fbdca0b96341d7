/*
 * Builds a new Apache DefaultHttpClient on every call with a 15 s connect timeout, a 30 s read
 * timeout and UTF-8 as the content charset.
 */
package cn.ml.base.http;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient 工厂
 */
public class MyHttpClient {
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int SOCKET_TIMEOUT = 30 * 1000;

    /** 每次返回一个新的客户端(各自的 CookieStore) */
    public static DefaultHttpClient getNewInstance(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        // SO_TIMEOUT is the longest wait for data once the connection is open.
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // Each client has its own cookie store and connections, so two callers never share a
        // session.
        return new DefaultHttpClient(params);
    }
}
