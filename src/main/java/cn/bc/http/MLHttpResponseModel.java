/*
 * Pairs a request type with its result so both travel as one event object.
 */
package cn.bc.http;

/**
 * 请求结果 (EventBus 传递)
 */
public class MLHttpResponseModel {
	public MLHttpType.RequestType type;
	public Object obj;

	public MLHttpResponseModel(MLHttpType.RequestType type, Object obj) {
		this.type = type;
		this.obj = obj;
	}
}
