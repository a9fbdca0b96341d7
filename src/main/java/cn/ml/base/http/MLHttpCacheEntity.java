package cn.ml.base.http;

/**
 * 请求结果的硬盘缓存(MLDBUtils 存入 SQLite, key 唯一)
 */
public class MLHttpCacheEntity {
    /** 请求参数的 MD5 */
    public String key;
    /** 请求结果 */
    public String value;
    /** 过期时间(unix 秒), 0 表示永不过期 */
    public long expiry;

    public MLHttpCacheEntity() {
    }

    /**
     * @param expiryMillis 从现在起的有效时长(毫秒, 如 72 * 60 * 60 * 1000L), 0 表示永不过期
     */
    public MLHttpCacheEntity(String key, String value, long expiryMillis) {
        this.key = key;
        this.value = value;
        this.expiry = expiryMillis > 0 ? (System.currentTimeMillis() + expiryMillis) / 1000 : 0;
    }
}
