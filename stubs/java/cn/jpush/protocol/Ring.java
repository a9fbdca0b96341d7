// Stands in for the push SDK's protocol message class Ring (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Ring extends com.google.protobuf.jpush.h {

	private static final Ring defaultInstance = new Ring();

	private Ring() {
	}

	public static Ring getDefaultInstance() {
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
