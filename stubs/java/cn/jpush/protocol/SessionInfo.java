// Stands in for the push SDK's protocol message class SessionInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class SessionInfo extends com.google.protobuf.jpush.h {

	private static final SessionInfo defaultInstance = new SessionInfo();

	private SessionInfo() {
	}

	public static SessionInfo getDefaultInstance() {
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
