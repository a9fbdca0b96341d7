// Stands in for the push SDK's protocol message builder of PushMessage.
package cn.jpush.protocol;

public final class PushMessageBuilder {

	// Fields and presence bits gathered so far; unset fields hold their type's default instance.
	private final PushMessage result;

	private PushMessageBuilder() {
		result = new PushMessage(this, (byte) 0);
		copy(PushMessage.getDefaultInstance(), result, -1);
	}

	static PushMessageBuilder access$3200() {
		return new PushMessageBuilder();
	}

	// Takes over each field whose bit is set in other, and its bit.
	public final PushMessageBuilder mergeFrom(PushMessage other) {
		copy(other, result, other.bitField0);
		result.bitField0 |= other.bitField0;
		return this;
	}

	// A new message holding the fields and bits gathered so far.
	public final PushMessage build() {
		PushMessage message = new PushMessage(this, (byte) 0);
		copy(result, message, -1);
		message.bitField0 = result.bitField0;
		return message;
	}

	// Copies the fields whose bit (see PushMessage.bitField0) is set in mask.
	private static void copy(PushMessage from, PushMessage to, int mask) {
		if ((mask & 0x00000001) != 0) to.deviceInfo = from.deviceInfo;
		if ((mask & 0x00000002) != 0) to.appInfo = from.appInfo;
		if ((mask & 0x00000004) != 0) to.locationInfo = from.locationInfo;
		if ((mask & 0x00000008) != 0) to.networkInfo = from.networkInfo;
		if ((mask & 0x00000010) != 0) to.alias = from.alias;
		if ((mask & 0x00000020) != 0) to.tags = from.tags;
		if ((mask & 0x00000040) != 0) to.extras = from.extras;
		if ((mask & 0x00000080) != 0) to.notification = from.notification;
		if ((mask & 0x00000100) != 0) to.message = from.message;
		if ((mask & 0x00000200) != 0) to.action = from.action;
		if ((mask & 0x00000400) != 0) to.platform = from.platform;
		if ((mask & 0x00000800) != 0) to.timestamp = from.timestamp;
		if ((mask & 0x00001000) != 0) to.sound = from.sound;
		if ((mask & 0x00002000) != 0) to.badge = from.badge;
		if ((mask & 0x00004000) != 0) to.ring = from.ring;
		if ((mask & 0x00008000) != 0) to.vibrate = from.vibrate;
		if ((mask & 0x00010000) != 0) to.option = from.option;
		if ((mask & 0x00020000) != 0) to.rule = from.rule;
		if ((mask & 0x00040000) != 0) to.scope = from.scope;
		if ((mask & 0x00080000) != 0) to.channel = from.channel;
		if ((mask & 0x00100000) != 0) to.schedule = from.schedule;
		if ((mask & 0x00200000) != 0) to.region = from.region;
		if ((mask & 0x00400000) != 0) to.audience = from.audience;
		if ((mask & 0x00800000) != 0) to.trace = from.trace;
		if ((mask & 0x01000000) != 0) to.ackInfo = from.ackInfo;
		if ((mask & 0x02000000) != 0) to.sessionInfo = from.sessionInfo;
	}
}
