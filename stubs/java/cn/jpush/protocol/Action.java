// Stands in for the push SDK's protocol message class Action (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Action extends com.google.protobuf.jpush.h {

	private static final Action defaultInstance = new Action();

	private Action() {
	}

	public static Action getDefaultInstance() {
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
