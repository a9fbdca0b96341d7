// Stands in for the push SDK's protocol message class DeviceInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class DeviceInfo extends com.google.protobuf.jpush.h {

	private static final DeviceInfo defaultInstance = new DeviceInfo();

	private DeviceInfo() {
	}

	public static DeviceInfo getDefaultInstance() {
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
