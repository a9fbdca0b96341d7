// Stands in for the push SDK's protocol message class AckInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class AckInfo extends EmptyMessage {

	private static final AckInfo defaultInstance = new AckInfo();

	public static AckInfo getDefaultInstance() {
		return defaultInstance;
	}
}
