/*
 * Turns input streams and JSON text into objects with one shared Gson instance. Any read or parse
 * failure is rethrown as MLParserException carrying only the original message.
 */
package cn.ml.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.ml.base.exception.MLParserException;

/**
 * JSON 解析(gson)
 */
public class MLJsonParser {
    /**
     * Gson instances are thread-safe, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /** 读出流的全部内容(UTF-8), 读完后关闭流; 流为 null 时返回 null */
    public static String getStringFromInputStream(InputStream is) throws MLParserException {
        if (is == null)
            return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1)
                out.write(buf, 0, n);
            // The bytes are decoded once at the end, so a multibyte UTF-8 character that a
            // 4096-byte read splits is still decoded correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new MLParserException(e.getMessage());
        } finally {
            try {
                // The stream is closed on success and on failure alike, so callers must not read
                // it again.
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** JSON 对象字符串转实体 */
    public static <T> T fromJsonString(Class<T> cls, String json) throws MLParserException {
        try {
            // Gson returns null for null or empty input instead of throwing.
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            throw new MLParserException(e.getMessage());
        }
    }

    /** JSON 数组字符串转实体列表 */
    public static <T> List<T> jsonToList(Class<T> cls, String json) throws MLParserException {
        List<T> list = new ArrayList<>();
        try {
            // Text that is not a JSON array makes getAsJsonArray throw, which surfaces as
            // MLParserException. An empty array gives an empty list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement e : array)
                list.add(GSON.fromJson(e, cls));
        } catch (RuntimeException e) {
            throw new MLParserException(e.getMessage());
        }
        return list;
    }
}
