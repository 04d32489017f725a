/*
 * Carries a keyed, typed list across a Parcel: writeToParcel stores the key, the element class
 * name and the items, and the Parcel constructor reads them back in that same order. The stored
 * class name is used on the reading side to find a class loader for the elements.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusinessInfoList<T> implements Parcelable {

    public String listKey;

    /**
     * Must name a class that can be loaded on the reading side, because the Parcel constructor
     * resolves it with Class.forName before reading the items.
     */
    public String elementClassName;

    public List<T> items;

    public static final Creator<BusinessInfoList> CREATOR = new Creator<BusinessInfoList>() {
        @Override
        public BusinessInfoList<?> createFromParcel(Parcel source) {
            return new BusinessInfoList<>(source);
        }

        @Override
        public BusinessInfoList[] newArray(int size) {
            return new BusinessInfoList[size];
        }
    };

    public BusinessInfoList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listKey);
        dest.writeString(elementClassName);
        dest.writeList(items);
    }

    public BusinessInfoList(Parcel source) {
        listKey = source.readString();
        elementClassName = source.readString();
        //通过传递过来的className进行实体类的加载
        try {
            // If the class cannot be found, the stack trace is printed and items stays null, while
            // listKey and elementClassName are still set.
            Class<?> cls = Class.forName(elementClassName);
            items = source.readArrayList(cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
