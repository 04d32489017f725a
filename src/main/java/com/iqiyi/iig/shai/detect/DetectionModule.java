/*
 * Declares JNI methods whose bodies live in native code, plus a long handle read through
 * getNativeObject. Instance methods act on one module object. Static ones take their inputs, or a
 * detectPtr handle, as arguments and need no instance. The native library must be loaded before
 * any of these calls, or Java throws UnsatisfiedLinkError.
 */
package com.iqiyi.iig.shai.detect;

import android.content.Context;

import com.iqiyi.iig.shai.scan.bean.ClipImageParam;

import java.nio.ByteBuffer;

public class DetectionModule{
    /**
     * Starts at 0, and no Java code here assigns it.
     */
    public long _nativeObject = 0;
    public long getNativeObject(){
        return _nativeObject;
    }

    public static native int[] nativeGetClipImage(byte[] image, ClipImageParam param);

    public native boolean nativeOpen(Context context);

    static public native byte[] nativeGetbytes(int width, int height, int texturePointer, long detectPtr);

    public static native int[] nativeGetBitmap(long detectPtr, int width, int height, int texturePointer);

    public native int[] nativeGetbyte(int width, int height, long detectPtr);

    public static native int[] nativeNv21ToRgba(byte[] nv21, int mWidth, int mHeight);
    public native boolean nativeDetect(byte[] image, String params);

    public native boolean nativeClose();

    public native String nativeCommand(String type, String param);

    public native String nativeGetDetectResult();

    public static native String nativeGetSOVersiont();

    public native boolean nativeAddSubModelPath(String modelName, int hardWare);

    /**
     * ModelConcat.modelConcat returns a direct ByteBuffer, the type this parameter takes.
     */
    public native boolean nativeAddSubModelBuffer(ByteBuffer modelBuffer, int hardWare);

    public native boolean qyCreateModelWithBuffer(ByteBuffer modelBuffer, String params);



}
