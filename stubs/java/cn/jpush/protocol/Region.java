// Stands in for the push SDK's protocol message class Region (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Region extends EmptyMessage {

	private static final Region defaultInstance = new Region();

	public static Region getDefaultInstance() {
		return defaultInstance;
	}
}
