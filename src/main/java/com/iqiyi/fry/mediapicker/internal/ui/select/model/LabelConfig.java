/*
 * Pairs an id with a list of LabelChilden, mapped by Gson from the id and children keys. It
 * parcels them through LabelConfigCreator, which rebuilds the list from the layout that
 * writeToParcel produces.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LabelConfig implements Parcelable {

    @SerializedName(
            value = "id"
    )
    public final String id;
    @SerializedName(
            value = "children"
    )
    public final ArrayList<LabelChilden> children;

    /**
     * Android's parcel code finds the creator through this static field named CREATOR.
     */
    public static final Creator<LabelConfig> CREATOR = new LabelConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through this object.
     */
    public LabelConfig(String id, ArrayList<LabelChilden> chidlen){
        Intrinsics.checkNotNullParameter(id, "id"); Intrinsics.checkNotNullParameter(chidlen, "children");
        this.id = id; this.children = chidlen;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Layout: the id, then the child count, then each child written in place;
        // LabelConfigCreator reads exactly this sequence back.
        Intrinsics.checkNotNullParameter(out, "out"); out.writeString(this.id);  ArrayList<LabelChilden> childList = this.children;
        int size = childList.size();
       out.writeInt(size);

        Iterator<LabelChilden> iterator = childList.iterator();

        while(iterator.hasNext()) {
            LabelChilden child = iterator.next();
            child.writeToParcel(out, flags);
        }

    }
    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("LabelConfig(id=").append(this.id).append(", children=");
        return builder.append(this.children).append(')').toString();
    }

    @Override
    public int hashCode() {
        int idHash = this.id.hashCode();
        // The list is hashed by its contents, so two configs with equal ids and equal children
        // hash alike.
        return idHash * 31 + this.children.hashCode();
    }

    @Override
    public boolean equals(Object other){
        if (this != other) {
            if (other instanceof LabelConfig) {
                LabelConfig config = (LabelConfig)other;
                // The lists are compared element by element using each LabelChilden's equals.
                if (Intrinsics.areEqual(this.id, config.id) && Intrinsics.areEqual(this.children, config.children)) {
                    return true; }
            }

        } else { return true; }

        return false;
    }
}
