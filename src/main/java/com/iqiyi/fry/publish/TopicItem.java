/*
 * Immutable topic record with an id, title, comment and a list of related strings, mapped from
 * JSON through Gson field names and passed between Android components as a Parcelable. Equality
 * compares all four fields, with the list compared element by element through ArrayList.equals.
 * The parcel layout is three strings followed by a string list, and the nested creator reads it
 * back in that order.
 */
package com.iqiyi.fry.publish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TopicItem implements Parcelable {
    public static final Creator<TopicItem> CREATOR = new TopicItemCreator();
    @SerializedName("comment")
    public final String comment;
    @SerializedName("id")
    public final String id;
    @SerializedName("related_list")
    public final ArrayList<String> relatedList;
    @SerializedName("title")
    public final String title;

    public TopicItem(String id, String title, String comment, ArrayList<String> relatedList) {
        this.id = id;
        this.title = title;
        this.comment = comment;
        this.relatedList = relatedList;
    }

    public TopicItem() {
        // Defaults are id "0", an empty title and comment, and no related list.
        this("0", "", "", null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicItem)) {
            return false;
        }
        TopicItem topicItem = (TopicItem) obj;
        if (!Intrinsics.areEqual(this.id, topicItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, topicItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comment, topicItem.comment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relatedList, topicItem.relatedList)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Chains the hashes of id, title and comment with a factor of 31. The list then adds its
        // element-based hash, or 0 when absent.
        int hashCode = this.id.hashCode() * 31;
        int titleHash = (this.title.hashCode() + hashCode) * 31;
        int commentHash = (this.comment.hashCode() + titleHash) * 31;
        ArrayList<String> relatedList = this.relatedList;
        return commentHash + (relatedList == null ? 0 : relatedList.hashCode());
    }

    public String toString() {
        StringBuilder newBuilderOf = new StringBuilder("TopicItem(id=");
        newBuilderOf.append(this.id);
        newBuilderOf.append(", title=");
        newBuilderOf.append(this.title);
        newBuilderOf.append(", comment=");
        newBuilderOf.append(this.comment);
        newBuilderOf.append(", relatedList=");
        newBuilderOf.append((Object) this.relatedList);
        newBuilderOf.append(')');
        return newBuilderOf.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.comment);
        // writeStringList writes a null list as a marker that createStringArrayList turns back
        // into null, so a missing list stays missing after the round trip.
        parcel.writeStringList(this.relatedList);
    }

    public int describeContents() {
        return 0;
    }

    private static final class TopicItemCreator implements Parcelable.Creator<TopicItem> {
        @Override
        public TopicItem createFromParcel(Parcel parcel) {
            // Reads in write order: id, title, comment, then the list.
            return new TopicItem(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.createStringArrayList());
        }

        @Override
        public TopicItem[] newArray(int size) {
            return new TopicItem[size];
        }
    }
}
