/*
 * Holds one push protocol message as 26 optional sub-messages, each tracked by one bit of
 * bitField0 from 0x1 to 0x2000000. The has methods test a field's bit and the get methods return
 * the field. The two serialization overrides walk the same bits in the same order: c() sums a size
 * for each present field and caches it, and a(...) passes each present field to output.a together
 * with a number from 1 to 36. Builders come from PushMessageBuilder. A shared default instance
 * fills every field with its own type's default instance while leaving all bits clear.
 */
package cn.jpush.protocol;

import java.io.IOException;

public final class PushMessage extends com.google.protobuf.jpush.h {

	/**
	 * Starts at -1, meaning not yet computed; isInitialized only ever sets it to 1.
	 */
	private byte memoizedIsInitialized = -1;
	/**
	 * Holds -1 until c() first runs; from then on c() returns this stored value instead of summing
	 * again.
	 */
	private int memoizedSerializedSize = -1;

	public static PushMessageBuilder newBuilder(PushMessage prototype) {
		// Takes a fresh builder from PushMessageBuilder.access$3200() and merges prototype into it
		// through mergeFrom.
		return PushMessageBuilder.access$3200().mergeFrom(prototype);
	}

	public static PushMessageBuilder newBuilder() {
		return PushMessageBuilder.access$3200();
	}

	/**
	 * Holds one presence bit per field in declaration order, from 0x1 for deviceInfo up to
	 * 0x2000000 for sessionInfo. A field is written, sized and reported by its has method only
	 * when its bit is set; a non-null field reference alone does not count.
	 */
	int bitField0;
	DeviceInfo deviceInfo;
	AppInfo appInfo;
	LocationInfo locationInfo;
	NetworkInfo networkInfo;

	Alias alias;
	Tags tags;

	Extras extras;
	Notification notification;
	Message message;

	Action action;
	Platform platform;
	Timestamp timestamp;

	Sound sound;
	Badge badge;
	Ring ring;
	Vibrate vibrate;

	Option option;
	Rule rule;
	Scope scope;
	Channel channel;

	Schedule schedule;
	Region region;
	Audience audience;
	Trace trace;

	AckInfo ackInfo;
	SessionInfo sessionInfo;

	/**
	 * Used only by the static initializer to build defaultInstance, where bitField0 stays 0.
	 */
	private PushMessage() {
	}

	private PushMessage(PushMessageBuilder builder) {
		super((byte) 0);
	}

	PushMessage(PushMessageBuilder builder, byte ignored) {
		// Non-private route to the private builder constructor; the byte argument is not passed
		// on.
		this(builder);
	}

	private static final PushMessage defaultInstance;

	static {
		// Each sub-field gets its type's default instance rather than null, so the getters on
		// defaultInstance return non-null objects; bitField0 stays 0, so every has method on it
		// returns false.
		defaultInstance = new PushMessage();
		defaultInstance.deviceInfo = DeviceInfo.getDefaultInstance();
		defaultInstance.appInfo = AppInfo.getDefaultInstance();
		defaultInstance.locationInfo = LocationInfo.getDefaultInstance();
		defaultInstance.networkInfo = NetworkInfo.getDefaultInstance();

		defaultInstance.alias = Alias.getDefaultInstance();
		defaultInstance.tags = Tags.getDefaultInstance();

		defaultInstance.extras = Extras.getDefaultInstance();
		defaultInstance.notification = Notification
				.getDefaultInstance();
		defaultInstance.message = Message.getDefaultInstance();

		defaultInstance.action = Action.getDefaultInstance();
		defaultInstance.platform = Platform.getDefaultInstance();
		defaultInstance.timestamp = Timestamp.getDefaultInstance();

		defaultInstance.sound = Sound.getDefaultInstance();
		defaultInstance.badge = Badge.getDefaultInstance();
		defaultInstance.ring = Ring.getDefaultInstance();
		defaultInstance.vibrate = Vibrate.getDefaultInstance();

		defaultInstance.option = Option.getDefaultInstance();
		defaultInstance.rule = Rule.getDefaultInstance();
		defaultInstance.scope = Scope.getDefaultInstance();
		defaultInstance.channel = Channel.getDefaultInstance();

		defaultInstance.schedule = Schedule.getDefaultInstance();
		defaultInstance.region = Region.getDefaultInstance();
		defaultInstance.audience = Audience.getDefaultInstance();
		defaultInstance.trace = Trace.getDefaultInstance();

		defaultInstance.ackInfo = AckInfo.getDefaultInstance();
		defaultInstance.sessionInfo = SessionInfo.getDefaultInstance();
	}

	/**
	 * Returns the one shared instance built in the static block, so every caller gets the same
	 * object.
	 */
	public static PushMessage getDefaultInstance() {
		return defaultInstance;
	}


	public final boolean hasSound() {
		// Each has method masks one bit and compares the result with the same value written in
		// decimal: 0x1000 is 4096, so hasSound is true only when bit 12 of bitField0 is set.
		return (bitField0 & 0x1000) == 4096;
	}

	public final Sound getSound() {
		return sound;
	}

	public final boolean hasBadge() {
		return (bitField0 & 0x2000) == 8192;
	}

	public final Badge getBadge() {
		return badge;
	}

	public final boolean hasRing() {
		return (bitField0 & 0x4000) == 16384;
	}

	public final Ring getRing() {
		return ring;
	}

	public final boolean hasVibrate() {
		return (bitField0 & 0x8000) == 32768;
	}

	public final Vibrate getVibrate() {
		return vibrate;
	}

	public final boolean hasOption() {
		return (bitField0 & 0x10000) == 65536;
	}

	public final Option getOption() {
		return option;
	}

	public final boolean hasRule() {
		return (bitField0 & 0x20000) == 131072;
	}

	public final Rule getRule() {
		return rule;
	}

	public final boolean hasScope() {
		return (bitField0 & 0x40000) == 262144;
	}

	public final Scope getScope() {
		return scope;
	}

	public final boolean hasChannel() {
		return (bitField0 & 0x80000) == 524288;
	}

	public final Channel getChannel() {
		return channel;
	}

	public final boolean hasSchedule() {
		return (bitField0 & 0x100000) == 1048576;
	}

	public final Schedule getSchedule() {
		return schedule;
	}

	public final boolean hasRegion() {
		return (bitField0 & 0x200000) == 2097152;
	}

	public final Region getRegion() {
		return region;
	}

	public final boolean hasAudience() {
		return (bitField0 & 0x400000) == 4194304;
	}

	public final Audience getAudience() {
		return audience;
	}

	public final boolean hasTrace() {
		return (bitField0 & 0x800000) == 8388608;
	}

	public final Trace getTrace() {
		return trace;
	}

	public final boolean hasAckInfo() {
		return (bitField0 & 0x1000000) == 16777216;
	}

	public final AckInfo getAckInfo() {
		return ackInfo;
	}

	// Writes every present field to the output stream.
	@Override
	public final void a(com.google.protobuf.jpush.e output) throws IOException {
		// c() runs before any field is written; its return value is discarded, so here it only
		// fills memoizedSerializedSize.
		c();
		if ((bitField0 & 0x00000001) == 1) {
			output.a(1, deviceInfo);
		}
		if ((bitField0 & 0x00000002) == 2) {
			output.a(2, appInfo);
		}
		if ((bitField0 & 0x00000004) == 4) {
			output.a(3, locationInfo);
		}
		if ((bitField0 & 0x00000008) == 8) {
			output.a(4, networkInfo);
		}

		if ((bitField0 & 0x00000010) == 16) {
			output.a(5, alias);
		}
		if ((bitField0 & 0x00000020) == 32) {
			output.a(6, tags);
		}

		if ((bitField0 & 0x00000040) == 64) {
			output.a(7, extras);
		}
		if ((bitField0 & 0x00000080) == 128) {
			output.a(8, notification);
		}
		if ((bitField0 & 0x00000100) == 256) {
			output.a(9, message);
		}

		if ((bitField0 & 0x00000200) == 512) {
			output.a(10, action);
		}
		if ((bitField0 & 0x00000400) == 1024) {
			output.a(11, platform);
		}
		if ((bitField0 & 0x00000800) == 2048) {
			output.a(12, timestamp);
		}

		if ((bitField0 & 0x00001000) == 4096) {
			output.a(13, sound);
		}
		if ((bitField0 & 0x00002000) == 8192) {
			output.a(14, badge);
		}
		if ((bitField0 & 0x00004000) == 16384) {
			output.a(15, ring);
		}
		if ((bitField0 & 0x00008000) == 32768) {
			output.a(16, vibrate);
		}

		// The numbers passed to output.a do not follow the bits one to one: bit 0x10000 (option)
		// goes with 18, 0x80000 (channel) with 23 and 0x100000 (schedule) with 31, so 17, 21, 22
		// and 24 to 30 never appear. c() uses the same pairs, so a new field needs a matching bit
		// and number in both methods and in its has method.
		if ((bitField0 & 0x00010000) == 65536) {
			output.a(18, option);
		}
		if ((bitField0 & 0x00020000) == 131072) {
			output.a(19, rule);
		}
		if ((bitField0 & 0x00040000) == 262144) {
			output.a(20, scope);
		}
		if ((bitField0 & 0x00080000) == 524288) {
			output.a(23, channel);
		}

		if ((bitField0 & 0x00100000) == 1048576) {
			output.a(31, schedule);
		}
		if ((bitField0 & 0x00200000) == 2097152) {
			output.a(32, region);
		}
		if ((bitField0 & 0x00400000) == 4194304) {
			output.a(33, audience);
		}
		if ((bitField0 & 0x00800000) == 8388608) {
			output.a(34, trace);
		}

		if ((bitField0 & 0x01000000) == 16777216) {
			output.a(35, ackInfo);
		}
		if ((bitField0 & 0x02000000) == 33554432) {
			output.a(36, sessionInfo);
		}
	}

	public final boolean hasSessionInfo() {
		return (bitField0 & 0x02000000) == 33554432;
	}

	public final SessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public final boolean isInitialized() {
		// Returns the cached answer once it is set; since the only value ever stored is 1, the
		// method returns true on every call and checks no sub-fields.
		final byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		memoizedIsInitialized = 1;
		return true;
	}


	public final boolean hasDeviceInfo() {
		return (bitField0 & 0x00000001) == 1;
	}

	// Computes and caches the serialized size of the present fields.
	@Override
	public final int c() {
		// A cached value of 0 is valid and is returned as is; only -1 starts the summing below.
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if ((bitField0 & 0x00000001) == 1) {
			// Adds the value e.b returns for 1 and deviceInfo; each block below does the same for
			// its own bit and number, in the same order as a(...).
			size += com.google.protobuf.jpush.e.b(1, deviceInfo);
		}
		if ((bitField0 & 0x00000002) == 2) {
			size += com.google.protobuf.jpush.e.b(2, appInfo);
		}
		if ((bitField0 & 0x00000004) == 4) {
			size += com.google.protobuf.jpush.e.b(3, locationInfo);
		}
		if ((bitField0 & 0x00000008) == 8) {
			size += com.google.protobuf.jpush.e.b(4, networkInfo);
		}

		if ((bitField0 & 0x00000010) == 16) {
			size += com.google.protobuf.jpush.e.b(5, alias);
		}
		if ((bitField0 & 0x00000020) == 32) {
			size += com.google.protobuf.jpush.e.b(6, tags);
		}

		if ((bitField0 & 0x00000040) == 64) {
			size += com.google.protobuf.jpush.e.b(7, extras);
		}
		if ((bitField0 & 0x00000080) == 128) {
			size += com.google.protobuf.jpush.e.b(8, notification);
		}
		if ((bitField0 & 0x00000100) == 256) {
			size += com.google.protobuf.jpush.e.b(9, message);
		}

		if ((bitField0 & 0x00000200) == 512) {
			size += com.google.protobuf.jpush.e.b(10, action);
		}
		if ((bitField0 & 0x00000400) == 1024) {
			size += com.google.protobuf.jpush.e.b(11, platform);
		}
		if ((bitField0 & 0x00000800) == 2048) {
			size += com.google.protobuf.jpush.e.b(12, timestamp);
		}

		if ((bitField0 & 0x00001000) == 4096) {
			size += com.google.protobuf.jpush.e.b(13, sound);
		}
		if ((bitField0 & 0x00002000) == 8192) {
			size += com.google.protobuf.jpush.e.b(14, badge);
		}
		if ((bitField0 & 0x00004000) == 16384) {
			size += com.google.protobuf.jpush.e.b(15, ring);
		}
		if ((bitField0 & 0x00008000) == 32768) {
			size += com.google.protobuf.jpush.e.b(16, vibrate);
		}

		if ((bitField0 & 0x00010000) == 65536) {
			size += com.google.protobuf.jpush.e.b(18, option);
		}
		if ((bitField0 & 0x00020000) == 131072) {
			size += com.google.protobuf.jpush.e.b(19, rule);
		}
		if ((bitField0 & 0x00040000) == 262144) {
			size += com.google.protobuf.jpush.e.b(20, scope);
		}
		if ((bitField0 & 0x00080000) == 524288) {
			size += com.google.protobuf.jpush.e.b(23, channel);
		}

		if ((bitField0 & 0x00100000) == 1048576) {
			size += com.google.protobuf.jpush.e.b(31, schedule);
		}
		if ((bitField0 & 0x00200000) == 2097152) {
			size += com.google.protobuf.jpush.e.b(32, region);
		}
		if ((bitField0 & 0x00400000) == 4194304) {
			size += com.google.protobuf.jpush.e.b(33, audience);
		}
		if ((bitField0 & 0x00800000) == 8388608) {
			size += com.google.protobuf.jpush.e.b(34, trace);
		}

		if ((bitField0 & 0x01000000) == 16777216) {
			size += com.google.protobuf.jpush.e.b(35, ackInfo);
		}
		if ((bitField0 & 0x02000000) == 33554432) {
			size += com.google.protobuf.jpush.e.b(36, sessionInfo);
		}

		// Storing the sum here lets the call at the start of a(...), and every later c() call,
		// skip the bit walk.
		memoizedSerializedSize = size;
		return size;
	}


	/**
	 * Returns the field even when hasDeviceInfo is false; on defaultInstance that is
	 * DeviceInfo.getDefaultInstance().
	 */
	public final DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public final boolean hasAppInfo() {
		return (bitField0 & 0x00000002) == 2;
	}

	public final AppInfo getAppInfo() {
		return appInfo;
	}

	public final boolean hasLocationInfo() {
		return (bitField0 & 0x00000004) == 4;
	}

	public final LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public final boolean hasNetworkInfo() {
		return (bitField0 & 0x00000008) == 8;
	}

	public final NetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	public final boolean hasAlias() {
		return (bitField0 & 0x00000010) == 16;
	}

	public final Alias getAlias() {
		return alias;
	}

	public final boolean hasTags() {
		return (bitField0 & 0x00000020) == 32;
	}

	public final Tags getTags() {
		return tags;
	}

	public final boolean hasExtras() {
		return (bitField0 & 0x00000040) == 64;
	}

	public final Extras getExtras() {
		return extras;
	}

	public final boolean hasNotification() {
		return (bitField0 & 0x00000080) == 128;
	}

	public final Notification getNotification() {
		return notification;
	}

	public final boolean hasMessage() {
		return (bitField0 & 0x00000100) == 256;
	}

	public final Message getMessage() {
		return message;
	}

	public final boolean hasAction() {
		return (bitField0 & 0x00000200) == 512;
	}

	public final Action getAction() {
		return action;
	}

	public final boolean hasPlatform() {
		return (bitField0 & 0x00000400) == 1024;
	}

	public final Platform getPlatform() {
		return platform;
	}

	public final boolean hasTimestamp() {
		return (bitField0 & 0x00000800) == 2048;
	}

	/**
	 * Like the other getters, returns the timestamp reference without checking bit 0x800.
	 */
	public final Timestamp getTimestamp() {
		return timestamp;
	}

}
