// Stands in for the push SDK's protocol message class NetworkInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class NetworkInfo extends com.google.protobuf.jpush.h {

	private static final NetworkInfo defaultInstance = new NetworkInfo();

	private NetworkInfo() {
	}

	public static NetworkInfo getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public final void a(com.google.protobuf.jpush.e output) {
	}

	@Override
	public final int c() {
		return 0;
	}
}
