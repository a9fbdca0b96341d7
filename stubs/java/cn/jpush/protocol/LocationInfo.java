// Stands in for the push SDK's protocol message class LocationInfo (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class LocationInfo extends com.google.protobuf.jpush.h {

	private static final LocationInfo defaultInstance = new LocationInfo();

	private LocationInfo() {
	}

	public static LocationInfo getDefaultInstance() {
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
