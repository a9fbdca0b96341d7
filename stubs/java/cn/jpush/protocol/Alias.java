// Stands in for the push SDK's protocol message class Alias (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Alias extends com.google.protobuf.jpush.h {

	private static final Alias defaultInstance = new Alias();

	private Alias() {
	}

	public static Alias getDefaultInstance() {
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
