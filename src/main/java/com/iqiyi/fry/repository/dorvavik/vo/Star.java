/*
 * Star is one star entry: Gson fills it from JSON, it is passed between Android components as a
 * Parcelable, and lists of it are ordered and diffed. writeToParcel and CREATOR must handle the
 * same fields in the same order, and the two nullable boxed fields carry a presence flag in front
 * of their value. compareTo orders stars by starNamePinyin, but two entries with the same starId
 * always compare as 0. diffCallback treats starId as a star's identity and the full equals as its
 * content, so a change to selected or longClicked rebinds an item without moving it.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import fingerprint.core.FingerPrintUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Star implements Comparable<Star>, Parcelable {
    public static final Parcelable.Creator<Star> CREATOR = new Parcelable.Creator<Star>() {
        public Star createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so these reads follow the write order
            // exactly. For longClicked the first int is a presence flag: 0 gives null, and any
            // other value makes the next int the Boolean. For subjectId a non-zero flag is
            // followed by a long.
            return new Star(parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null, parcel.readString());
        }

        public Star[] newArray(int size) {
            return new Star[size];
        }
    };
    /**
     * Because selected and longClicked take part in equals but not in starId, toggling either one
     * keeps the item in place and only reports that its contents changed.
     */
    public static final DiffUtil.ItemCallback<Star> diffCallback = new DiffUtil.ItemCallback<Star>() {
        // Same contents: all fields equal
        @Override
        public boolean areContentsTheSame(Star oldItem, Star newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        // Same item: same star id
        @Override
        public boolean areItemsTheSame(Star oldItem, Star newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.starId == newItem.starId;
        }
    };
    public static final Star EMPTY = null;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("is_group_first")
    public boolean isGroupFirst;
    @SerializedName("long_click")
    public Boolean longClicked;
    @SerializedName("picture")
    public final String picture;
    @SerializedName("pin_yin_star_name")
    public String pinyinStarName;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("star_id")
    public final long starId;
    @SerializedName("star_name")
    public final String starName;
    @SerializedName("star_name_pinyin")
    public String starNamePinyin;
    @SerializedName("subject_id")
    public Long subjectId;

    /**
     * Only starName is checked here, so every other reference argument may be null. The final
     * fields picture, starId and starName cannot change after construction.
     */
    public Star(String picture, long starId, String starName, String starNamePinyin, boolean isGroupFirst, String groupName, String groupId, boolean selected, Boolean longClicked, Long subjectId, String pinyinStarName) {
        Intrinsics.checkNotNullParameter(starName, "starName");
        this.picture = picture;
        this.starId = starId;
        this.starName = starName;
        this.starNamePinyin = starNamePinyin;
        this.isGroupFirst = isGroupFirst;
        this.groupName = groupName;
        this.groupId = groupId;
        this.selected = selected;
        this.longClicked = longClicked;
        this.subjectId = subjectId;
        this.pinyinStarName = pinyinStarName;
    }

    /**
     * The checks run in a fixed order: equal starId first, then the upper-case rule when both
     * pinyins are non-null, then a plain string comparison. For example, "Zhang" against "li"
     * gives -1 because only the first starts with an upper-case letter, and "li" against "wang"
     * gives a negative result from String.compareTo.
     */
    @Override // java.lang.Comparable
    public int compareTo(Star other) {
        // This runs before any pinyin check, so two entries for the same star compare as 0 even
        // when their pinyins differ.
        if (other != null && this.starId == other.starId) {
            return 0;
        }
        String pinyin = this.starNamePinyin;
        if (pinyin != null) {
            if (other != null) {
                String otherPinyin = other.starNamePinyin;
                if (otherPinyin != null) {
                    // Names that do not start with an upper-case letter sort after the others
                    if (!FingerPrintUtils.startsWithUpperCase(pinyin)) {
                        return FingerPrintUtils.startsWithUpperCase(otherPinyin) ? 1 : pinyin.compareTo(otherPinyin);
                    }
                    // Reaching this line means this pinyin starts with an upper-case letter. If
                    // the other one does not, this star sorts first.
                    if (!FingerPrintUtils.startsWithUpperCase(otherPinyin)) {
                        return -1;
                    }
                }
            }
        }
        // The null cases differ by side. A null own pinyin is compared as the text "null", while a
        // null pinyin on the other star becomes "". Pinyins reach this line only when one is null
        // or both start with an upper-case letter.
        String ownPinyin = String.valueOf(this.starNamePinyin);
        String comparedPinyin = other == null ? null : other.starNamePinyin;
        if (comparedPinyin == null) {
            comparedPinyin = "";
        }
        // Example: a null own pinyin against "A" compares "null" with "A". Since 'n' comes after
        // 'A', the null star sorts later.
        return ownPinyin.compareTo(comparedPinyin);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Star(picture=");
        builder.append((Object) this.picture);
        builder.append(", starId=");
        builder.append(this.starId);
        builder.append(", starName='");
        builder.append(this.starName);
        builder.append("', starNamePinyin=");
        builder.append((Object) this.starNamePinyin);
        builder.append(", isGroupFirst=");
        builder.append(this.isGroupFirst);
        builder.append(", groupName=");
        builder.append((Object) this.groupName);
        builder.append(", groupId=");
        builder.append((Object) this.groupId);
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(", longClicked=");
        builder.append(this.longClicked);
        builder.append(", subjectId=");
        builder.append(this.subjectId);
        builder.append(", pinyinStarName=");
        return builder.append(this.pinyinStarName).append(')').toString();
    }

    /**
     * Each set bit in defaultsMask replaces one argument with a default, in parameter order. Bit 1
     * sets picture to "", bit 2 sets starId to -1, bit 4 sets starName to "", and so on up to bit
     * 1024, which sets pinyinStarName to null. For example, a mask of 3 replaces only picture and
     * starId.
     */
    public Star(String picture, long starId, String starName, String starNamePinyin, boolean isGroupFirst, String groupName, String groupId, boolean selected, Boolean longClicked, Long subjectId, String pinyinStarName, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? "" : picture, (defaultsMask & 2) != 0 ? -1 : starId, (defaultsMask & 4) != 0 ? "" : starName, (defaultsMask & 8) != 0 ? "" : starNamePinyin, (defaultsMask & 16) != 0 ? false : isGroupFirst, (defaultsMask & 32) != 0 ? "" : groupName, (defaultsMask & 64) != 0 ? null : groupId, (defaultsMask & 128) != 0 ? false : selected, (defaultsMask & 256) != 0 ? Boolean.FALSE : longClicked, (defaultsMask & 512) != 0 ? null : subjectId, (defaultsMask & 1024) != 0 ? null : pinyinStarName);
    }

    /**
     * 2047 has the eleven low bits set, so every argument passed here is replaced. The result has
     * picture, starName, starNamePinyin and groupName set to "", starId -1, longClicked FALSE, and
     * the remaining references null.
     */
    public Star() {
        this(null, 0L, null, null, false, null, null, false, null, null, null, 2047);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * All eleven fields are compared, including the mutable selected, longClicked and group
     * fields. Changing one of them changes equality and the hash, so a Star should not be mutated
     * while it is used as a hash key.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Star)) {
            return false;
        }
        Star star = (Star) obj;
        if (!Intrinsics.areEqual(this.picture, star.picture) || this.starId != star.starId || !Intrinsics.areEqual(this.starName, star.starName) || !Intrinsics.areEqual(this.starNamePinyin, star.starNamePinyin) || this.isGroupFirst != star.isGroupFirst || !Intrinsics.areEqual(this.groupName, star.groupName) || !Intrinsics.areEqual(this.groupId, star.groupId) || this.selected != star.selected || !Intrinsics.areEqual(this.longClicked, star.longClicked) || !Intrinsics.areEqual(this.subjectId, star.subjectId) || !Intrinsics.areEqual(this.pinyinStarName, star.pinyinStarName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String picture = this.picture;
        int result = (picture == null ? 0 : picture.hashCode()) * 31;
        result = (result + Long.hashCode(this.starId)) * 31;
        // starName is hashed without a null check because the main constructor rejects a null
        // starName.
        result = (result + this.starName.hashCode()) * 31;
        String starNamePinyin = this.starNamePinyin;
        result = (result + (starNamePinyin == null ? 0 : starNamePinyin.hashCode())) * 31;
        result = (result + (this.isGroupFirst ? 1 : 0)) * 31;
        String groupName = this.groupName;
        result = (result + (groupName == null ? 0 : groupName.hashCode())) * 31;
        String groupId = this.groupId;
        result = (result + (groupId == null ? 0 : groupId.hashCode())) * 31;
        result = (result + (this.selected ? 1 : 0)) * 31;
        Boolean longClicked = this.longClicked;
        result = (result + (longClicked == null ? 0 : longClicked.hashCode())) * 31;
        Long subjectId = this.subjectId;
        result = (result + (subjectId == null ? 0 : subjectId.hashCode())) * 31;
        String pinyinStarName = this.pinyinStarName;
        return result + (pinyinStarName == null ? 0 : pinyinStarName.hashCode());
    }

    /**
     * A nullable boxed field is written as 0 when null, or as 1 followed by its value. CREATOR
     * reads this same layout back.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.picture);
        parcel.writeLong(this.starId);
        parcel.writeString(this.starName);
        parcel.writeString(this.starNamePinyin);
        parcel.writeInt(this.isGroupFirst ? 1 : 0);
        parcel.writeString(this.groupName);
        parcel.writeString(this.groupId);
        parcel.writeInt(this.selected ? 1 : 0);
        Boolean longClicked = this.longClicked;
        if (longClicked == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(longClicked.booleanValue() ? 1 : 0);
        }
        Long subjectId = this.subjectId;
        if (subjectId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeLong(subjectId);
        }
        parcel.writeString(this.pinyinStarName);
    }
}
