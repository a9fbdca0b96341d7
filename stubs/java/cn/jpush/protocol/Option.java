// Stands in for the push SDK's protocol message class Option (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Option extends com.google.protobuf.jpush.h {

	private static final Option defaultInstance = new Option();

	private Option() {
	}

	public static Option getDefaultInstance() {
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
