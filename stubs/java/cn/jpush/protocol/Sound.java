// Stands in for the push SDK's protocol message class Sound (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Sound extends EmptyMessage {

	private static final Sound defaultInstance = new Sound();

	public static Sound getDefaultInstance() {
		return defaultInstance;
	}
}
