/*
 * Carries a bridge registration record (ten string fields and four string maps) and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same order: the ten strings in declaration order, then headers, params, cookies and
 * callbacks. CREATOR rebuilds instances through that constructor. toString renders JSON with Gson,
 * which skips transient fields, so only the string fields appear in it.
 */
package com.iqiyi.fry.main.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import androidx.collection.ArrayMap;

import java.util.Map;

public class RegistryBean implements Parcelable {

    /**
     * Transient only keeps these maps out of the Gson output; they still travel through the
     * parcel. Field initializers run before the Parcel constructor body, so readMap fills these
     * empty instances instead of a null.
     */
    public transient Map<String, String> headers = new ArrayMap<>();
    public transient Map<String, String> params = new ArrayMap<>();
    public transient Map<String, String> cookies = new ArrayMap<>();
    public transient Map<String, String> callbacks = new ArrayMap<>();

    public String name;
    public String path;
    public String page;
    public String url;
    public String target;
    public String action;
    public String method;
    public String version;
    public String source;
    public String label;

    public RegistryBean() {
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Adding, removing or reordering a write here breaks reading unless the Parcel constructor
     * changes the same way, since a Parcel is read back strictly in sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(path);
        out.writeString(page);
        out.writeString(url);
        out.writeString(target);
        out.writeString(action);
        out.writeString(method);
        out.writeString(version);
        out.writeString(source);
        out.writeString(label);
        out.writeMap(headers);
        out.writeMap(params);
        out.writeMap(cookies);
        out.writeMap(callbacks);
    }

    public static final Parcelable.Creator<RegistryBean> CREATOR
            = new Parcelable.Creator<RegistryBean>() {
        public RegistryBean createFromParcel(Parcel in) {
            return new RegistryBean(in);
        }

        public RegistryBean[] newArray(int size) {
            return new RegistryBean[size];
        }
    };

    /**
     * Mirrors writeToParcel step for step; a mismatch would shift every later value into the wrong
     * field.
     */
    public RegistryBean(Parcel parcel) {
        name = parcel.readString();
        path = parcel.readString();
        page = parcel.readString();
        url = parcel.readString();
        target = parcel.readString();
        action = parcel.readString();
        method = parcel.readString();
        version = parcel.readString();
        source = parcel.readString();
        label = parcel.readString();
        // readMap uses this loader to rebuild the map values; strings need nothing beyond the
        // system classes.
        ClassLoader classLoader = RegistryBean.class.getClassLoader();
        parcel.readMap(headers, classLoader);
        parcel.readMap(params, classLoader);
        parcel.readMap(cookies, classLoader);
        parcel.readMap(callbacks, classLoader);
    }
}
