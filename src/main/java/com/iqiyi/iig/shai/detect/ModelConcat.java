/*
 * Packs named models into one direct ByteBuffer. The buffer starts with a length byte, a 14-byte
 * marker and a 4-byte little-endian total size. Then, for each model, it holds a 1-byte name
 * length, the name, a 4-byte little-endian model length and the model bytes. The length byte and
 * marker close it. The size is summed first, so the buffer is allocated once and exactly fills.
 */
package com.iqiyi.iig.shai.detect;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Map;

public class ModelConcat {
    static final public byte[] MODEL_HEADER = new byte[]{'q' , 'i' , 'y' , 'i' , '_' , 'm' , 'o' , 'd' , 'e' , 'l' , '_' ,'c' , 'o' , 'n'};
    static final public byte MODEL_HEADER_LEN = 14;
    static final public int MODEL_INDETIFY_HEADER_LEN = 1;
    static final public int MODEL_INDETIFY_MODEL_LEN = 4;
    static final public int MODEL_INDETIFY_TOTAL_LEN = 1;


    public static ByteBuffer modelConcat(Map<byte[], byte[]> model){
        int totalLength = 0;
        // 头部：长度字节 + 标识 + 4字节总长度
        totalLength +=  (MODEL_HEADER_LEN + MODEL_INDETIFY_HEADER_LEN + MODEL_INDETIFY_MODEL_LEN);
        for (byte[] key: model.keySet()) {
            // Each entry adds 1 + name + 4 + model bytes; for example, a 3-byte name with a
            // 100-byte model adds 108. A null value throws NullPointerException here.
            totalLength += (MODEL_INDETIFY_TOTAL_LEN + key.length + MODEL_INDETIFY_MODEL_LEN + model.get(key).length);
        }
        // This adds the 15-byte trailer, so an empty map gives 19 + 15 = 34 bytes.
        totalLength +=  (MODEL_HEADER_LEN + MODEL_INDETIFY_HEADER_LEN);
        //ByteBuffer.allocate(); 是JAVA虚拟机的内存空间分配，.allocateDirect则分配在系统原生内存
        ByteBuffer bb = ByteBuffer.allocateDirect(totalLength);
        int ptr = 0;
        byte byteTotal = MODEL_HEADER_LEN;
        bb.put(byteTotal); ptr++ ;
        Log.e("qyar", "java ptr =" + 0 + "value = "+bb.get(0));
        bb.put(MODEL_HEADER); ptr += MODEL_HEADER.length;

        // 总长度按小端写入4个字节
        bb.put((byte)(totalLength & 0xff));
        bb.put((byte)(totalLength >> 8 & 0xff));
        bb.put((byte)(totalLength >> 16 & 0xff));
        bb.put((byte)(totalLength >> 24 & 0xff));
        ptr = ptr + 4;

        Log.e("qyar", "java total len = " + totalLength + "  "+(totalLength & 0xff)+" : "
                +(totalLength >> 8 & 0xff)+":"+(totalLength >> 16 & 0xff)+":"+(totalLength >> 24 & 0xff));
        // The second pass must visit keys in the same order as the first. Byte-array keys compare
        // by identity, so two keys with equal content stay separate entries.
        for (byte[] key: model.keySet()) {
            // The name length is kept in one byte, so names longer than 255 bytes wrap modulo 256.
            bb.put((byte)(key.length & 0xff)); ;
            Log.e("qyar", "java ptr =" + ptr + "value = "+bb.get(ptr));
            ptr += 1;
            bb.put(key);ptr += key.length;


            int modelLen = model.get(key).length;
            bb.put((byte)(modelLen & 0xff));
            bb.put((byte)(modelLen >> 8 & 0xff));
            bb.put((byte)(modelLen >> 16 & 0xff));
            bb.put((byte)(modelLen >> 24 & 0xff));
            bb.put(model.get(key));ptr += (4+ model.get(key).length);
            Log.e("qyar", "java modelLen len = " + modelLen + "  "+(modelLen & 0xff)+" : "
                    +(modelLen >> 8 & 0xff)+":"+(modelLen >> 16 & 0xff)+":"+(modelLen >> 24 & 0xff));
        }
        bb.put((byte)MODEL_HEADER_LEN); ptr ++ ;
        bb.put(MODEL_HEADER); ptr += MODEL_HEADER.length;

        Log.e("qyar", "test model len = "  + ptr);

        // All writes advance the position to the capacity, so a reader must flip or rewind the
        // buffer to read from the start.
        return bb;
    }
}
