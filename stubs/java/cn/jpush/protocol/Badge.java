// Stands in for the push SDK's protocol message class Badge (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Badge extends com.google.protobuf.jpush.h {

	private static final Badge defaultInstance = new Badge();

	private Badge() {
	}

	public static Badge getDefaultInstance() {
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
