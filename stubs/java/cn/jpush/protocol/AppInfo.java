// Stands in for the push SDK's protocol message class AppInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class AppInfo extends EmptyMessage {

	private static final AppInfo defaultInstance = new AppInfo();

	public static AppInfo getDefaultInstance() {
		return defaultInstance;
	}
}
