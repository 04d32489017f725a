/*
 * Carries plugin-center request data (plugin identity, version, install state, an Intent and
 * extras) between processes through Parcel. It also hands out reused instances from a shared pool
 * of up to 20. Both obtain and the int constructor normalize the action code by the same rule
 * before storing it in the inherited mAction. The Parcel constructor reads the superclass part
 * first, then the fields in exactly the order writeToParcel writes them.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import lib.base.event.bus.module.callback.EventCallback;

import androidx.core.util.Pools.SynchronizedPool;

import org.velreren.video.module.icommunication.ModuleBean;

public class PluginCenterExBean extends ModuleBean implements Parcelable {
    /**
     * Shared across threads: SynchronizedPool guards acquire and release, and acquire returns null
     * when the pool is empty.
     */
    public static final SynchronizedPool<PluginCenterExBean> pool = new SynchronizedPool<>(20);

    public int type;
    public int state;
    public long size;
    public String pluginId;
    public String pluginName;
    public boolean installed;
    public String pluginVersion;
    public Intent intent;
    public Bundle extras;
    public Context context;

    public EventCallback pluginInfo;

    /**
     * context and pluginInfo are not parcelled, so they stay null on a bean rebuilt from a Parcel.
     */
    public PluginCenterExBean(Parcel in) {
        super(in);
        extras = new Bundle(PluginCenterExBean.class.getClassLoader());
        type = in.readInt();
        state = in.readInt();
        size = in.readLong();
        pluginId = in.readString();
        pluginName = in.readString();
        // installed travels as an int, 1 for true and 0 for false.
        installed = in.readInt() == 1;
        pluginVersion = in.readString();
        intent = in.readParcelable(Intent.class.getClassLoader());
        extras = in.readBundle(PluginCenterExBean.class.getClassLoader());
    }

    public static PluginCenterExBean obtain(int action) {

        PluginCenterExBean bean = pool.acquire();
        if (bean != null) {
            // The masked value is positive only when some of bits 22 to 30 are set and bit 31 is
            // clear. Otherwise 0x3800000 is OR-ed in, so action 5 becomes 0x3800005.
            if ((action & 0xFFC00000) > 0) {
                // A pooled bean keeps its other fields from earlier use; only mAction is rewritten
                // here.
                bean.mAction = action;
            } else {
                bean.mAction = (action | 0x3800000);
            }

        } else {
            bean = new PluginCenterExBean(action);
        }
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeLong(size);
        dest.writeString(pluginId);
        dest.writeString(pluginName);
        dest.writeInt(installed ? 1 : 0);
        dest.writeString(pluginVersion);
        dest.writeParcelable(intent, flags);
        dest.writeBundle(extras);
    }

    public static final Parcelable.Creator<PluginCenterExBean> CREATOR = new Parcelable.Creator<PluginCenterExBean>() {

        @Override
        public PluginCenterExBean createFromParcel(Parcel source) {
            return new PluginCenterExBean(source);
        }

        @Override
        public PluginCenterExBean[] newArray(int size) {
            return new PluginCenterExBean[size];
        }
    };

    /**
     * Applies the same action rule as obtain, so a given input yields the same mAction whether the
     * bean is new or pooled.
     */
    public PluginCenterExBean(int action) {
        extras = new Bundle(PluginCenterExBean.class.getClassLoader());
        if ((action & 0xFFC00000) > 0) {
            this.mAction = action;
        } else {
            this.mAction = (action | 0x3800000);
        }
    }
}
