// Stands in for the push SDK's protocol message class Message (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Message extends EmptyMessage {

	private static final Message defaultInstance = new Message();

	public static Message getDefaultInstance() {
		return defaultInstance;
	}
}
