// Stands in for the push SDK's protocol message class Timestamp (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Timestamp extends com.google.protobuf.jpush.h {

	private static final Timestamp defaultInstance = new Timestamp();

	private Timestamp() {
	}

	public static Timestamp getDefaultInstance() {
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
