package org.velreren.video.module.icommunication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The message that one module sends another through ModuleManager: an action code (the module's
 * bits ORed with the action) and named arguments. Subclasses add their own fields and parcel
 * them after these.
 */
public class ModuleBean {
    public int mAction;

    public final Map<String, Object> mArgs = new HashMap<>();

    /** The data of a broadcast event (ModuleManager.notifyEvent); null for other messages. */
    public Parcelable mEventData;

    public ModuleBean() {
    }

    public ModuleBean(int action) {
        this.mAction = action;
    }

    public ModuleBean(Parcel in) {
        this.mAction = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
    }

    /** The action without the module's bits. */
    public int getAction() {
        return mAction & 0x3fffff;
    }

    /** The module's bits of the action code. */
    public int getModule() {
        return mAction & ~0x3fffff;
    }

    public void setEventData(Parcelable data) {
        this.mEventData = data;
    }

    public Object getArg(String key) {
        return mArgs.get(key);
    }

    /** Drops the arguments of a bean that has been handled. */
    public static void release(ModuleBean bean) {
        if (bean != null) {
            bean.mArgs.clear();
        }
    }
}
