// Stands in for the push SDK's protocol messages whose fields nothing here uses: they encode as empty messages.
package cn.jpush.protocol;

abstract class EmptyMessage extends com.google.protobuf.jpush.h {

	@Override
	public final void a(com.google.protobuf.jpush.e output) {
	}

	@Override
	public final int c() {
		return 0;
	}
}
