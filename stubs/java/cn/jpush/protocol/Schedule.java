// Stands in for the push SDK's protocol message class Schedule (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Schedule extends EmptyMessage {

	private static final Schedule defaultInstance = new Schedule();

	public static Schedule getDefaultInstance() {
		return defaultInstance;
	}
}
