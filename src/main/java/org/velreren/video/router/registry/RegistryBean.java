/*
 * Describes one registered route (name, biz id and sub id, activity, scheme, host, path, target
 * and free text) plus four maps of extras, and can be passed across process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order, because a Parcel holds no field names. The platform uses CREATOR to rebuild instances.
 */
package org.velreren.video.router.registry;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat.RouterUtils;

import java.util.Map;

import androidx.collection.ArrayMap;

public class RegistryBean implements Parcelable{
    public String name;
    public String bizId;
    public String activity;
    public String schemeName;
    public String host;
    public String path;
    public String bizSubId;
    public String extra;
    public String description;
    public String target;

    /**
     * Java serialization and Gson's defaults skip transient fields. Parcel writing ignores the
     * modifier, so these maps are still parceled.
     */
    public transient Map<String, String> stringExtras = new ArrayMap<>();
    public transient Map<String, String> intExtras = new ArrayMap<>();
    public transient Map<String, String> booleanExtras = new ArrayMap<>();
    public transient Map<String, String> longExtras = new ArrayMap<>();

    public RegistryBean() {
    }

    @Override
    public String toString() {
        return RouterUtils.registryBeanToJson(this);
    }

    public static final Creator<RegistryBean> CREATOR = new Creator<RegistryBean>() {
        @Override
        public RegistryBean createFromParcel(Parcel in) {
            return new RegistryBean(in);
        }

        @Override
        public RegistryBean[] newArray(int size) {
            return new RegistryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bizId);
        dest.writeString(activity);
        dest.writeString(schemeName);
        dest.writeString(host);
        dest.writeString(path);
        dest.writeString(bizSubId);
        dest.writeString(extra);
        dest.writeString(description);
        dest.writeString(target);
        dest.writeMap(stringExtras);
        dest.writeMap(intExtras);
        dest.writeMap(booleanExtras);
        dest.writeMap(longExtras);
    }

    public RegistryBean(Parcel in) {
        this.name = in.readString();
        this.bizId = in.readString();
        this.activity = in.readString();
        this.schemeName = in.readString();
        this.host = in.readString();
        this.path = in.readString();
        this.bizSubId = in.readString();
        this.extra = in.readString();
        this.description = in.readString();
        this.target = in.readString();
        // Field initializers create the four ArrayMaps before this body runs, so readMap fills
        // existing maps. The class loader is used to resolve the map values as they are read.
        ClassLoader classLoader = RegistryBean.class.getClassLoader();
        in.readMap(stringExtras, classLoader);
        in.readMap(intExtras, classLoader);
        in.readMap(booleanExtras, classLoader);
        in.readMap(longExtras, classLoader);
    }

}
