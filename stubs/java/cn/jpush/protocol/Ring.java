// Stands in for the push SDK's protocol message class Ring (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Ring extends EmptyMessage {

	private static final Ring defaultInstance = new Ring();

	public static Ring getDefaultInstance() {
		return defaultInstance;
	}
}
