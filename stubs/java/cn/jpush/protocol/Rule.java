// Stands in for the push SDK's protocol message class Rule (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Rule extends com.google.protobuf.jpush.h {

	private static final Rule defaultInstance = new Rule();

	private Rule() {
	}

	public static Rule getDefaultInstance() {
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
