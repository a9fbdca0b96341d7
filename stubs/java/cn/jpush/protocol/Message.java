// Stands in for the push SDK's protocol message class Message (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Message extends com.google.protobuf.jpush.h {

	private static final Message defaultInstance = new Message();

	private Message() {
	}

	public static Message getDefaultInstance() {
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
