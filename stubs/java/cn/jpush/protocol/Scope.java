// Stands in for the push SDK's protocol message class Scope (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Scope extends com.google.protobuf.jpush.h {

	private static final Scope defaultInstance = new Scope();

	private Scope() {
	}

	public static Scope getDefaultInstance() {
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
