// Stands in for the push SDK's protocol message class Tags (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Tags extends com.google.protobuf.jpush.h {

	private static final Tags defaultInstance = new Tags();

	private Tags() {
	}

	public static Tags getDefaultInstance() {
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
