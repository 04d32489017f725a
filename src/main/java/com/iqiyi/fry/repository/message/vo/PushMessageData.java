/*
 * Carries a push message payload that Gson decodes from short JSON keys such as itype, lid, msg
 * and uids into descriptive final fields, and that Android parcels carry between components. The
 * thirteen-argument constructor rejects null for every string and for the id list, so equals,
 * hashCode and writeToParcel can assume those fields are set. The mask constructor and the
 * no-argument constructor both pass default values into it. writeToParcel and the Creator share
 * one layout: nine strings, messageFormat, a size-prefixed list of longs, messageType and trigger.
 * Value equality and hashing span all thirteen fields.
 */
package com.iqiyi.fry.repository.message.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class PushMessageData implements Parcelable {
    /**
     * Android looks up this CREATOR by name, and it must mirror writeToParcel field for field.
     */
    public static final Parcelable.Creator<PushMessageData> CREATOR = new Creator();

    @SerializedName("itype")
    public final String itemType;

    @SerializedName("itemplate")
    public final String itemTemplate;

    @SerializedName("lid")
    public final String messageUuid;

    @SerializedName("msg")
    public final String content;

    @SerializedName("cid")
    public final String contentId;

    @SerializedName("title")
    public final String title;

    @SerializedName("rcid")
    public final String requestId;

    @SerializedName("btnUrl")
    public final String itemBtnUrl;

    @SerializedName("btnMsg")
    public final String itemBtnContent;

    @SerializedName("iformat")
    public final int messageFormat;

    @SerializedName("uids")
    public final List<Long> userIds;

    @SerializedName("ltype")
    public final int messageType;

    @SerializedName("trigger")
    public final int trigger;

    private static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads follow the write order exactly. A string that comes back null fails the
            // constructor's non-null check and throws.
            String itemType = parcel.readString();
            String itemTemplate = parcel.readString();
            String messageUuid = parcel.readString();
            String content = parcel.readString();
            String contentId = parcel.readString();
            String title = parcel.readString();
            String requestId = parcel.readString();
            String itemBtnUrl = parcel.readString();
            String itemBtnContent = parcel.readString();
            int messageFormat = parcel.readInt();
            // The count comes before the elements, and the loop reads that many longs. A count of
            // 0 gives an empty list. A negative count throws from the ArrayList constructor.
            int size = parcel.readInt();
            ArrayList<Long> userIds = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
                userIds.add(Long.valueOf(parcel.readLong()));
            }
            // These two ints sit after the list, so a wrong element count would shift both values.
            int messageType = parcel.readInt();
            int trigger = parcel.readInt();
            return new PushMessageData(itemType, itemTemplate, messageUuid, content, contentId, title, requestId, itemBtnUrl, itemBtnContent, messageFormat, userIds, messageType, trigger);
        }

        @Override
        public Object[] newArray(int size) {
            return new PushMessageData[size];
        }
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public PushMessageData(String itype, String itemplate, String lid, String msg, String cid, String title, String rcid, String btnUrl, String btnMsg, int iformat, List uids, int ltype, int trigger, int mask) {
        // Bit 1 sets itype to "4". Bits 2 through 256 set the eight other strings to "". Bit 512
        // sets iformat to 0, 1024 sets uids to the empty list, 2048 sets ltype to 0, and 4096 sets
        // trigger to 0. For example, mask 3 replaces itype with "4" and itemplate with "" and
        // keeps the rest. Bits 256 and 4096 use an inverted test but give the same result.
        this((mask & 1) != 0 ? "4" : itype, (mask & 2) != 0 ? "" : itemplate, (mask & 4) != 0 ? "" : lid, (mask & 8) != 0 ? "" : msg, (mask & 16) != 0 ? "" : cid, (mask & 32) != 0 ? "" : title, (mask & 64) != 0 ? "" : rcid, (mask & 128) != 0 ? "" : btnUrl, (mask & 256) == 0 ? btnMsg : "", (mask & 512) != 0 ? 0 : iformat, (mask & 1024) != 0 ? EmptyList.INSTANCE : uids, (mask & 2048) != 0 ? 0 : ltype, (mask & 4096) == 0 ? trigger : 0);
    }

    public PushMessageData(String itype, String itemplate, String lid, String msg, String cid, String title, String rcid, String btnUrl, String btnMsg, int iformat, List<Long> uids, int ltype, int trigger) {
        // Every check runs before any field is assigned, so a null argument throws before a
        // half-built object can exist.
        Intrinsics.checkNotNullParameter(itype, "itype");
        Intrinsics.checkNotNullParameter(itemplate, "itemplate");
        Intrinsics.checkNotNullParameter(lid, "lid");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(rcid, "rcid");
        Intrinsics.checkNotNullParameter(btnUrl, "btnUrl");
        Intrinsics.checkNotNullParameter(btnMsg, "btnMsg");
        Intrinsics.checkNotNullParameter(uids, "uids");
        this.itemType = itype;
        this.itemTemplate = itemplate;
        this.messageUuid = lid;
        this.content = msg;
        this.contentId = cid;
        this.title = title;
        this.requestId = rcid;
        this.itemBtnUrl = btnUrl;
        this.itemBtnContent = btnMsg;
        this.messageFormat = iformat;
        // The list is stored by reference, so later changes the caller makes to it show through
        // this object.
        this.userIds = uids;
        this.messageType = ltype;
        this.trigger = trigger;
    }

    public PushMessageData() {
        // 8191 sets all thirteen low bits, so every argument takes its default: itemType "4", the
        // other strings "", the ints 0 and userIds an empty list. The nulls passed here are never
        // used.
        this(null, null, null, null, null, null, null, null, null, 0, null, 0, 0, 8191);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushMessageData)) {
            return false;
        }
        PushMessageData pushMessageData = (PushMessageData) o;
        // Intrinsics.areEqual compares with equals and also accepts null on either side.
        if (!Intrinsics.areEqual(this.itemType, pushMessageData.itemType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemTemplate, pushMessageData.itemTemplate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageUuid, pushMessageData.messageUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, pushMessageData.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentId, pushMessageData.contentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, pushMessageData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestId, pushMessageData.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemBtnUrl, pushMessageData.itemBtnUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemBtnContent, pushMessageData.itemBtnContent)) {
            return false;
        }
        if (this.messageFormat != pushMessageData.messageFormat) {
            return false;
        }
        // Lists compare element by element in order, so the same ids in a different order are not
        // equal.
        if (!Intrinsics.areEqual(this.userIds, pushMessageData.userIds)) {
            return false;
        }
        if (this.messageType != pushMessageData.messageType) {
            return false;
        }
        return this.trigger == pushMessageData.trigger;
    }

    @Override
    public int hashCode() {
        // The fields fold in declaration order with multiplier 31. Calling itemType.hashCode
        // directly depends on the constructor having rejected null.
        int hashCode = this.itemType.hashCode() * 31;
        int hashCode2 = Helpers.hashString(this.itemTemplate, hashCode, 31);
        int hashCode3 = Helpers.hashString(this.messageUuid, hashCode2, 31);
        int hashCode4 = Helpers.hashString(this.content, hashCode3, 31);
        int hashCode5 = Helpers.hashString(this.contentId, hashCode4, 31);
        int hashCode6 = Helpers.hashString(this.title, hashCode5, 31);
        int hashCode7 = Helpers.hashString(this.requestId, hashCode6, 31);
        int hashCode8 = Helpers.hashString(this.itemBtnUrl, hashCode7, 31);
        // The fold finishes with messageFormat, the id list, messageType and finally trigger, each
        // followed by a multiply by 31 except the last.
        return (Helpers.hashList(this.userIds, (Helpers.hashString(this.itemBtnContent, hashCode8, 31) + this.messageFormat) * 31, 31) + this.messageType) * 31 + this.trigger;
    }

    @Override
    public String toString() {
        // The labels use the JSON key names rather than the field names, and the string values are
        // wrapped in single quotes.
        return Helpers.appendIntChar(Helpers.newBuilderOf("PushMessageData(itype='").append(this.itemType).append("', itemplate='").append(this.itemTemplate).append("', lid='").append(this.messageUuid).append("', msg='").append(this.content).append("', cid='").append(this.contentId).append("', title='").append(this.title).append("', rcid='").append(this.requestId).append("', btnUrl='").append(this.itemBtnUrl).append("', btnMsg='").append(this.itemBtnContent).append("', iformat=").append(this.messageFormat).append(", uids=").append(this.userIds).append(", ltype=").append(this.messageType).append(", trigger="), this.trigger, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write sequence is the wire layout, and the Creator reads it in the same order.
        out.writeString(this.itemType);
        out.writeString(this.itemTemplate);
        out.writeString(this.messageUuid);
        out.writeString(this.content);
        out.writeString(this.contentId);
        out.writeString(this.title);
        out.writeString(this.requestId);
        out.writeString(this.itemBtnUrl);
        out.writeString(this.itemBtnContent);
        out.writeInt(this.messageFormat);
        // Writes the list size, then returns an iterator over its elements.
        Iterator<Long> it = Helpers.writeSizeAndIterate(this.userIds, out);
        // Each id is unboxed to a raw long, so a null element in the list throws here.
        while (it.hasNext()) {
            out.writeLong(it.next().longValue());
        }
        // messageType and trigger follow the list, which matches the Creator reading them after
        // the loop.
        out.writeInt(this.messageType);
        out.writeInt(this.trigger);
    }
}
