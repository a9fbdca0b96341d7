// Stands in for the push SDK's protocol message class Alias (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Alias extends EmptyMessage {

	private static final Alias defaultInstance = new Alias();

	public static Alias getDefaultInstance() {
		return defaultInstance;
	}
}
