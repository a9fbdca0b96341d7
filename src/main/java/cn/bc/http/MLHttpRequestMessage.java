/*
 * Carries one request from a screen to the request utilities: its type, parameters, the class the
 * response data is parsed into, the service that performs it, the success and error callbacks, and
 * cache settings. The constructors fix the type, params, result class and service. BaseAct.load
 * sets the callbacks later. mContext and obj are public slots that no method here sets.
 * getParamsEncrypt and getPostParamList are two views of the same parameter map.
 */
package cn.bc.http;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ml.base.http.MLHttpParam;

/**
 * 一次http请求: 类型, 参数, 返回的解析类型, 服务, 回调
 */
public class MLHttpRequestMessage {

	public Context mContext;
	/** 请求结果 */
	public Object obj;

	private MLHttpType.RequestType httpType;
	private Map<String, Object> stringParams;
	/**
	 * Starts as an empty map, but setOtherParmas replaces it with the caller's map; after a null
	 * is passed, getOtherParmas throws NullPointerException.
	 */
	private Map<String, Object> otherParmas = new HashMap<String, Object>();
	private Class<?> clsResult;
	private IWebService webService;
	private IHttpResultSuccess httpResultSuccess;
	private IHttpResultError httpResultError;
	/**
	 * When true, MLHttpResponseDiskCahe parses data as a JSON array into a list instead of as one
	 * object.
	 */
	private boolean resList;

	private boolean configMemoryHttpCache;
	private long configMemoryHttpCacheExpiry;
	private boolean configDiskHttpCache;
	private boolean configDiskHttpCacheRepeat;
	private long configDiskHttpCacheExpiry;

	public MLHttpRequestMessage(MLHttpType.RequestType httpType, Class<?> clsResult, IWebService webService) {
		this(httpType, null, clsResult, webService);
	}

	@SuppressWarnings("unchecked")
	public MLHttpRequestMessage(MLHttpType.RequestType httpType, Map<String, ?> params, Class<?> clsResult,
			IWebService webService) {
		this.httpType = httpType;
		// The caller's map is kept, not copied, so later changes by the caller show up in the
		// request; the unchecked cast checks no entries. A null map becomes a fresh empty one.
		this.stringParams = params == null ? new HashMap<String, Object>() : (Map<String, Object>) params;
		this.clsResult = clsResult;
		this.webService = webService;
	}

	/** 参数的json, 加密后作为请求体 */
	public String getParamsEncrypt() {
		// Returns the parameters as plain JSON object text; this method applies no encryption
		// itself.
		return new JSONObject(stringParams).toString();
	}

	public List<MLHttpParam> getPostParamList() {
		List<MLHttpParam> list = new ArrayList<MLHttpParam>();
		for (Map.Entry<String, Object> entry : stringParams.entrySet())
			list.add(new MLHttpParam(entry.getKey(), String.valueOf(entry.getValue())));
		return list;
	}

	public Map<String, Object> getStringParams() {
		return stringParams;
	}

	public Object getOtherParmas(String key) {
		return otherParmas.get(key);
	}

	public void setOtherParmas(Map<String, Object> otherParmas) {
		this.otherParmas = otherParmas;
	}

	/**
	 * Both expiries are stored exactly as passed, as durations; nothing here converts them to
	 * absolute times.
	 */
	public void configMemoryHttpCache(boolean config, long expiry) {
		this.configMemoryHttpCache = config;
		this.configMemoryHttpCacheExpiry = expiry;
	}

	/** 硬盘缓存: repeat 为true时先给缓存再请求网络, expiry 毫秒 */
	public void configDiskHttpCache(boolean config, boolean repeat, long expiry) {
		this.configDiskHttpCache = config;
		this.configDiskHttpCacheRepeat = repeat;
		this.configDiskHttpCacheExpiry = expiry;
	}

	public MLHttpType.RequestType getHttpType() {
		return httpType;
	}

	public Class<?> getClsResult() {
		return clsResult;
	}

	public IWebService getWebService() {
		return webService;
	}

	public IHttpResultSuccess getHttpResultSuccess() {
		return httpResultSuccess;
	}

	public void setHttpResultSuccess(IHttpResultSuccess httpResultSuccess) {
		this.httpResultSuccess = httpResultSuccess;
	}

	public IHttpResultError getHttpResultError() {
		return httpResultError;
	}

	public void setHttpResultError(IHttpResultError httpResultError) {
		this.httpResultError = httpResultError;
	}

	public boolean isResList() {
		return resList;
	}

	public void setResList(boolean resList) {
		this.resList = resList;
	}

	public boolean isConfigMemoryHttpCache() {
		return configMemoryHttpCache;
	}

	public long getConfigMemoryHttpCacheExpiry() {
		return configMemoryHttpCacheExpiry;
	}

	public boolean isConfigDiskHttpCache() {
		return configDiskHttpCache;
	}

	public boolean isConfigDiskHttpCacheRepeat() {
		return configDiskHttpCacheRepeat;
	}

	public long getConfigDiskHttpCacheExpiry() {
		return configDiskHttpCacheExpiry;
	}
}
