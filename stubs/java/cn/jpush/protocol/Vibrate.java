// Stands in for the push SDK's protocol message class Vibrate (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Vibrate extends EmptyMessage {

	private static final Vibrate defaultInstance = new Vibrate();

	public static Vibrate getDefaultInstance() {
		return defaultInstance;
	}
}
