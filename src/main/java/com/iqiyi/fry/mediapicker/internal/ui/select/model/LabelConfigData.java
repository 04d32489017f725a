/*
 * Holds a clip URL, two long ids and a list of LabelConfig, mapped by Gson from clip_url,
 * original_qipu_id, qipu_id and label_list. It parcels itself as the URL, both ids, a count and
 * each config in turn, which LabelConfigDataCreator reads back. Equality and hashing use all four
 * fields.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LabelConfigData implements Parcelable {

    @SerializedName(
            value = "clip_url"
    )
    public final String clip_url;
    /**
     * The ids are primitive longs, so they are never null and compare by value.
     */
    @SerializedName(
            value = "original_qipu_id"
    )
    public final long original_qipu_id;
    @SerializedName(
            value = "qipu_id"
    )
    public final long qipu_id;
    @SerializedName(
            value = "label_list"
    )
    public final ArrayList<LabelConfig> label_list;

    public static final Creator<LabelConfigData> CREATOR = new LabelConfigDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * clip_url and the list must not be null, while the ids need no check. The list is stored as
     * given.
     */
    public LabelConfigData(String clip_url, long original_qipu_id, long qipu_id, ArrayList<LabelConfig> labellist){
        Intrinsics.checkNotNullParameter(clip_url, "clip_url"); Intrinsics.checkNotNullParameter(labellist, "label_list");
        this.clip_url = clip_url; this.original_qipu_id = original_qipu_id; this.qipu_id = qipu_id; this.label_list = labellist;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order is URL, original id, id, then the list; LabelConfigDataCreator must read in
        // the same order.
        out.writeString(this.clip_url); out.writeLong(this.original_qipu_id); out.writeLong(this.qipu_id);
        ArrayList<LabelConfig> labelList = this.label_list; int size = labelList.size();
        // The count goes before the items so that the reader knows how many configs to rebuild.
        out.writeInt(size);
        Iterator<LabelConfig> iterator = labelList.iterator();
        while(iterator.hasNext()) {
            LabelConfig it = iterator.next();
            it.writeToParcel(out, flags);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("LabelConfigData(clip_url=").append(this.clip_url).append(", original_qipu_id=").append(this.original_qipu_id).append(", qipu_id=");
        return builder.append(this.qipu_id).append(", label_list=").append(this.label_list).append(')').toString();
    }

    @Override
    public int hashCode(){
        int urlHash = this.clip_url.hashCode();
        // Long.hashCode XORs the high 32 bits into the low 32, so the upper bits of each id still
        // affect the hash; an id of 1 hashes to 1.
        int idsHash = (urlHash * 31 + Long.hashCode(this.original_qipu_id)) * 31 + Long.hashCode(this.qipu_id);
        int listHash = this.label_list.hashCode(); return idsHash * 31 + listHash;
    }

    @Override
    public boolean equals(Object other){
        if (this != other) {
            if (other instanceof LabelConfigData) {
                LabelConfigData data = (LabelConfigData)other;
                // The ids are compared with ==, while the URL and the list are compared by
                // content.
                if (Intrinsics.areEqual(this.clip_url, data.clip_url) && this.original_qipu_id == data.original_qipu_id && this.qipu_id == data.qipu_id && Intrinsics.areEqual(this.label_list, data.label_list)) {
                    return true; }
            }

        } else { return true; }

        return false;
    }
}
