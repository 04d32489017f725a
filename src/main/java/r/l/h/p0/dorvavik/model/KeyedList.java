/*
 * Holds one key together with the list of results matched to it; this is the element type that
 * DorvaVikApi's two batch POST calls return inside lists. equals, hashCode and toString are all
 * built from the key and the list.
 */
package r.l.h.p0.dorvavik.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class KeyedList<T, Data> {
    @SerializedName("key")
    public final T key;
    @SerializedName("list")
    public final List<Data> listData;

    public KeyedList(T key, List<? extends Data> listData) {
        // Only the list must be non-null. The key may be null, and it is then hashed as 0.
        Intrinsics.checkNotNullParameter(listData, "listData");
        this.key = key;
        // The cast only changes the static type, so the list object passed in is stored itself,
        // and later changes to it show through.
        this.listData = (List<Data>) listData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof KeyedList)) {
                return false;
            }
            KeyedList keyedList = (KeyedList) obj;
            if (!Intrinsics.areEqual(this.key, keyedList.key) || !Intrinsics.areEqual(this.listData, keyedList.listData)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        T key = this.key;
        return this.listData.hashCode() + ((key == null ? 0 : key.hashCode()) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("KeyedList(key=");
        builder.append(this.key);
        builder.append(", listData=");
        builder.append(this.listData);
        builder.append(')');
        return builder.toString();
    }
}
