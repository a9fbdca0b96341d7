// Stands in for the push SDK's protocol message class Tags (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Tags extends EmptyMessage {

	private static final Tags defaultInstance = new Tags();

	public static Tags getDefaultInstance() {
		return defaultInstance;
	}
}
