/*
 * Converts Serializable objects to and from byte arrays with Java object streams. Both methods
 * catch every failure, log it through Logger2 and return null instead of throwing. Each closes its
 * streams in finally and ignores IOException from close. Because null is returned both for failure
 * and for null input, callers cannot tell these cases apart.
 */
package pingback.network;

import app.pingback.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化字节数组
 */
public class SerializationUtils {

    /**
     * 反序列化一个对象
     * @param byteArray 字节数组
     * @return 实例对象
     */
    public static <T extends Serializable> T deserialize(byte[] byteArray)  {
        // T is erased, so the cast below does not check the type; a mismatch surfaces as
        // ClassCastException where the caller uses the result.
        T obj = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            // A null array makes this constructor throw, which the Throwable branch logs, and null
            // is returned.
            bais = new ByteArrayInputStream(byteArray);
            ois = new ObjectInputStream(bais);
            obj = (T) ois.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Logger2.error("byteArray2Object", e);
        } catch (Throwable t) {
            Logger2.error("byteArray2Object-throwable", t.getMessage());
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException ignored) {}
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {}
            }
        }
        return obj;
    }

    /**
     * 将对象序列化
     * @param obj 对象实例
     * @return 字节数组
     */
    public static byte[] serialize(Serializable obj) {
        if (obj == null) {
            return null;
        }
        byte[] byteArray = null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // An object holding a non-serializable field throws NotSerializableException here,
            // which is logged, and null is returned.
            oos.writeObject(obj);

            byteArray = baos.toByteArray();
        } catch (Throwable e) {
            Logger2.error("object2ByteArray", e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ignored) {}
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ignored) {}
            }
        }

        return byteArray;
    }
}
