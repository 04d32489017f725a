package com.iqiyi.cable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import cable.ipc.CableParcel;

/**
 * One call sent to another process: the implementing interface, the method, its arguments and
 * parameter types, and (for an asynchronous call) the binder that gets the result.
 */
public class IPCInvocation extends CableParcel implements Parcelable {

    public String mImplClass;
    public String mMethodName;
    public Object[] mArgs;
    public Class[] mParameterTypes;
    public IBinder mCallbackBinder;

    public static IPCInvocation obtain(String implClass, String methodName, Object[] args,
                                       Class[] parameterTypes, IInterface callback) {
        IPCInvocation invocation = new IPCInvocation();
        invocation.mImplClass = implClass;
        invocation.mMethodName = methodName;
        invocation.mArgs = args == null ? new Object[0] : args;
        invocation.mParameterTypes = parameterTypes == null ? new Class[0] : parameterTypes;
        invocation.mCallbackBinder = callback == null ? null : callback.asBinder();
        return invocation;
    }

    /** Drops the references the invocation holds once the call is over. */
    public void recycle() {
        mArgs = null;
        mParameterTypes = null;
        mCallbackBinder = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImplClass);
        dest.writeString(mMethodName);
        String[] typeNames = new String[mParameterTypes.length];
        for (int i = 0; i < typeNames.length; i++) {
            typeNames[i] = mParameterTypes[i].getName();
        }
        dest.writeStringArray(typeNames);
        writeValue(dest, mArgs);
        dest.writeStrongBinder(mCallbackBinder);
    }

    public static final Creator<IPCInvocation> CREATOR = new Creator<IPCInvocation>() {
        @Override
        public IPCInvocation createFromParcel(Parcel in) {
            IPCInvocation invocation = new IPCInvocation();
            invocation.mImplClass = in.readString();
            invocation.mMethodName = in.readString();
            String[] typeNames = in.createStringArray();
            invocation.mParameterTypes = new Class[typeNames.length];
            for (int i = 0; i < typeNames.length; i++) {
                invocation.mParameterTypes[i] = classOf(typeNames[i]);
            }
            invocation.mArgs = (Object[]) invocation.readValue(in);
            invocation.mCallbackBinder = in.readStrongBinder();
            return invocation;
        }

        @Override
        public IPCInvocation[] newArray(int size) {
            return new IPCInvocation[size];
        }
    };

    static Class<?> classOf(String name) {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "byte": return byte.class;
            case "short": return short.class;
            case "char": return char.class;
            default:
                try {
                    return Class.forName(name, false, IPCInvocation.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("unknown parameter type " + name, e);
                }
        }
    }

    @Override
    public String toString() {
        return "IPCInvocation{" + mImplClass + "." + mMethodName + ", args=" + Arrays.toString(mArgs) + "}";
    }
}
