// Stands in for the push SDK's protocol message class Channel (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Channel extends EmptyMessage {

	private static final Channel defaultInstance = new Channel();

	public static Channel getDefaultInstance() {
		return defaultInstance;
	}
}
