// Stands in for the push SDK's protocol message class Extras (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Extras extends EmptyMessage {

	private static final Extras defaultInstance = new Extras();

	public static Extras getDefaultInstance() {
		return defaultInstance;
	}
}
