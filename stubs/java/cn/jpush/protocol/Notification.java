// Stands in for the push SDK's protocol message class Notification (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Notification extends EmptyMessage {

	private static final Notification defaultInstance = new Notification();

	public static Notification getDefaultInstance() {
		return defaultInstance;
	}
}
