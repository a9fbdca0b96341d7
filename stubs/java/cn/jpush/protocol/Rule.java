// Stands in for the push SDK's protocol message class Rule (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Rule extends EmptyMessage {

	private static final Rule defaultInstance = new Rule();

	public static Rule getDefaultInstance() {
		return defaultInstance;
	}
}
