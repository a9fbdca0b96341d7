// Stands in for the push SDK's protobuf runtime: the base class of its generated lite messages.
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {

	protected h() {
	}

	protected h(byte ignored) {
	}

	// Writes the present fields of this message to output.
	public abstract void a(e output) throws IOException;

	// Size in bytes of what a(e) writes.
	public abstract int c();
}
