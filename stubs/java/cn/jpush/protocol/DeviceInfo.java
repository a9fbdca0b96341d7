// Stands in for the push SDK's protocol message class DeviceInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class DeviceInfo extends EmptyMessage {

	private static final DeviceInfo defaultInstance = new DeviceInfo();

	public static DeviceInfo getDefaultInstance() {
		return defaultInstance;
	}
}
