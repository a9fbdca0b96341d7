// Stands in for the push SDK's protocol message class Audience (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Audience extends com.google.protobuf.jpush.h {

	private static final Audience defaultInstance = new Audience();

	private Audience() {
	}

	public static Audience getDefaultInstance() {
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
