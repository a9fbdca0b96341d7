// Stands in for the push SDK's protocol message class SessionInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class SessionInfo extends EmptyMessage {

	private static final SessionInfo defaultInstance = new SessionInfo();

	public static SessionInfo getDefaultInstance() {
		return defaultInstance;
	}
}
