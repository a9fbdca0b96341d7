/*
 * Sends HTTP requests for service subclasses and turns the server's replies into strings, streams
 * or parsed objects. The cached post path keys each request by the MD5 of its parameter string. It
 * checks the shared memory cache sHttpCache first, then the database-backed disk cache, and only
 * then calls postString, which AES-encrypts the body, attaches stored cookies and decrypts the
 * reply. getCommentResponse builds on that path: it checks the outer state and the inner res.code,
 * parses res.data into the message's result class, and on code 30000 logs in again with the saved
 * user before repeating the call. The plain post, get and postAttach skip the caches and send
 * form, query-string or multipart bodies, and every raw reply passes through
 * getResponseInputStream.
 */
package cn.bc.base;

import android.content.Context;

import cn.bc.http.CookieManage;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpResponseDiskCahe;
import cn.bc.http.MLHttpResponseModel;
import cn.bc.http.MLHttpType;
import cn.bc.http.MLHttpUrl;
import cn.bc.http.ZMParserResponse;
import cn.bc.utils.AES;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;
import cn.ml.base.http.MLHttpCache;
import cn.ml.base.http.MLHttpCacheEntity;
import cn.ml.base.http.MLHttpParam;
import cn.ml.base.http.MyHttpClient;
import cn.ml.base.utils.MLDBUtils;
import cn.ml.base.utils.MLDeviceUtils;
import cn.ml.base.utils.MLJsonParser;
import cn.ml.base.utils.MLLogUtil;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;

import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLLoginService;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpClinet 请求
 */
public class BaseHttpService {

    /**
     * Static, so one memory cache is shared by every instance and subclass. Its keys are the MD5
     * keys built in post, and it holds entries written with either the memory expiry or the disk
     * expiry.
     */
    public static final MLHttpCache sHttpCache = new MLHttpCache();

    /**
     * 用于post请求 (有硬盘缓存)
     */
    protected <T> String post(MLHttpRequestMessage httpMessage, Class<T> cls) throws MLParserException,
            MLHttpException {
        // Defaults the response type to JSON; the type is only handed on to getResponseFromDisk.
        return post(httpMessage, cls, MLHttpType.ResponseType.JSON);
    }

    /**
     * 用于post请求 (有硬盘缓存)
     */
    protected <T> String post(MLHttpRequestMessage httpMessage, final Class<T> cls, MLHttpType.ResponseType responseType)
            throws MLParserException, MLHttpException {

        // 是否启用内存缓存
        boolean configMemoryHttpCache = httpMessage.isConfigMemoryHttpCache();
        long memoryExpiry = httpMessage.getConfigMemoryHttpCacheExpiry();

        // true 启用缓存
        boolean configDiskHttpCache = httpMessage.isConfigDiskHttpCache();
        // In repeat mode a disk hit does not end the call: the cached data goes out as a sticky
        // event and the network is still requested.
        boolean configDiskHttpCacheRepeat = httpMessage.isConfigDiskHttpCacheRepeat();
        long diskExpiry = httpMessage.getConfigDiskHttpCacheExpiry();

        String ret = null;
        String url = MLHttpUrl.getUrl(httpMessage.getHttpType());
        // The key is the MD5 of the same parameter string that postString encrypts, so identical
        // parameter strings share one memory entry and one disk row.
        final String key = MLToolUtil.MD5(httpMessage.getParamsEncrypt());

        // 检测是否从内存读缓存
        if (configMemoryHttpCache || configDiskHttpCache) {
            // Memory is also checked when only disk caching is on, because the network branch
            // below puts disk-cached replies into sHttpCache with the disk expiry.
            ret = getResponseFromMemory(key, httpMessage, memoryExpiry);
        }

        // 检测是否从磁盘读缓存
        if (MLStrUtil.isEmpty(ret) && configDiskHttpCache) {
            String retDiskCache = getResponseFromDisk(configDiskHttpCacheRepeat, diskExpiry, key, httpMessage, cls,
                    responseType);
            // Without repeat, an unexpired disk hit is returned at once and memory is not
            // refilled. In repeat mode getResponseFromDisk always returns null, so control falls
            // through to the network request.
            if (!MLStrUtil.isEmpty(retDiskCache) && !configDiskHttpCacheRepeat)
                return retDiskCache;
            ret = retDiskCache;
        }

        // 缓存中没有获取到数据,直接请求网络
        if (MLStrUtil.isEmpty(ret)) {
            ret = postString(url, httpMessage);
            // After a network reply the memory entry is either refreshed or dropped, so a later
            // memory hit never returns a reply older than this one.
            if (configMemoryHttpCache)
                sHttpCache.put(key, ret, memoryExpiry);
            else
                sHttpCache.remove(key);
            if (configDiskHttpCache) {
                // When the new reply's res equals the unexpired stored one, the method ends with
                // an MLHttpException whose message is SUCCESS. It returns nothing, and the disk
                // row and its expiry are left unchanged.
                if (compareDiskCache(ret, key))
                    throw new MLHttpException("SUCCESS");
                // Overwrites the memory entry with the disk expiry, so memory hits then follow the
                // disk lifetime. saveOrUpdate stores or replaces the row for this key.
                sHttpCache.put(key, ret, diskExpiry);
                MLHttpCacheEntity dbEntity = new MLHttpCacheEntity(key, ret, diskExpiry);
                MLDBUtils.saveOrUpdate(dbEntity);
            }
        }
        return ret;
    }

    /**
     * 比较硬盘缓存
     *
     * @param ret
     * @param key
     * @return
     */
    private boolean compareDiskCache(String ret, String key) {
        boolean isSame = false;
        long dbDataCreateDate;
        // Reads the stored row for the key; with no row the result is false.
        MLHttpCacheEntity dbEntity = MLDBUtils.getFirst(Selector.from(MLHttpCacheEntity.class).where(
                WhereBuilder.b("key", "=", key)));
        if (dbEntity != null) {
            // Expiry is an absolute time in seconds, and 0 means the row never expires. For
            // example, with expiry 500 the row is compared at time 500 but not at 501.
            long currTime = System.currentTimeMillis() / 1000;
            long currExpiry = dbEntity.expiry;
            dbDataCreateDate = currExpiry;
            if (currTime <= dbDataCreateDate || dbDataCreateDate == 0) {
                //先判断完整的Json中的res是否存在
                String retDiskCache = dbEntity.value;
                try {
                    // Both strings are reduced to their res object, so fields outside res do not
                    // affect the match. A string without res is compared whole. A reply that is
                    // not valid JSON yields false, and post then caches it normally.
                    if (ret != null && !new JSONObject(ret).isNull("res"))
                        ret = new JSONObject(ret).getJSONObject("res").toString();
                    if (retDiskCache != null && !new JSONObject(retDiskCache).isNull("res"))
                        retDiskCache = new JSONObject(retDiskCache).getJSONObject("res").toString();
                } catch (Exception e) {
                    return false;
                }
                //比较res中的数据
                if (MLStrUtil.compare(ret, retDiskCache))
                    return true;
            }
        }
        return isSame;
    }

    /**
     * 从内存中取数据
     *
     * @param key
     * @param httpMessage
     * @return
     * @throws MLHttpException
     * @throws MLParserException
     */
    private String getResponseFromMemory(String key, MLHttpRequestMessage httpMessage, final long memoryExpiry)
            throws MLHttpException, MLParserException {
        String ret;
        // Returns the cached string or null; post treats an empty string as a miss too.
        ret = sHttpCache.get(key);
        return ret;
    }

    /**
     * 从硬盘中取数据
     *
     * @param configDiskHttpCacheRepeat
     * @param diskExpiry
     * @param key
     * @param httpMessage
     * @param cls
     * @param <T>
     * @return
     * @throws MLParserException
     * @throws MLHttpException
     */
    private <T> String getResponseFromDisk(boolean configDiskHttpCacheRepeat, long diskExpiry, String key,
                                           MLHttpRequestMessage httpMessage, final Class<T> cls,
                                           MLHttpType.ResponseType responseType)
            throws MLParserException,
            MLHttpException {
        // Uses the same key lookup and expiry rule as compareDiskCache.
        MLHttpCacheEntity dbEntity = MLDBUtils.getFirst(Selector.from(MLHttpCacheEntity.class).where(
                WhereBuilder.b("key", "=", key)));
        // An expired row counts as a miss. For example, expiry 500 at time 600 gives null, while
        // expiry 0 always returns the stored value.
        String retDiskCache = dbEntity == null ? null : (System.currentTimeMillis() / 1000 > dbEntity.expiry &&
                dbEntity.expiry != 0 ? null : dbEntity.value);
        String ret = null;

        // Only the non-repeat case returns the cached string; in repeat mode ret stays null
        // whatever is found.
        if (!MLStrUtil.isEmpty(retDiskCache) && !configDiskHttpCacheRepeat) {
            ret = retDiskCache;
        } else {
            if (!MLStrUtil.isEmpty(retDiskCache) && configDiskHttpCacheRepeat) {
                // Converts the stored string for this request's type. If the result is null, no
                // event is sent.
                Object data = MLHttpResponseDiskCahe.getData(httpMessage, retDiskCache);
                if (data == null)
                    return ret;
                MLHttpResponseModel res = new MLHttpResponseModel(httpMessage.getHttpType(), data);
                // postSticky keeps the last event of this type on the default EventBus, so a
                // subscriber that registers later still receives the cached data.
                EventBus.getDefault().postSticky(res);
            }
        }
        return ret;
    }

    /**
     * 通过GET方式去请求信息
     *
     * @param httpMessage
     * @return
     * @throws MLHttpException
     * @throws MLParserException
     */
    protected InputStream get(MLHttpRequestMessage httpMessage) throws MLHttpException, MLParserException {
        // Resolves the URL from the request type. There is no caching, encryption or online check,
        // and the raw response stream is returned.
        String url = MLHttpUrl.getUrl(httpMessage.getHttpType());
        InputStream inputStream = get(url, httpMessage);
        return inputStream;
    }

    /**
     * 通过POST方式去请求信息
     *
     * @param url
     * @param httpMessage
     * @return
     * @throws MLHttpException
     * @throws MLParserException
     */
    protected String post(final String url, MLHttpRequestMessage httpMessage) throws MLHttpException, MLParserException {
        // Fails before building the request when the device is offline.
        if (!MLToolUtil.isNetworkConnected())
            throw new MLHttpException("网络未连接,请重试!");
        HttpPost request = new HttpPost(url);

        MLLogUtil.d("request", "begin================================================");
        MLLogUtil.d("request", String.format("请求的url：%s", url));
        // 请求参数
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Parameters go as plain UTF-8 form fields, unencrypted, and each name and value is
        // logged.
        for (MLHttpParam mlHttpParam : httpMessage.getPostParamList()) {
            MLLogUtil.d("request", String.format("请求的参数{%s:%s}", mlHttpParam.getParamName(), mlHttpParam.getParamValue()));
            nameValuePairs.add(new BasicNameValuePair(mlHttpParam.getParamName(), mlHttpParam.getParamValue()));
        }

        HttpResponse response;
        InputStream is;
        try {
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                    "UTF-8"));
            // Any transport failure, including encoding errors, is rethrown as an MLHttpException
            // carrying only the message.
            response = MyHttpClient.getNewInstance(APP.getInstance()).execute(request);
        } catch (Exception e) {
            throw new MLHttpException(e == null ? null : e.getMessage());
        }

        is = getResponseInputStream(response);
        // A non-200 status gives a null stream here.
        String ret = MLJsonParser.getStringFromInputStream(is);
        MLLogUtil.d("request", String.format("请求的结果：%s", ret));
        MLLogUtil.d("request", "end================================================");

        return ret;
    }

    /**
     * HttpPost
     *
     * @param url
     * @param httpMessage
     * @return
     * @throws MLHttpException
     * @throws MLParserException
     */
    protected String postString(final String url, MLHttpRequestMessage httpMessage) throws MLHttpException,
            MLParserException {
        // Same offline check as post; no request is built when there is no network.
        if (!MLToolUtil.isNetworkConnected())
            throw new MLHttpException("网络未连接,请重试!");

        HttpPost request = new HttpPost(url);

        String rquestParam = null;
        httpMessage.getParamsEncrypt();
        try {
            // The body is the parameter string AES-encrypted with a fixed request key. Any
            // encryption failure becomes a parameter-error exception.
            rquestParam = AES.encrypt2Str(httpMessage.getParamsEncrypt(), "<REQUEST_AES_KEY>");
        } catch (Exception e) {
            throw new MLHttpException("参数错误!");
        }
        String ret;
        try {
            // Cookies kept from earlier replies are attached first. After the call, the client's
            // cookie store is copied back into CookieManage, so cookies carry across calls.
            CookieManage.setCookie(request);
            request.addHeader("User-Agent", "android");
            request.setEntity(new StringEntity(rquestParam));
            DefaultHttpClient httpClient = MyHttpClient.getNewInstance(APP.getInstance());
            HttpResponse response = httpClient.execute(request);
            CookieManage.add(httpClient.getCookieStore().getCookies());
            InputStream is = getResponseInputStream(response);
            ret = MLJsonParser.getStringFromInputStream(is);
            // The reply is decrypted with a separate fixed response key. Failures in sending,
            // reading or decrypting all collapse into one generic server-error exception, and the
            // cause is only logged.
            ret = AES.decrypt2Str(ret, "<RESPONSE_AES_KEY>");
        } catch (Exception e) {
            MLLogUtil.d("ERROR", (e == null ? "" : e.getMessage() + ""));
            throw new MLHttpException("请求服务器异常");
        }
        // Logging happens only after a successful decrypt.
        MLLogUtil.d("request", "begin================================================");
        MLLogUtil.d("request", String.format("请求的url：%s", url));
        MLLogUtil.d("request", String.format("请求的结果：%s", ret));
        MLLogUtil.d("request", "end================================================");
        return ret;
    }

    /**
     * 通过GET方式去请求信息
     *
     * @param url
     * @param httpMessage
     * @return
     * @throws MLHttpException
     * @throws MLParserException
     */
    protected InputStream get(String url, MLHttpRequestMessage httpMessage) throws MLHttpException, MLParserException {
        HttpGet request;
        MLLogUtil.d("", "begin================================================");
        MLLogUtil.d("", String.format("请求的url：%s", url));

        HttpResponse response;
        InputStream is;
        String urlparams = "";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (MLHttpParam mlHttpParam : httpMessage.getPostParamList()) {
            MLLogUtil.d("", String.format("请求的参数{%s:%s}", mlHttpParam.getParamName(), mlHttpParam.getParamValue()));
            nameValuePairs.add(new BasicNameValuePair(mlHttpParam.getParamName(), mlHttpParam.getParamValue()));
        }
        // Parameters are URL-encoded as a query string, for example a=1 and b="x y" become
        // url?a=1&b=x+y. The "?" is added only when there are parameters, so the base URL must not
        // already carry a query.
        urlparams = URLEncodedUtils.format(nameValuePairs, "UTF-8");
        if (urlparams != null && !urlparams.equalsIgnoreCase("")) {
            url = String.format("%s?%s", url, urlparams);
        }
        request = new HttpGet(url);
        try {
            response = MyHttpClient.getNewInstance(APP.getInstance()).execute(request);

        } catch (Exception e) {
            throw new MLHttpException(e == null ? null : e.getMessage());
        }


        is = getResponseInputStream(response);

        // The caller owns the returned stream and must close it. The stream is null when the
        // status is not 200.
        return is;
    }

    /**
     * 上传图片
     *
     * @param url
     * @param postParams
     * @return
     * @throws MLHttpException
     * @throws MLParserException
     */
    protected List<String> postAttach(String url, List<String> postParams)
            throws MLHttpException, MLParserException {
        HttpPost request = new HttpPost(url);

        MLLogUtil.d("", "begin====上传文件============================================");

        MultipartEntity mpe;
        HttpResponse response;
        try {
            mpe = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            // Each existing path is added as a part named file, and missing paths are skipped
            // without error, so the request may carry no files.
            for (String param : postParams) {
                File file = new File(param);
                if (file.exists()) {
                    mpe.addPart("file", new FileBody(new File(param)));
                    MLLogUtil.d("文件", param);
                }
            }

            // Each upload also sends a fixed is300 field with the value 0.
            ContentBody cbs = new StringBody("0", Charset.forName("UTF-8"));
            mpe.addPart("is300", cbs);
            request.setEntity(mpe);
            response = MyHttpClient.getNewInstance(APP.getInstance()).execute(request);
        } catch (Exception e) {
            throw new MLHttpException(e == null ? null : e.getMessage());
        }

        InputStream is = getResponseInputStream(response);
        String ret = MLJsonParser.getStringFromInputStream(is);
        MLLogUtil.d("", String.format("请求的结果：%s", ret));
        MLLogUtil.d("", "end================================================");
        List<String> id = new ArrayList<>();
        try {
            // Expects the shape {res:{data:[...]}}; the ids are returned in the server's order.
            // Missing keys or bad JSON surface as an image-check error.
            JSONArray data = new JSONObject(ret).getJSONObject("res").getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                id.add((String) data.get(i));
            }
            return id;
        } catch (JSONException e) {
            throw new MLHttpException("请检查图片是否正确");
        }
    }

    /**
     * Wraps the entity content in a BufferedInputStream; a missing entity or a read error becomes
     * an MLHttpException.
     */
    private InputStream getISFromRespone(HttpResponse response) throws MLHttpException {
        InputStream is;
        try {
            is = response.getEntity().getContent();
            is = new BufferedInputStream(is);
        } catch (Exception e) {
            throw new MLHttpException(e == null ? null : e.getMessage());
        }
        return is;
    }

    /**
     * 获取请求服务器返回的内容
     *
     * @param response
     * @return
     * @throws MLHttpException
     */
    private InputStream getResponseInputStream(HttpResponse response) throws MLHttpException {
        InputStream is = null;
        String errorMessage = null;

        // A null response gives a null stream rather than an error.
        if (response == null) {
            return null;
        }

        try {
            int statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 yields a stream. Any other status returns null without raising an
            // error, leaving callers to handle empty input.
            switch (statusCode) {
                case 200:
                    is = getISFromRespone(response);
                    break;
            }
        } catch (Exception e) {
            throw new MLHttpException(e == null ? errorMessage : e.getMessage());
        }
        return is;
    }

    /**
     * 获取网络请求的返回结果
     *
     * @param httpMessage 请求参数
     * @param <T>
     * @return
     * @throws MLParserException
     * @throws MLHttpException
     */
    protected <T> Object getCommentResponse(final MLHttpRequestMessage httpMessage)
            throws MLParserException,
            MLHttpException {


        // Goes through the cached post, so the message's cache flags apply here, including the
        // SUCCESS exception when an identical reply is found on disk.
        final String ret = post(httpMessage, httpMessage.getClsResult());
        try {
            JSONObject jb = new JSONObject(ret);
            // The status has two levels: the outer state must be 1, otherwise its msg becomes the
            // exception message.
            if (jb.getInt("state") != 1) {
                throw new MLHttpException(jb.getString("msg"));
            } else {
                Object o;
                // In res.code, 40000 is success, 30000 triggers a fresh login, and any other code
                // throws res.msg.
                int ret_state = jb.getJSONObject("res").getInt("code");
                switch (ret_state) {
                    case 40000:
                        // With null data the result is the Integer 40000 rather than a parsed
                        // object.
                        if (!jb.getJSONObject("res").isNull("data")) {
                            String ret_data;
                            // isResList picks between parsing data as a JSON array into a list and
                            // parsing it as a single result of getClsResult.
                            if (httpMessage.isResList()) {
                                ret_data = jb.getJSONObject("res").getJSONArray("data").toString();
                                o = ZMParserResponse.parserListResponse(MLHttpType.ResponseType.JSON, ret_data,
                                        httpMessage
                                                .getClsResult());
                            } else {
                                ret_data = jb.getJSONObject("res").getString("data");
                                o = ZMParserResponse.parserResponse(MLHttpType.ResponseType.JSON, ret_data, httpMessage
                                        .getClsResult());
                            }

                        } else {
                            o = ret_state;
                        }

                        break;
                    case 30000:
                        // Logs in again with the saved user. Only a login code of 40000 leads to
                        // repeating the same request; any other code, including 0 when no user is
                        // saved, throws res.msg.
                        int code = getLoginParams(httpMessage.mContext);
                        if (code != 40000) {
                            throw new MLHttpException(jb.getJSONObject("res").getString("msg"));
                        } else
                            o = getCommentResponse(httpMessage);
                        break;

                    default:
                        throw new MLHttpException(jb.getJSONObject("res").getString("msg"));
                }

                return o;
            }
        } catch (Exception e) {
            // Every failure, including the MLHttpExceptions thrown above, is rewrapped with just
            // its message, so callers only ever see MLHttpException.
            throw new MLHttpException(e.getMessage());
        }

    }


    /*
     * 获取账号密码并重新登录
	 */
    private int getLoginParams(Context context) throws MLParserException, MLHttpException, JSONException {
        // Reads the saved user; with none saved the method returns 0, which the caller treats as a
        // failed login.
        MLLoginData mlLoginDate = MLAppDiskCache.getUser();
        if (mlLoginDate != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", mlLoginDate.name);
            map.put("userPwd", mlLoginDate.pwd);
            map.put("isCompany", "0");
            map.put("mobileInfo", "android");
            map.put("appVersion", MLDeviceUtils.getVersionCode(context));
            map.put("platform", "1");
            // Builds a login request with fixed client fields. It uses the same cached post, so
            // the login message's own cache flags decide whether the network is hit.
            MLHttpRequestMessage httpMessage = new MLHttpRequestMessage(MLHttpType.RequestType.LOGIN, map,
                    MLLoginData.class, MLLoginService.getInstance());
            String ret = post(httpMessage, httpMessage.getClsResult());
            try {
                JSONObject jb = new JSONObject(ret);
                if (jb.getInt("state") != 1) {
                    throw new MLHttpException(jb.getString("msg"));
                }
                // Returns res.code of the login reply; 40000 is the value getCommentResponse
                // accepts as success.
                return jb.getJSONObject("res").getInt("code");
            } catch (Exception e) {
                throw new MLHttpException(e.getMessage());
            }

        }
        return 0;

    }
}
