/*
 * Turns objects into bytes and back with Java serialization, returning null instead of throwing on
 * failure.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象的序列化，用于数据库保存
 */
public class SerializeUtil {

	public static byte[] serialize(Object object) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Closing flushes the object stream's buffered data into baos, so it must happen
			// before toByteArray.
			oos.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// Callers get null on failure, for example when the object is not Serializable.
			return null;
		}
	}

	public static Object unserialize(byte[] bytes) {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
