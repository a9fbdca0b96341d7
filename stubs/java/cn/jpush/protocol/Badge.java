// Stands in for the push SDK's protocol message class Badge (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Badge extends EmptyMessage {

	private static final Badge defaultInstance = new Badge();

	public static Badge getDefaultInstance() {
		return defaultInstance;
	}
}
