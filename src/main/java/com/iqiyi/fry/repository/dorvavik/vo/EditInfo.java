/*
 * Holds the editing parameters of one clip as a mutable object that Gson fills and that travels as
 * a Parcelable: timing, three visual rectangles, two volume levels and five optional effect
 * objects. The constructor and the two setters keep the three JDVisualRect fields non-null, and
 * equals, hashCode and writeToParcel depend on that, while the five effect fields may be null. A
 * mask constructor supplies defaults for any chosen subset of arguments, and the no-argument
 * constructor calls it with every bit set. internalInfoMap is runtime state left out of JSON, the
 * parcel, equals and hashCode.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.InternalModel;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EditInfo implements Parcelable {
    public static final Parcelable.Creator<EditInfo> CREATOR = new Parcelable.Creator<EditInfo>() {
        public EditInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Reads the four timing ints, then the three rectangles through JDVisualRect.CREATOR,
            // then the two volumes. For each of the five optional objects it reads a flag: 0 means
            // null and anything else means an object follows. This order must match writeToParcel
            // exactly, or every later field is misread.
            return new EditInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), JDVisualRect.CREATOR.createFromParcel(parcel), JDVisualRect.CREATOR.createFromParcel(parcel), JDVisualRect.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt(), parcel.readInt() == 0 ? null : JDVideoCut.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JDVideoCut.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JDVideoTransform.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JDVideoSmudge.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JDOKBGMEffect.CREATOR.createFromParcel(parcel));
        }

        public EditInfo[] newArray(int size) {
            return new EditInfo[size];
        }
    };
    @SerializedName("startTime")
    public int startTime;
    @SerializedName("startOffset")
    public int startOffset;
    @SerializedName("duration")
    public int duration;
    @SerializedName("totalDuration")
    public int totalDuration;
    /**
     * One of three rectangles that must never be null, because hashCode, writeToParcel and equals
     * assume a value.
     */
    @SerializedName("visualRect")
    public JDVisualRect visualRect;
    @SerializedName("visualRectCut")
    public JDVisualRect visualRectCut;
    @SerializedName("visualRectCutWithoutSubtitle")
    public JDVisualRect visualRectCutWithoutSubtitle;
    @SerializedName("origin_volume")
    public int originVolume;
    @SerializedName("bgm_volume")
    public int bgmVolume;
    @SerializedName("videoCut")
    public JDVideoCut videoCut;
    @SerializedName("videoCutWithoutSubtitle")
    public JDVideoCut videoCutWithoutSubtitle;
    @SerializedName("videoTransform")
    public JDVideoTransform videoTransform;
    @SerializedName("videoSmudge")
    public JDVideoSmudge videoSmudge;
    @SerializedName("new_bgm_effects")
    public JDOKBGMEffect newBgmEffects;
    /**
     * Marked transient, so Gson neither writes nor reads it, and it is also absent from the
     * parcel, equals and hashCode. An EditInfo rebuilt from a parcel or from JSON therefore starts
     * with the empty map its constructor creates.
     */
    public transient LinkedHashMap<Integer, List<InternalModel.InternalInfo>> internalInfoMap;

    public int hashCode() {
        // Mixes the fields with the multiply-by-31 step in declaration order. The three rectangles
        // are hashed without a null check, while each optional effect adds 0 when null.
        int result = (((this.startTime * 31 + this.startOffset) * 31 + this.duration) * 31 + this.totalDuration) * 31;
        result = (this.visualRect.hashCode() + result) * 31;
        result = (this.visualRectCut.hashCode() + result) * 31;
        result = (((this.visualRectCutWithoutSubtitle.hashCode() + result) * 31 + this.originVolume) * 31 + this.bgmVolume) * 31;
        result = (result + (this.videoCut == null ? 0 : this.videoCut.hashCode())) * 31;
        result = (result + (this.videoCutWithoutSubtitle == null ? 0 : this.videoCutWithoutSubtitle.hashCode())) * 31;
        result = (result + (this.videoTransform == null ? 0 : this.videoTransform.hashCode())) * 31;
        result = (result + (this.videoSmudge == null ? 0 : this.videoSmudge.hashCode())) * 31;
        return result + (this.newBgmEffects == null ? 0 : this.newBgmEffects.hashCode());
    }

    public String toString() {
        return "EditInfo(startTime=" + this.startTime + ", startOffset=" + this.startOffset + ", duration=" + this.duration + ", totalDuration=" + this.totalDuration + ", visualRect=" + this.visualRect + ", visualRectCut=" + this.visualRectCut + ", visualRectCutWithoutSubtitle=" + this.visualRectCutWithoutSubtitle + ", originVolume=" + this.originVolume + ", bgmVolume=" + this.bgmVolume + ", videoCut=" + this.videoCut + ", videoCutWithoutSubtitle=" + this.videoCutWithoutSubtitle + ", videoTransform=" + this.videoTransform + ", videoSmudge=" + this.videoSmudge + ", newBgmEffect=" + this.newBgmEffects + ')';
    }

    /**
     * The null checks cover only the three rectangles; every other reference argument may be null.
     * Each instance gets its own new, empty internalInfoMap.
     */
    public EditInfo(int startTime, int startOffset, int duration, int totalDuration, JDVisualRect visualRect, JDVisualRect visualRectCut, JDVisualRect visualRectCutWithoutSubtitle, int originVolume, int bgmVolume, JDVideoCut videoCut, JDVideoCut videoCutWithoutSubtitle, JDVideoTransform videoTransform, JDVideoSmudge videoSmudge, JDOKBGMEffect newBgmEffects) {
        Intrinsics.checkParameterIsNotNull(visualRect, "visualRect");
        Intrinsics.checkParameterIsNotNull(visualRectCut, "visualRectCut");
        Intrinsics.checkParameterIsNotNull(visualRectCutWithoutSubtitle, "visualRectCutWithoutSubtitle");
        this.startTime = startTime;
        this.startOffset = startOffset;
        this.duration = duration;
        this.totalDuration = totalDuration;
        this.visualRect = visualRect;
        this.visualRectCut = visualRectCut;
        this.visualRectCutWithoutSubtitle = visualRectCutWithoutSubtitle;
        this.originVolume = originVolume;
        this.bgmVolume = bgmVolume;
        this.videoCut = videoCut;
        this.videoCutWithoutSubtitle = videoCutWithoutSubtitle;
        this.videoTransform = videoTransform;
        this.videoSmudge = videoSmudge;
        this.newBgmEffects = newBgmEffects;
        this.internalInfoMap = new LinkedHashMap<>();
    }

    /**
     * Rejects null so that visualRect stays non-null after construction as well.
     */
    public final void setVisualRect(JDVisualRect visualRect) {
        Intrinsics.checkParameterIsNotNull(visualRect, "<set-?>");
        this.visualRect = visualRect;
    }

    public final void setVisualRectCut(JDVisualRect visualRectCut) {
        Intrinsics.checkParameterIsNotNull(visualRectCut, "<set-?>");
        this.visualRectCut = visualRectCut;
    }

    /**
     * Returns the sum of startTime and startOffset, so 1000 and 250 give 1250; the int addition
     * wraps on overflow.
     */
    public final int getEffectiveStart() {
        return this.startTime + this.startOffset;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public EditInfo(int startTime, int startOffset, int duration, int totalDuration, JDVisualRect visualRect, JDVisualRect visualRectCut, JDVisualRect visualRectCutWithoutSubtitle, int originVolume, int bgmVolume, JDVideoCut videoCut, JDVideoCut videoCutWithoutSubtitle, JDVideoTransform videoTransform, JDVideoSmudge videoSmudge, JDOKBGMEffect newBgmEffects, int mask) {
        // Bit values follow the parameter order, from 1 for startTime up to 8192 for
        // newBgmEffects. A set bit gives 0 for the ints, except bgmVolume, which gets 100; a new
        // JDVisualRect for each rectangle; and null for the effects. For example, mask 257 (1 +
        // 256) sets startTime to 0 and bgmVolume to 100 and keeps the other arguments.
        this((mask & 1) != 0 ? 0 : startTime, (mask & 2) != 0 ? 0 : startOffset, (mask & 4) != 0 ? 0 : duration, (mask & 8) != 0 ? 0 : totalDuration, (mask & 16) != 0 ? new JDVisualRect(0.0f, 0.0f, 0.0f, 0.0f, 15) : visualRect, (mask & 32) != 0 ? new JDVisualRect(0.0f, 0.0f, 0.0f, 0.0f, 15) : visualRectCut, (mask & 64) != 0 ? new JDVisualRect(0.0f, 0.0f, 0.0f, 0.0f, 15) : visualRectCutWithoutSubtitle, (mask & 128) != 0 ? 0 : originVolume, (mask & 256) != 0 ? 100 : bgmVolume, (mask & 512) != 0 ? null : videoCut, (mask & 1024) != 0 ? null : videoCutWithoutSubtitle, (mask & 2048) != 0 ? null : videoTransform, (mask & 4096) != 0 ? null : videoSmudge, (mask & 8192) != 0 ? null : newBgmEffects);
    }

    public EditInfo() {
        // 16383 has all fourteen mask bits set, so every argument is replaced. The null rectangles
        // passed here become new JDVisualRect objects before the null checks run, and bgmVolume
        // ends up 100 rather than the 0 passed.
        this(0, 0, 0, 0, (JDVisualRect) null, (JDVisualRect) null, (JDVisualRect) null, 0, 0, (JDVideoCut) null, (JDVideoCut) null, (JDVideoTransform) null, (JDVideoSmudge) null, (JDOKBGMEffect) null, 16383);
    }

    /**
     * Compares the same fourteen fields that hashCode uses and leaves out internalInfoMap, so two
     * instances with different maps can still be equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditInfo)) {
            return false;
        }
        EditInfo editInfo = (EditInfo) obj;
        if (this.startTime != editInfo.startTime) {
            return false;
        }
        if (this.startOffset != editInfo.startOffset) {
            return false;
        }
        if (this.duration != editInfo.duration) {
            return false;
        }
        if (this.totalDuration != editInfo.totalDuration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualRect, editInfo.visualRect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualRectCut, editInfo.visualRectCut)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualRectCutWithoutSubtitle, editInfo.visualRectCutWithoutSubtitle)) {
            return false;
        }
        if (this.originVolume != editInfo.originVolume) {
            return false;
        }
        if (this.bgmVolume != editInfo.bgmVolume) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoCut, editInfo.videoCut)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoCutWithoutSubtitle, editInfo.videoCutWithoutSubtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoTransform, editInfo.videoTransform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoSmudge, editInfo.videoSmudge)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newBgmEffects, editInfo.newBgmEffects)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fixed parts first. Then, for each optional object, it writes a 1 followed by that
     * object's data, or a lone 0 for null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeInt(this.startTime);
        parcel.writeInt(this.startOffset);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.totalDuration);
        this.visualRect.writeToParcel(parcel, flags);
        this.visualRectCut.writeToParcel(parcel, flags);
        this.visualRectCutWithoutSubtitle.writeToParcel(parcel, flags);
        parcel.writeInt(this.originVolume);
        parcel.writeInt(this.bgmVolume);
        if (this.videoCut == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.videoCut.writeToParcel(parcel, flags);
        }
        if (this.videoCutWithoutSubtitle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.videoCutWithoutSubtitle.writeToParcel(parcel, flags);
        }
        if (this.videoTransform == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.videoTransform.writeToParcel(parcel, flags);
        }
        if (this.videoSmudge == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.videoSmudge.writeToParcel(parcel, flags);
        }
        if (this.newBgmEffects == null) {
            parcel.writeInt(0);
            // Returning here skips the trailing object write, so nothing follows the last flag.
            return;
        }
        parcel.writeInt(1);
        this.newBgmEffects.writeToParcel(parcel, flags);
    }
}
