// Stands in for the push SDK's protocol message class Platform (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Platform extends com.google.protobuf.jpush.h {

	private static final Platform defaultInstance = new Platform();

	private Platform() {
	}

	public static Platform getDefaultInstance() {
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
