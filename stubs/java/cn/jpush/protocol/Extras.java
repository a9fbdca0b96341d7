// Stands in for the push SDK's protocol message class Extras (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Extras extends com.google.protobuf.jpush.h {

	private static final Extras defaultInstance = new Extras();

	private Extras() {
	}

	public static Extras getDefaultInstance() {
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
