// Stands in for the push SDK's protocol message class NetworkInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class NetworkInfo extends EmptyMessage {

	private static final NetworkInfo defaultInstance = new NetworkInfo();

	public static NetworkInfo getDefaultInstance() {
		return defaultInstance;
	}
}
