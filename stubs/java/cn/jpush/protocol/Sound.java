// Stands in for the push SDK's protocol message class Sound (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Sound extends com.google.protobuf.jpush.h {

	private static final Sound defaultInstance = new Sound();

	private Sound() {
	}

	public static Sound getDefaultInstance() {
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
