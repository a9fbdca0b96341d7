// Stands in for the push SDK's protocol message class Region (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Region extends com.google.protobuf.jpush.h {

	private static final Region defaultInstance = new Region();

	private Region() {
	}

	public static Region getDefaultInstance() {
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
