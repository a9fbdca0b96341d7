// Stands in for the push SDK's protocol message class Audience (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Audience extends EmptyMessage {

	private static final Audience defaultInstance = new Audience();

	public static Audience getDefaultInstance() {
		return defaultInstance;
	}
}
