// Stands in for the push SDK's protocol message class AppInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class AppInfo extends com.google.protobuf.jpush.h {

	private static final AppInfo defaultInstance = new AppInfo();

	private AppInfo() {
	}

	public static AppInfo getDefaultInstance() {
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
