/*
 * Holds the full edit state: main video and music clips, and the music, pip, record, sticker and
 * text tracks, each stored as a list of lists. It also holds loose stickers, text stickers,
 * subtitles, a two-level key-frame map, effects, adjustments, output and initial sizes, and
 * optional end, parameter and one-click objects. Gson maps the fields to JSON through their
 * SerializedName keys, and Parcel transfer runs through writeToParcel and VideoEditingCreator,
 * which must agree on order. isEditable runs the flag lambdas over the clip lists to test that
 * source files still exist, and resetTextStyles rewrites text style configs in place.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.iqiyi.fry.data.IBaseEditVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.fry.edit.parameter.model.ParameterData;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoAdjust;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import r.j.a.TabListenerFactory;


import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Fields are public and can be reassigned directly; only the constructor and the two setters
 * reject null.
 */
public final class VideoEditingVO implements IBaseEditVO {

    /**
     * Each SerializedName value is the JSON key Gson uses. Renaming a Java field leaves the JSON
     * unchanged, but changing a key means JSON written with the old key no longer fills the field.
     */
    @SerializedName("videoClips")
    public List<EditVideoClipVO> videoClips;
    @SerializedName("musicClips")
    public List<EditMusicClipVO> musicClips;
    /**
     * There is one inner list per track. isEditable does not check the files of these clips.
     */
    @SerializedName("musicTracks")
    public List<? extends List<EditMusicClipVO>> musicTracks;
    @SerializedName("pipTracks")
    public List<? extends List<EditVideoClipVO>> pipTracks;
    /**
     * The field is serialized under the key recordClips, not recordTracks.
     */
    @SerializedName("recordClips")
    public List<? extends List<EditMusicClipVO>> recordTracks;
    @SerializedName("stickerTracks")
    public List<? extends List<EditStickerVO>> stickerTracks;
    @SerializedName("stickers")
    public List<EditStickerVO> stickers;
    @SerializedName("textTracks")
    public List<? extends List<EditTextVO>> textTracks;
    @SerializedName("text_stickers")
    public List<EditTextVO> textStickers;
    @SerializedName("subtitles")
    public List<EditTextVO> subtitles;
    /**
     * Maps an outer Integer key to an inner map of Integer key to KeyFrameClipVO. HashMap
     * iteration order is not fixed, but reading back rebuilds the same mapping.
     */
    @SerializedName("keyFrameData")
    public HashMap<Integer, HashMap<Integer, KeyFrameClipVO>> keyFrameMap;
    @SerializedName("special_effects")
    public List<EditSpecialEffectVO> specialEffects;
    @SerializedName("separate_adjust")
    public List<JDVideoAdjust> separateAdjust;
    /**
     * Defaults to 720 through the mask constructor, and videoHeight defaults to 1280.
     */
    @SerializedName("videoWidth")
    public int videoWidth;
    @SerializedName("videoHeight")
    public int videoHeight;
    /**
     * initialWidth and initialHeight both default to -1 through the mask constructor.
     */
    @SerializedName("initialWidth")
    public int initialWidth;
    @SerializedName("initialHeight")
    public int initialHeight;
    @SerializedName("ratioType")
    public int ratioType;
    /**
     * videoEnd, videoParameter and oneClickVO are the only reference fields the constructor
     * accepts as null. Each is written to a Parcel behind a 0/1 flag and adds 0 to hashCode when
     * null.
     */
    @SerializedName("video_end")
    public VideoEndData videoEnd;
    @SerializedName("video_parameter")
    public ParameterData videoParameter;
    /**
     * Defaults to 1 through the mask constructor; sourceType defaults to 0.
     */
    @SerializedName("extract_music_order")
    public int extractMusicOrder;
    @SerializedName("source_type")
    public int sourceType;
    /**
     * Written to a Parcel as int 1 or 0.
     */
    @SerializedName("bgm_all_silent")
    public boolean bgmAllSilent;
    /**
     * Uses the JSON key t; isOneClickCreated tests this field for 2.
     */
    @SerializedName("t")
    public int createFrom;
    @SerializedName("oneClickVO")
    public OneClickVO oneClickVO;

    /**
     * A raw Creator implementation is assigned to the typed field. Its createFromParcel always
     * builds a new VideoEditingVO, so callers get the declared type.
     */
    public static final Parcelable.Creator<VideoEditingVO> CREATOR = new VideoEditingCreator();

    /**
     * Stores each argument by reference. The 13 collection and map arguments must be non-null,
     * while videoEnd, videoParameter and oneClickVO may be null.
     */
    public VideoEditingVO(
            List<EditVideoClipVO> videoClips,
            List<EditMusicClipVO> musicClips,
            List<? extends List<EditMusicClipVO>> musicTracks,
            List<? extends List<EditVideoClipVO>> pipTracks,
            List<? extends List<EditMusicClipVO>> recordTracks,
            List<? extends List<EditStickerVO>> stickerTracks,
            List<EditStickerVO> stickers,
            List<? extends List<EditTextVO>> textTracks,
            List<EditTextVO> textStickers,
            List<EditTextVO> subtitles,
            HashMap<Integer, HashMap<Integer, KeyFrameClipVO>> keyFrameMap,
            List<EditSpecialEffectVO> specialEffects,
            List<JDVideoAdjust> separateAdjust,
            int videoWidth,
            int videoHeight,
            int initialWidth,
            int initialHeight,
            int ratioType,
            VideoEndData videoEnd,
            ParameterData videoParameter,
            int extractMusicOrder,
            int sourceType,
            boolean bgmAllSilent,
            int createFrom,
            OneClickVO oneClickVO
    ) {
        Intrinsics.checkNotNullParameter(videoClips, "videoClips");
        Intrinsics.checkNotNullParameter(musicClips, "musicClips");
        Intrinsics.checkNotNullParameter(musicTracks, "musicTracks");
        Intrinsics.checkNotNullParameter(pipTracks, "pipTracks");
        Intrinsics.checkNotNullParameter(recordTracks, "recordTracks");
        Intrinsics.checkNotNullParameter(stickerTracks, "stickerTracks");
        Intrinsics.checkNotNullParameter(stickers, "stickers");
        Intrinsics.checkNotNullParameter(textTracks, "textTracks");
        Intrinsics.checkNotNullParameter(textStickers, "textStickers");
        Intrinsics.checkNotNullParameter(subtitles, "subtitles");
        Intrinsics.checkNotNullParameter(keyFrameMap, "keyFrameMap");
        Intrinsics.checkNotNullParameter(specialEffects, "specialEffects");
        Intrinsics.checkNotNullParameter(separateAdjust, "separateAdjust");
        this.videoClips = videoClips;
        this.musicClips = musicClips;
        this.musicTracks = musicTracks;
        this.pipTracks = pipTracks;
        this.recordTracks = recordTracks;
        this.stickerTracks = stickerTracks;
        this.stickers = stickers;
        this.textTracks = textTracks;
        this.textStickers = textStickers;
        this.subtitles = subtitles;
        this.keyFrameMap = keyFrameMap;
        this.specialEffects = specialEffects;
        this.separateAdjust = separateAdjust;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.initialWidth = initialWidth;
        this.initialHeight = initialHeight;
        this.ratioType = ratioType;
        this.videoEnd = videoEnd;
        this.videoParameter = videoParameter;
        this.extractMusicOrder = extractMusicOrder;
        this.sourceType = sourceType;
        this.bgmAllSilent = bgmAllSilent;
        this.createFrom = createFrom;
        this.oneClickVO = oneClickVO;
    }

    /**
     * Rejects null, because isEditable, hashCode and writeToParcel use this list without testing
     * it for null.
     */
    public final void setMusicClips(List<EditMusicClipVO> musicClips) {
        Intrinsics.checkNotNullParameter(musicClips, "<set-?>");
        this.musicClips = musicClips;
    }

    /**
     * Follows the same rule as setMusicClips; hashCode calls videoClips.hashCode() directly.
     */
    public final void setVideoClips(List<EditVideoClipVO> videoClips) {
        Intrinsics.checkNotNullParameter(videoClips, "<set-?>");
        this.videoClips = videoClips;
    }

    // Editable only when there are video clips and every clip's source file (video, music, pip, record) still exists.
    @Override // com.iqiyi.fry.data.IBaseEditVO
    public boolean isEditable() {
        boolean empty = this.videoClips.isEmpty();
        boolean videoClipsExist;
        if (!empty) {
            // Maps each clip through VideoClipFlagSelector and folds the results with AND. Every
            // clip's file is still checked after a false, because next() is taken before the AND.
            // For example, files that are present, missing, present give true, then false, then
            // false.
            Iterator iterator = SequencesKt.map(CollectionsKt.asSequence(this.videoClips), VideoClipFlagSelector.INSTANCE).iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty sequence can't be reduced.");
            }
            Object result = iterator.next();
            while (iterator.hasNext()) {
                boolean next = (Boolean) iterator.next();
                result = (Boolean) result && next;
            }
            videoClipsExist = (Boolean) result;
        } else {
            videoClipsExist = false;
        }
        boolean musicClipsExist;
        // Unlike videoClips, an empty musicClips sets true here. A non-empty list is folded with
        // MusicClipFlagMapper in the same way.
        if (!this.musicClips.isEmpty()) {
            if (!this.musicClips.isEmpty()) {
                Iterator iterator = SequencesKt.map(CollectionsKt.asSequence(this.musicClips), MusicClipFlagMapper.INSTANCE).iterator();
                if (!iterator.hasNext()) {
                    throw new UnsupportedOperationException("Empty sequence can't be reduced.");
                }
                Object result = iterator.next();
                while (iterator.hasNext()) {
                    boolean next = (Boolean) iterator.next();
                    result = (Boolean) result && next;
                }
                musicClipsExist = (Boolean) result;
            } else {
                musicClipsExist = false;
            }
        } else {
            musicClipsExist = true;
        }
        boolean pipClipsExist;
        // pipTracks is flattened to its clips first. If every inner track is empty, the flattened
        // sequence is empty and the tracks count as present.
        if (!this.pipTracks.isEmpty()) {
            if (!this.pipTracks.isEmpty()) {
                Sequence sequence = CollectionsKt.asSequence(this.pipTracks);
                ClipListToListMapper transform = ClipListToListMapper.INSTANCE;
                Intrinsics.checkNotNullParameter(sequence, "$this$flatMap");
                Intrinsics.checkNotNullParameter(transform, "transform");
                // flatMap turns each track into its clips through ClipListToListMapper, and
                // VideoClipFlagMapper then tests each clip.
                Iterator iterator = SequencesKt.map(kotlin.sequences.SequencesKt.flatMap(sequence, transform), VideoClipFlagMapper.INSTANCE).iterator();
                // For example, tracks [[a], [b]] where b's file is missing give TRUE after a and
                // false after b.
                Object result = iterator.hasNext() ? iterator.next() : Boolean.TRUE;
                while (iterator.hasNext()) {
                    boolean next = (Boolean) iterator.next();
                    result = (Boolean) result && next;
                }
                pipClipsExist = (Boolean) result;
            } else {
                pipClipsExist = false;
            }
        } else {
            pipClipsExist = true;
        }
        boolean recordClipsExist;
        // Works as for pipTracks: an empty recordTracks counts as present, and so do tracks that
        // hold no clips.
        if (!this.recordTracks.isEmpty()) {
            if (!this.recordTracks.isEmpty()) {
                Sequence sequence = CollectionsKt.asSequence(this.recordTracks);
                MusicClipListToListMapper transform = MusicClipListToListMapper.INSTANCE;
                Intrinsics.checkNotNullParameter(sequence, "$this$flatMap");
                Intrinsics.checkNotNullParameter(transform, "transform");
                // This is the same fold as for pipTracks, using MusicClipListToListMapper and
                // MusicClipFlagSelector, which test each clip's localPath.
                Iterator iterator = SequencesKt.map(kotlin.sequences.SequencesKt.flatMap(sequence, transform), MusicClipFlagSelector.INSTANCE).iterator();
                Object result = iterator.hasNext() ? iterator.next() : Boolean.TRUE;
                while (iterator.hasNext()) {
                    boolean next = (Boolean) iterator.next();
                    result = (Boolean) result && next;
                }
                recordClipsExist = (Boolean) result;
            } else {
                recordClipsExist = false;
            }
        } else {
            recordClipsExist = true;
        }
        // musicTracks, stickers and text items play no part in this result.
        return videoClipsExist && musicClipsExist && pipClipsExist && recordClipsExist;
    }

    /**
     * Rewrites one text item's TextStyleConfig in place. Any Throwable is caught and logged as a
     * warning tagged VideoEditingVO with the style path, so a failing style file does not stop
     * resetTextStyles from moving on.
     */
    public static final void resetTextStyle(EditTextVO editTextVO) {
        String stylePath = null;
        try {
            TextStyleConfig textStyleConfig = editTextVO.textStyleConfig;
            // A null config leaves the item untouched.
            if (textStyleConfig != null) {
                // Clears fontPath only when it equals this one fixed font file path; any other
                // path is kept.
                if (Intrinsics.areEqual(textStyleConfig.fontPath, "/storage/emulated/0/Android/data/com.iqiyi.zenvaro/files/zenvaro-fonts/Miui-Regular.ttf")) {
                    textStyleConfig.fontPath = null;
                }
                if (textStyleConfig.textStylePath != null) {
                    // Reload the style from its file but keep the current background settings.
                    float backgroundAlpha = textStyleConfig.backgroundAlpha;
                    int backgroundColor = textStyleConfig.backgroundColor;
                    // The two background values were saved before this call, so whatever the file
                    // holds for them is overwritten by the saved values next.
                    TabListenerFactory.readFileInto(new File(textStyleConfig.textStylePath), textStyleConfig);
                    textStyleConfig.backgroundAlpha = backgroundAlpha;
                    textStyleConfig.backgroundColor = backgroundColor;
                    // Clearing the path makes the reload happen only once, because a later call
                    // skips this block. If the read throws, this line is not reached and the path
                    // stays set.
                    textStyleConfig.textStylePath = null;
                }
            }
        } catch (Throwable th) {
            StringBuilder builder = Helpers.newBuilderOf("data.textTracks: ");
            TextStyleConfig textStyleConfig2 = editTextVO.textStyleConfig;
            if (textStyleConfig2 != null) {
                // The style path is read again for the log message; it is still set when the
                // reload failed, because clearing it is the last step.
                stylePath = textStyleConfig2.textStylePath;
            }
            builder.append(stylePath);
            builder.append(" occurs error");
            Log.w("VideoEditingVO", builder.toString());
        }
    }

    /**
     * Applies resetTextStyle to every item in all textTracks, flattened in track order, then to
     * each textStickers item. Subtitles are left alone.
     */
    public final void resetTextStyles() {
        Iterator iterator = CollectionsKt.flatten(this.textTracks).iterator();
        while (iterator.hasNext()) {
            resetTextStyle((EditTextVO) iterator.next());
        }
        for (EditTextVO editTextVO2 : this.textStickers) {
            resetTextStyle(editTextVO2);
        }
    }

    /**
     * Returns true only when createFrom equals 2; with the mask default of 0, it returns false.
     */
    public final boolean isOneClickCreated() {
        return this.createFrom == 2;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof VideoEditingVO)) {
                return false;
            }
            VideoEditingVO videoEditingVO = (VideoEditingVO) obj;
            if (!Intrinsics.areEqual(this.videoClips, videoEditingVO.videoClips) || !Intrinsics.areEqual(this.musicClips, videoEditingVO.musicClips) || !Intrinsics.areEqual(this.musicTracks, videoEditingVO.musicTracks) || !Intrinsics.areEqual(this.pipTracks, videoEditingVO.pipTracks) || !Intrinsics.areEqual(this.recordTracks, videoEditingVO.recordTracks) || !Intrinsics.areEqual(this.stickerTracks, videoEditingVO.stickerTracks) || !Intrinsics.areEqual(this.stickers, videoEditingVO.stickers) || !Intrinsics.areEqual(this.textTracks, videoEditingVO.textTracks) || !Intrinsics.areEqual(this.textStickers, videoEditingVO.textStickers) || !Intrinsics.areEqual(this.subtitles, videoEditingVO.subtitles) || !Intrinsics.areEqual(this.keyFrameMap, videoEditingVO.keyFrameMap) || !Intrinsics.areEqual(this.specialEffects, videoEditingVO.specialEffects) || !Intrinsics.areEqual(this.separateAdjust, videoEditingVO.separateAdjust) || this.videoWidth != videoEditingVO.videoWidth || this.videoHeight != videoEditingVO.videoHeight || this.initialWidth != videoEditingVO.initialWidth || this.initialHeight != videoEditingVO.initialHeight || this.ratioType != videoEditingVO.ratioType || !Intrinsics.areEqual(this.videoEnd, videoEditingVO.videoEnd) || !Intrinsics.areEqual(this.videoParameter, videoEditingVO.videoParameter) || this.extractMusicOrder != videoEditingVO.extractMusicOrder || this.sourceType != videoEditingVO.sourceType || this.bgmAllSilent != videoEditingVO.bgmAllSilent || this.createFrom != videoEditingVO.createFrom || !Intrinsics.areEqual(this.oneClickVO, videoEditingVO.oneClickVO)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.videoClips.hashCode() * 31;
        int hashCode2 = Helpers.hashList(this.musicClips, hashCode, 31);
        int hashCode3 = Helpers.hashList(this.musicTracks, hashCode2, 31);
        int hashCode4 = Helpers.hashList(this.pipTracks, hashCode3, 31);
        int hashCode5 = Helpers.hashList(this.recordTracks, hashCode4, 31);
        int hashCode6 = Helpers.hashList(this.stickerTracks, hashCode5, 31);
        int hashCode7 = Helpers.hashList(this.stickers, hashCode6, 31);
        int hashCode8 = Helpers.hashList(this.textTracks, hashCode7, 31);
        int hashCode9 = Helpers.hashList(this.textStickers, hashCode8, 31);
        int hashCode10 = Helpers.hashList(this.subtitles, hashCode9, 31);
        int hashCode11 = (this.keyFrameMap.hashCode() + hashCode10) * 31;
        int hashCode12 = Helpers.hashList(this.specialEffects, hashCode11, 31);
        int hashCode13 = (((((Helpers.hashList(this.separateAdjust, hashCode12, 31) + this.videoWidth) * 31 + this.videoHeight) * 31 + this.initialWidth) * 31 + this.initialHeight) * 31 + this.ratioType) * 31;
        VideoEndData videoEndData = this.videoEnd;
        // A null videoEnd, videoParameter or oneClickVO adds 0, and bgmAllSilent adds 1 or 0.
        int hashCode14 = (hashCode13 + (videoEndData == null ? 0 : videoEndData.hashCode())) * 31;
        ParameterData parameterData = this.videoParameter;
        int hashCode15 = (((hashCode14 + (parameterData == null ? 0 : parameterData.hashCode())) * 31 + this.extractMusicOrder) * 31 + this.sourceType) * 31;
        int bgmAllSilentHash = this.bgmAllSilent ? 1 : 0;
        int hashCode16 = ((hashCode15 + bgmAllSilentHash) * 31 + this.createFrom) * 31;
        OneClickVO oneClickVO = this.oneClickVO;
        return hashCode16 + (oneClickVO != null ? oneClickVO.hashCode() : 0);
    }

    /**
     * The videoEnd field is labelled videoEndData; every other label is its field name.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("VideoEditingVO(videoClips=");
        builder.append(this.videoClips);
        builder.append(", musicClips=");
        builder.append(this.musicClips);
        builder.append(", musicTracks=");
        builder.append(this.musicTracks);
        builder.append(", pipTracks=");
        builder.append(this.pipTracks);
        builder.append(", recordTracks=");
        builder.append(this.recordTracks);
        builder.append(", stickerTracks=");
        builder.append(this.stickerTracks);
        builder.append(", stickers=");
        builder.append(this.stickers);
        builder.append(", textTracks=");
        builder.append(this.textTracks);
        builder.append(", textStickers=");
        builder.append(this.textStickers);
        builder.append(", subtitles=");
        builder.append(this.subtitles);
        builder.append(", keyFrameMap=");
        builder.append(this.keyFrameMap);
        builder.append(", specialEffects=");
        builder.append(this.specialEffects);
        builder.append(", separateAdjust=");
        builder.append(this.separateAdjust);
        builder.append(", videoWidth=");
        builder.append(this.videoWidth);
        builder.append(", videoHeight=");
        builder.append(this.videoHeight);
        builder.append(", initialWidth=");
        builder.append(this.initialWidth);
        builder.append(", initialHeight=");
        builder.append(this.initialHeight);
        builder.append(", ratioType=");
        builder.append(this.ratioType);
        builder.append(", videoEndData=");
        builder.append(this.videoEnd);
        builder.append(", videoParameter=");
        builder.append(this.videoParameter);
        builder.append(", extractMusicOrder=");
        builder.append(this.extractMusicOrder);
        builder.append(", sourceType=");
        builder.append(this.sourceType);
        builder.append(", bgmAllSilent=");
        builder.append(this.bgmAllSilent);
        builder.append(", createFrom=");
        builder.append(this.createFrom);
        builder.append(", oneClickVO=");
        builder.append(this.oneClickVO);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Each list goes through Helpers.writeSizeAndIterate and then one writeToParcel per
        // element. The creator reads this back as an int count followed by the elements.
        Iterator iterator = Helpers.writeSizeAndIterate(this.videoClips, parcel);
        while (iterator.hasNext()) {
            ((EditVideoClipVO) iterator.next()).writeToParcel(parcel, i);
        }
        Iterator iterator1 = Helpers.writeSizeAndIterate(this.musicClips, parcel);
        while (iterator1.hasNext()) {
            ((EditMusicClipVO) iterator1.next()).writeToParcel(parcel, i);
        }
        // Track lists nest the same pattern: the outer list first, then each inner list with its
        // own elements.
        Iterator iterator2 = Helpers.writeSizeAndIterate(this.musicTracks, parcel);
        while (iterator2.hasNext()) {
            Iterator inner = Helpers.writeSizeAndIterate((List) iterator2.next(), parcel);
            while (inner.hasNext()) {
                ((EditMusicClipVO) inner.next()).writeToParcel(parcel, i);
            }
        }
        Iterator iterator3 = Helpers.writeSizeAndIterate(this.pipTracks, parcel);
        while (iterator3.hasNext()) {
            Iterator inner = Helpers.writeSizeAndIterate((List) iterator3.next(), parcel);
            while (inner.hasNext()) {
                ((EditVideoClipVO) inner.next()).writeToParcel(parcel, i);
            }
        }
        Iterator iterator4 = Helpers.writeSizeAndIterate(this.recordTracks, parcel);
        while (iterator4.hasNext()) {
            Iterator inner = Helpers.writeSizeAndIterate((List) iterator4.next(), parcel);
            while (inner.hasNext()) {
                ((EditMusicClipVO) inner.next()).writeToParcel(parcel, i);
            }
        }
        Iterator iterator5 = Helpers.writeSizeAndIterate(this.stickerTracks, parcel);
        while (iterator5.hasNext()) {
            Iterator inner = Helpers.writeSizeAndIterate((List) iterator5.next(), parcel);
            while (inner.hasNext()) {
                ((EditStickerVO) inner.next()).writeToParcel(parcel, i);
            }
        }
        Iterator iterator6 = Helpers.writeSizeAndIterate(this.stickers, parcel);
        while (iterator6.hasNext()) {
            ((EditStickerVO) iterator6.next()).writeToParcel(parcel, i);
        }
        Iterator iterator7 = Helpers.writeSizeAndIterate(this.textTracks, parcel);
        while (iterator7.hasNext()) {
            Iterator inner = Helpers.writeSizeAndIterate((List) iterator7.next(), parcel);
            while (inner.hasNext()) {
                ((EditTextVO) inner.next()).writeToParcel(parcel, i);
            }
        }
        Iterator iterator8 = Helpers.writeSizeAndIterate(this.textStickers, parcel);
        while (iterator8.hasNext()) {
            ((EditTextVO) iterator8.next()).writeToParcel(parcel, i);
        }
        Iterator iterator9 = Helpers.writeSizeAndIterate(this.subtitles, parcel);
        while (iterator9.hasNext()) {
            ((EditTextVO) iterator9.next()).writeToParcel(parcel, i);
        }
        // Writes the map size, then per outer entry its key, the inner size and the key/value
        // pairs. HashMap order varies, but the reader rebuilds maps, so the order does not matter.
        HashMap<Integer, HashMap<Integer, KeyFrameClipVO>> hashMap = this.keyFrameMap;
        parcel.writeInt(hashMap.size());
        for (Map.Entry<Integer, HashMap<Integer, KeyFrameClipVO>> entry : hashMap.entrySet()) {
            parcel.writeInt(entry.getKey().intValue());
            HashMap<Integer, KeyFrameClipVO> value = entry.getValue();
            parcel.writeInt(value.size());
            for (Map.Entry<Integer, KeyFrameClipVO> entry2 : value.entrySet()) {
                parcel.writeInt(entry2.getKey().intValue());
                entry2.getValue().writeToParcel(parcel, i);
            }
        }
        Iterator iterator10 = Helpers.writeSizeAndIterate(this.specialEffects, parcel);
        while (iterator10.hasNext()) {
            ((EditSpecialEffectVO) iterator10.next()).writeToParcel(parcel, i);
        }
        Iterator iterator11 = Helpers.writeSizeAndIterate(this.separateAdjust, parcel);
        while (iterator11.hasNext()) {
            ((JDVideoAdjust) iterator11.next()).writeToParcel(parcel, i);
        }
        // The five ints follow the order in which the creator reads them back.
        parcel.writeInt(this.videoWidth);
        parcel.writeInt(this.videoHeight);
        parcel.writeInt(this.initialWidth);
        parcel.writeInt(this.initialHeight);
        parcel.writeInt(this.ratioType);
        VideoEndData videoEndData = this.videoEnd;
        // A flag of 0 marks null; a flag of 1 is followed by the object's own data.
        if (videoEndData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            videoEndData.writeToParcel(parcel, i);
        }
        ParameterData parameterData = this.videoParameter;
        if (parameterData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parameterData.writeToParcel(parcel, i);
        }
        parcel.writeInt(this.extractMusicOrder);
        parcel.writeInt(this.sourceType);
        // The boolean goes as an int, 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(this.bgmAllSilent ? 1 : 0);
        parcel.writeInt(this.createFrom);
        OneClickVO oneClickVO = this.oneClickVO;
        // The oneClickVO flag and object are the last items written, so the early return after the
        // 0 flag ends this object's data.
        if (oneClickVO == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        oneClickVO.writeToParcel(parcel, i);
    }

    /**
     * Mask 33554431 is 2^25 - 1, which sets all 25 bits, so every argument gets its default. The
     * defaults are empty lists, an empty HashMap, 720 by 1280, -1 initial sizes, extractMusicOrder
     * 1, all other ints 0, false, and null.
     */
    public VideoEditingVO() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0, null, null, 0, 0, false, 0, null, 33554431);
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public VideoEditingVO(List list, List list2, List list3, List list4, List list5, List list6, List list7, List list8, List list9, List list10, HashMap hashMap, List list11, List list12, int i, int i2, int i3, int i4, int i5, VideoEndData videoEndData, ParameterData parameterData, int i6, int i7, boolean z2, int i8, OneClickVO oneClickVO, int mask) {
        // Bit k stands for argument k+1. For example, bit 0 (1) is videoClips, bit 13 (8192) sets
        // videoWidth to 720, and bit 24 (16777216) sets oneClickVO to null. A null list whose bit
        // is clear reaches the full constructor and is rejected there.
        this((mask & 1) != 0 ? EmptyList.INSTANCE : list, (mask & 2) != 0 ? EmptyList.INSTANCE : list2, (mask & 4) != 0 ? EmptyList.INSTANCE : list3, (mask & 8) != 0 ? EmptyList.INSTANCE : list4, (mask & 16) != 0 ? EmptyList.INSTANCE : list5, (mask & 32) != 0 ? EmptyList.INSTANCE : list6, (mask & 64) != 0 ? EmptyList.INSTANCE : list7, (mask & 128) != 0 ? EmptyList.INSTANCE : list8, (mask & 256) != 0 ? EmptyList.INSTANCE : list9, (mask & 512) != 0 ? EmptyList.INSTANCE : list10, (mask & 1024) != 0 ? new HashMap() : hashMap, (mask & 2048) != 0 ? EmptyList.INSTANCE : list11, (mask & 4096) != 0 ? EmptyList.INSTANCE : list12, (mask & 8192) != 0 ? 720 : i, (mask & 16384) != 0 ? 1280 : i2, (mask & 32768) != 0 ? -1 : i3, (mask & 65536) != 0 ? -1 : i4, (mask & 131072) != 0 ? 0 : i5, (mask & 262144) != 0 ? null : videoEndData, (mask & 524288) != 0 ? null : parameterData, (mask & 1048576) != 0 ? 1 : i6, (mask & 2097152) != 0 ? 0 : i7, (mask & 4194304) != 0 ? false : z2, (mask & 8388608) != 0 ? 0 : i8, (mask & 16777216) != 0 ? null : oneClickVO);
    }
}
