// Stands in for the push SDK's protocol message class Scope (no fields are used here, so it encodes as an empty message).
package cn.jpush.protocol;

public final class Scope extends EmptyMessage {

	private static final Scope defaultInstance = new Scope();

	public static Scope getDefaultInstance() {
		return defaultInstance;
	}
}
