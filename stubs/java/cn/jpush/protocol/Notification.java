// Stands in for the push SDK's protocol message class Notification (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Notification extends com.google.protobuf.jpush.h {

	private static final Notification defaultInstance = new Notification();

	private Notification() {
	}

	public static Notification getDefaultInstance() {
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
