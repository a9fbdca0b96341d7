// Stands in for the push SDK's protocol message class Trace (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Trace extends EmptyMessage {

	private static final Trace defaultInstance = new Trace();

	public static Trace getDefaultInstance() {
		return defaultInstance;
	}
}
