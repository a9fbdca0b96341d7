// Stands in for the push SDK's protocol message class Channel (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Channel extends com.google.protobuf.jpush.h {

	private static final Channel defaultInstance = new Channel();

	private Channel() {
	}

	public static Channel getDefaultInstance() {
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
