// Stands in for the push SDK's protocol message class Option (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Option extends EmptyMessage {

	private static final Option defaultInstance = new Option();

	public static Option getDefaultInstance() {
		return defaultInstance;
	}
}
