/*
 * Checks that PushMessage writes only the fields whose bits are set in bitField0, each under its
 * field number. It also checks that c() predicts the byte count exactly, since write() sizes the
 * buffer from it.
 */
package cn.jpush.protocol;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import com.google.protobuf.jpush.e;

import org.junit.Test;

public class PushMessageTest {

	// Writes message into a buffer of exactly c() bytes; fails if it writes more or fewer.
	private static byte[] write(PushMessage message) throws Exception {
		byte[] bytes = new byte[message.c()];
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		message.a(new e(out));
		out.checkNoSpaceLeft();
		return bytes;
	}

	@Test
	public void writesTheSetFieldsUnderTheirNumbers() throws Exception {
		PushMessage message = PushMessage.newBuilder().build();
		message.bitField0 = 0x1 | 0x80000; // deviceInfo (field 1), channel (field 23)
		message.deviceInfo = DeviceInfo.getDefaultInstance();
		message.channel = Channel.getDefaultInstance();
		// Building a copy from the message checks that the set bits and field values carry over
		// through the builder.
		PushMessage copy = PushMessage.newBuilder(message).build();

		CodedInputStream in = CodedInputStream.newInstance(write(copy));
		// Tag = field number << 3 | wire type 2; for field 1 that is 8 | 2 = 10.
		assertEquals(1 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED, in.readTag());
		// A default nested message has no set fields, so its length prefix is 0.
		assertEquals(0, in.readBytes().size());
		// For field 23 the tag is 184 | 2 = 186, which takes two varint bytes.
		assertEquals(23 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED, in.readTag());
		assertEquals(0, in.readBytes().size());
		// readTag returns 0 at the end of input, so nothing follows the two fields.
		assertEquals(0, in.readTag());
		// 5 bytes = 1 (tag 10) + 1 (length 0) + 2 (tag 186) + 1 (length 0).
		assertEquals(5, copy.c());
	}

	@Test
	public void defaultInstanceWritesNothing() throws Exception {
		assertEquals(0, write(PushMessage.getDefaultInstance()).length);
	}
}
