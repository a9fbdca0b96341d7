/*
 * Turns a response's data text into a result: single objects go through
 * MLJsonParser.fromJsonString and lists through jsonToList. Any exception from the parser is
 * rethrown as MLParserException carrying its message.
 */
package cn.bc.http;

import cn.ml.base.exception.MLParserException;
import cn.ml.base.utils.MLJsonParser;

/**
 * 解析返回的data
 */
public class ZMParserResponse {

	public static Object parserResponse(MLHttpType.ResponseType type, String data, Class<?> cls)
			throws MLParserException {
		// data 不是json对象时原样返回 (如客服电话)
		if (cls == null || cls == String.class || !data.trim().startsWith("{"))
			return data;
		try {
			return MLJsonParser.fromJsonString(cls, data);
		} catch (Exception e) {
			throw new MLParserException(e.getMessage());
		}
	}

	public static Object parserListResponse(MLHttpType.ResponseType type, String data, Class<?> cls)
			throws MLParserException {
		try {
			return MLJsonParser.jsonToList(cls, data);
		} catch (Exception e) {
			throw new MLParserException(e.getMessage());
		}
	}
}
