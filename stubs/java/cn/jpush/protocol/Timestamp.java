// Stands in for the push SDK's protocol message class Timestamp (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Timestamp extends EmptyMessage {

	private static final Timestamp defaultInstance = new Timestamp();

	public static Timestamp getDefaultInstance() {
		return defaultInstance;
	}
}
