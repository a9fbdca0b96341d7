// Stands in for the push SDK's protocol message class Vibrate (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Vibrate extends com.google.protobuf.jpush.h {

	private static final Vibrate defaultInstance = new Vibrate();

	private Vibrate() {
	}

	public static Vibrate getDefaultInstance() {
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
