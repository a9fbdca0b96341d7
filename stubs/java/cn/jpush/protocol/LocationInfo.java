// Stands in for the push SDK's protocol message class LocationInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class LocationInfo extends EmptyMessage {

	private static final LocationInfo defaultInstance = new LocationInfo();

	public static LocationInfo getDefaultInstance() {
		return defaultInstance;
	}
}
