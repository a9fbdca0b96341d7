// Stands in for the push SDK's protocol message class Trace (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Trace extends com.google.protobuf.jpush.h {

	private static final Trace defaultInstance = new Trace();

	private Trace() {
	}

	public static Trace getDefaultInstance() {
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
