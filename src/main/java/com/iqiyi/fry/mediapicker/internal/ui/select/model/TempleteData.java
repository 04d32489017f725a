/*
 * Pairs a template video with an optional picked media Item, the template's position and a
 * selection flag, and carries this across Android parcels. writeToParcel and CREATOR share one
 * layout: a presence int for item, the item's own parcel data, the serialized video, then index
 * and the selection flag as ints. item and isSelect can be reassigned while video and index are
 * fixed, and all four take part in equals and hashCode.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class TempleteData implements Parcelable {
    public Item item;

    public final MuseTemplateBean.Video video;

    public final int index; //标识模板当前位置

    public boolean isSelect; //标识模板是否选中

    public TempleteData(Item item,MuseTemplateBean.Video video,int index,boolean isSelect) {
        Intrinsics.checkNotNullParameter(video, "video");
        this.item = item;
        this.video = video;
        this.index = index;
        this.isSelect = isSelect;
    }

    // defaults: bit 1 leaves item null, bit 8 leaves isSelect false
    public TempleteData(Item item, MuseTemplateBean.Video video, int index, boolean isSelect, int defaults) {
        // Example: defaults 9 sets bits 1 and 8, so item ends up null and isSelect false whatever
        // was passed. Defaults 1 clears only item, and defaults 0 keeps both arguments. Other bits
        // have no effect here.
        Intrinsics.checkNotNullParameter(video, "video");
        Item actualItem = (defaults & 1) != 0 ? null : item;
        boolean actualSelect = (defaults & 8) != 0 ? false : isSelect;
        this.item = actualItem;
        this.video = video;
        this.index = index;
        this.isSelect = actualSelect;
    }

    public static final Creator<TempleteData> CREATOR = new Creator<TempleteData>() {
        @Override
        public TempleteData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A 0 marker means no item was written. Any other value means the Item's own parcel
            // data follows and is read in place, before the video.
            Item item = parcel.readInt() == 0 ? null : Item.CREATOR.createFromParcel(parcel);
            // The cast assumes the serialized object is a MuseTemplateBean.Video. A null result
            // would be rejected by the constructor's check.
            MuseTemplateBean.Video video = (MuseTemplateBean.Video) parcel.readSerializable();

            // index is read before isSelect because arguments are evaluated left to right, which
            // matches the order in writeToParcel.
            return new TempleteData(item, video, parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public TempleteData[] newArray(int size) {
            return new TempleteData[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("TempleteData(item=");
        builder.append(this.item);
        builder.append(", video=");
        builder.append(this.video);
        builder.append(", index=");
        builder.append(this.index);
        builder.append(", isSelect=");
        builder.append(this.isSelect);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TempleteData)) {
            return false;
        }
        TempleteData that = (TempleteData) other;
        // Intrinsics.areEqual treats two null items as equal, so two entries without a picked item
        // can still match.
        if (!Intrinsics.areEqual(this.item, that.item)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.video, that.video)) {
            return false;
        }
        if (this.index != that.index) {
            return false;
        }
        if (this.isSelect != that.isSelect) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Item item = this.item;
        // A null item adds 0. Because item and isSelect can be reassigned, the hash changes
        // whenever either of them changes.
        int result = (item == null ? 0 : item.hashCode()) * 31;
        result = ((this.video.hashCode() + result) * 31 + this.index) * 31;
        int select = this.isSelect ? 1 : 0;
        // A selected entry adds 1 and an unselected one adds 0, after the multiply by 31.
        return result + (select != 0 ? 1 : select);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.item == null) {
            out.writeInt(0);
        } else {
            // The marker 1 tells createFromParcel to read the item's data before the video.
            out.writeInt(1);
            this.item.writeToParcel(out, flags);
        }

        // The video goes in through Java serialization, so its class must be Serializable, and the
        // reader casts it back to MuseTemplateBean.Video.
        out.writeSerializable(this.video);
        out.writeInt(this.index);
        out.writeInt(this.isSelect ? 1 : 0);
    }
}
