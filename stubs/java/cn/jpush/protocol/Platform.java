// Stands in for the push SDK's protocol message class Platform (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Platform extends EmptyMessage {

	private static final Platform defaultInstance = new Platform();

	public static Platform getDefaultInstance() {
		return defaultInstance;
	}
}
