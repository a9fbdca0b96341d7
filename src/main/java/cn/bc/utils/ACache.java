/*
 * Persists values as one file per key under filesDir/ACache: put writes an expiry timestamp and
 * then the serialized object, and getAsObject reads them back in that order. Any expired or
 * unreadable file is deleted on read. getAsString is getAsObject narrowed to String.
 */
package cn.bc.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 键值缓存: 每个键一个文件 (序列化的值和到期时间), 应用重启后仍在
 */
public class ACache {

	private final File dir;

	public ACache(Context context) {
		dir = new File(context.getFilesDir(), "ACache");
		dir.mkdirs();
	}

	public void put(String key, Serializable value) {
		put(key, value, 0);
	}

	/** saveTime 秒后过期, 0 为不过期 */
	public void put(String key, Serializable value, int saveTime) {
		// saveTime is in seconds and is multiplied as a long so large values do not overflow; 60
		// gives now plus 60000 ms, while 0 or a negative value stores 0, meaning no expiry.
		long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeLong(expiry);
			out.writeObject(value);
		} catch (Exception e) {
			// A failed write deletes the key's file, so no partly written entry is left behind.
			remove(key);
		}
	}

	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			long expiry = in.readLong();
			if (expiry == 0 || System.currentTimeMillis() < expiry)
				return in.readObject();
		} catch (Exception e) {
			// 读不出的当作没有
		}
		remove(key);
		return null;
	}

	public String getAsString(String key) {
		Object value = getAsObject(key);
		// A stored non-String value reads as null here, although getAsObject would return it.
		return value instanceof String ? (String) value : null;
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	public void clear() {
		File[] files = dir.listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
	}

	private File file(String key) {
		// Files are named by key.hashCode(), so keys with equal hash codes share one file and
		// overwrite each other.
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
