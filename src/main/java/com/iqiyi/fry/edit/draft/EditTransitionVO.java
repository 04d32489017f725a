/*
 * Stores one chosen transition of a draft (ids, name, duration, local file path and overlap flag)
 * under single-letter Gson keys. toTransitionInfo turns it into the EditorStruct.TransitionInfo
 * the editor consumes. equals and hashCode cover all six fields, and copy$default builds an
 * altered copy. writeToParcel and TransitionCreator share one field order, with each nullable Long
 * preceded by a presence flag.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.EditorStruct;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class EditTransitionVO implements Parcelable {
    /**
     * id and categoryId are boxed and may be null; the default constructor uses -1 for both, and
     * toTransitionInfo treats null and -1 alike.
     */
    @SerializedName("a")
    public Long id;
    @SerializedName("b")
    public Long categoryId;
    @SerializedName("c")
    public int duration;
    @SerializedName("is_overlap")
    public boolean isOverlap;
    @SerializedName("d")
    public String localPath;
    @SerializedName("e")
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public EditTransitionVO(Long id, Long categoryId, String name, int duration, String localPath, boolean isOverlap) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.duration = duration;
        this.localPath = localPath;
        this.isOverlap = isOverlap;
    }

    public EditTransitionVO() {
        // A new record has no name or path, so toTransitionInfo on it gives the empty
        // TransitionInfo(0).
        this(-1L, -1L, null, 400, null, false);
    }

    /**
     * A set bit keeps the value from editTransitionVO and a clear bit takes the argument. For
     * example, mask 9 (1 + 8) keeps the old id and duration and takes categoryId, name, localPath
     * and isOverlap from the arguments. A null source throws NullPointerException.
     */
    public static EditTransitionVO copy$default(EditTransitionVO editTransitionVO, Long id, Long categoryId, String name, int duration, String localPath, boolean isOverlap, int mask) {
        if (editTransitionVO != null) {
            return new EditTransitionVO((mask & 1) != 0 ? editTransitionVO.id : id, (mask & 2) != 0 ? editTransitionVO.categoryId : categoryId, (mask & 4) != 0 ? editTransitionVO.name : name, (mask & 8) != 0 ? editTransitionVO.duration : duration, (mask & 16) != 0 ? editTransitionVO.localPath : localPath, (mask & 32) != 0 ? editTransitionVO.isOverlap : isOverlap);
        }
        throw new NullPointerException();
    }

    // Only a stored transition with a local file becomes an external transition; anything else is an empty one.
    public final EditorStruct.TransitionInfo toTransitionInfo() {
        EditorStruct.TransitionInfo transitionInfo;
        Long id = this.id;
        // A null or -1 id skips to the empty info below, and so does a null or empty localPath.
        if (!(id == null || (id != null && id.longValue() == -1))) {
            String path = this.localPath;
            if (path != null && path.length() != 0) {
                EditorStruct.ExternalTransitionInfo externalInfo = new EditorStruct.ExternalTransitionInfo(1);
                transitionInfo = externalInfo;
                externalInfo.transitionPath = this.localPath;
                transitionInfo.duration = this.duration;
                Long resId = this.id;
                // The resource id reaches the editor as decimal text; for example, 1024L becomes
                // "1024".
                transitionInfo.musesResId = resId == null ? null : resId.toString();
                transitionInfo.isOverlap = this.isOverlap;
                return transitionInfo;
            }
        }
        transitionInfo = new EditorStruct.TransitionInfo(0);
        return transitionInfo;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("EditTransitionVO(id=");
        builder.append(this.id);
        builder.append(", categoryId=");
        builder.append(this.categoryId);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", localPath=");
        builder.append(this.localPath);
        builder.append(", isOverlap=");
        return Helpers.finishWithBoolean(builder, this.isOverlap, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditTransitionVO)) {
            return false;
        }
        EditTransitionVO editTransitionVO = (EditTransitionVO) obj;
        return Intrinsics.areEqual(this.id, editTransitionVO.id) && Intrinsics.areEqual(this.categoryId, editTransitionVO.categoryId) && Intrinsics.areEqual(this.name, editTransitionVO.name) && this.duration == editTransitionVO.duration && Intrinsics.areEqual(this.localPath, editTransitionVO.localPath) && this.isOverlap == editTransitionVO.isOverlap;
    }

    /**
     * Folds the six fields compared in equals with a multiply-by-31 scheme, null fields counting
     * as 0, so equal records hash alike. With only duration 400 set and the rest null, zero or
     * false, the result is 400 * 31 * 31 = 384400.
     */
    @Override
    public int hashCode() {
        Long id = this.id;
        int localPathHash = 0;
        int idHash = (id == null ? 0 : id.hashCode()) * 31;
        Long categoryId = this.categoryId;
        int categoryHash = (idHash + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        String name = this.name;
        int durationHash = (((categoryHash + (name == null ? 0 : name.hashCode())) * 31) + this.duration) * 31;
        String localPath = this.localPath;
        if (localPath != null) {
            localPathHash = localPath.hashCode();
        }
        int result = (durationHash + localPathHash) * 31;
        return result + (this.isOverlap ? 1 : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        // A null Long becomes a single int 0; otherwise Helpers.writeLongValue is called with flag
        // 1. The creator reads an int and, only when it is non-zero, a long after it.
        Long id = this.id;
        if (id == null) {
            parcel.writeInt(0);
        } else {
            Helpers.writeLongValue(parcel, 1, id);
        }
        Long categoryId = this.categoryId;
        if (categoryId == null) {
            parcel.writeInt(0);
        } else {
            Helpers.writeLongValue(parcel, 1, categoryId);
        }
        parcel.writeString(this.name);
        parcel.writeInt(this.duration);
        parcel.writeString(this.localPath);
        parcel.writeInt(this.isOverlap ? 1 : 0);
    }

    private static final class TransitionCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Long id;
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            boolean isOverlap = false;
            if (parcel.readInt() == 0) {
                id = null;
            } else {
                id = Long.valueOf(parcel.readLong());
            }
            Long categoryId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            String name = parcel.readString();
            int duration = parcel.readInt();
            String localPath = parcel.readString();
            // Any non-zero int reads as true, matching the 1 written for true.
            if (parcel.readInt() != 0) {
                isOverlap = true;
            }
            return new EditTransitionVO(id, categoryId, name, duration, localPath, isOverlap);
        }

        @Override
        public Object[] newArray(int i) {
            return new EditTransitionVO[i];
        }
    }

    public static final Parcelable.Creator<EditTransitionVO> CREATOR = new TransitionCreator();
}
