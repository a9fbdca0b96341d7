/*
 * Re-parses a stored full response: takes res.data and runs it through ZMParserResponse, as a list
 * or as one object according to the message's resList flag.
 */
package cn.bc.http;

import org.json.JSONObject;

/**
 * 从硬盘缓存的完整返回中取出data并解析
 */
public class MLHttpResponseDiskCahe {

	public static Object getData(MLHttpRequestMessage httpMessage, String ret) {
		try {
			JSONObject res = new JSONObject(ret).getJSONObject("res");
			if (res.isNull("data"))
				return null;
			if (httpMessage.isResList())
				return ZMParserResponse.parserListResponse(MLHttpType.ResponseType.JSON,
						res.getJSONArray("data").toString(), httpMessage.getClsResult());
			return ZMParserResponse.parserResponse(MLHttpType.ResponseType.JSON, res.getString("data"),
					httpMessage.getClsResult());
		} catch (Exception e) {
			// Malformed JSON, a missing res or a parse failure all yield null, the same as a null
			// data field, so callers cannot tell these cases apart.
			return null;
		}
	}
}
