/*
 * Keeps the session cookie as one header string in APP.aCache: add joins response cookies into
 * name=value pairs, and setCookie attaches that string to an outgoing request.
 */
package cn.bc.http;

import org.apache.http.HttpRequest;
import org.apache.http.cookie.Cookie;

import java.util.List;

import cn.bc.base.APP;

/**
 * 会话cookie, 存于 APP.aCache 的 ACACHE_COOKIE
 */
public class CookieManage {

	public static void setCookie(HttpRequest request) {
		String cookie = APP.aCache.getAsString(MLConstants.ACACHE_COOKIE);
		// A missing or expired entry sends the request without a Cookie header.
		if (cookie != null)
			request.addHeader("Cookie", cookie);
	}

	/**
	 * Each call replaces the stored string, so cookies not repeated in this list are dropped; a
	 * null or empty list leaves it unchanged. Example: cookies a=1 and b=2 store "a=1; b=2".
	 */
	public static void add(List<Cookie> cookies) {
		if (cookies == null || cookies.isEmpty())
			return;
		StringBuilder sb = new StringBuilder();
		for (Cookie cookie : cookies) {
			if (sb.length() > 0)
				sb.append("; ");
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		APP.aCache.put(MLConstants.ACACHE_COOKIE, sb.toString());
	}
}
