// Stands in for the push SDK's protocol message class Action (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Action extends EmptyMessage {

	private static final Action defaultInstance = new Action();

	public static Action getDefaultInstance() {
		return defaultInstance;
	}
}
