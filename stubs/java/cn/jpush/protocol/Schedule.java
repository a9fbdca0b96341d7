// Stands in for the push SDK's protocol message class Schedule (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Schedule extends com.google.protobuf.jpush.h {

	private static final Schedule defaultInstance = new Schedule();

	private Schedule() {
	}

	public static Schedule getDefaultInstance() {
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
