/*
 * Keeps result strings in memory with a per-key expiry, using two maps that put and remove keep in
 * step. Every method is synchronized on the instance, so threads can share one cache. Expired
 * entries are dropped when read.
 */
package cn.ml.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求结果的内存缓存
 */
public class MLHttpCache {
    private final Map<String, String> mValues = new HashMap<>();
    /** 过期时间(毫秒), 0 表示永不过期 */
    private final Map<String, Long> mExpiry = new HashMap<>();

    /**
     * @param expiry 有效时长(毫秒, 如 5 * 1000 为 5 秒), 0 表示永不过期
     */
    public synchronized void put(String key, String value, long expiry) {
        mValues.put(key, value);
        mExpiry.put(key, expiry > 0 ? System.currentTimeMillis() + expiry : 0L);
    }

    /** 取缓存, 过期或不存在时返回 null */
    public synchronized String get(String key) {
        Long expiry = mExpiry.get(key);
        if (expiry == null)
            return null;
        // Example: put with expiry 5000 at time T; a get at T+5001 removes the key and returns
        // null, while a stored 0 never expires.
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            remove(key);
            return null;
        }
        return mValues.get(key);
    }

    public synchronized void remove(String key) {
        mValues.remove(key);
        mExpiry.remove(key);
    }
}
