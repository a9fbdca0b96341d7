// Stands in for the push SDK's protocol message class AckInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class AckInfo extends com.google.protobuf.jpush.h {

	private static final AckInfo defaultInstance = new AckInfo();

	private AckInfo() {
	}

	public static AckInfo getDefaultInstance() {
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
