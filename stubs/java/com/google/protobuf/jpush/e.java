// Stands in for the push SDK's protobuf runtime: its coded output stream, handed on to protobuf-java's CodedOutputStream.
package com.google.protobuf.jpush;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class e {

	private final CodedOutputStream out;

	public e(CodedOutputStream out) {
		this.out = out;
	}

	// Writes message as an embedded (length-delimited) field.
	public final void a(int fieldNumber, h message) throws IOException {
		out.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		out.writeUInt32NoTag(message.c());
		message.a(this);
	}

	// Size of message written as an embedded field, tag and length included.
	public static int b(int fieldNumber, h message) {
		int size = message.c();
		return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
	}
}
