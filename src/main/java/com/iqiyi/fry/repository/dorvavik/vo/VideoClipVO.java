/*
 * Holds one clip's data, read by Gson from the keys in its annotations, together with local
 * editing state (editInfo, transition, selection), and moves it between Android components as a
 * Parcelable. The trim fields startTime, duration and totalDuration are kept in step with editInfo
 * by the setters and by syncToEditInfo. editInfo's effective start plus its duration then drives
 * getEffectiveDuration, toOriginalVideoClip and computeChangeMode. Equality comes in two forms:
 * equals and hashCode cover every field and back ITEM_CALLBACK, while isContentEqual covers only
 * source and trim fields. writeToParcel and CREATOR must handle the same fields in the same order,
 * using int flags to mark nullable fields.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.search.advanced.model.SearchItem;

import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.muses.model.OriginalVideoClip;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 视频片段
 */
public final class VideoClipVO implements Parcelable, SearchItem {
    @SerializedName("clip_id")
    public final long clipId;
    @SerializedName("clip_url")
    public final String clipUrl;
    @SerializedName("collection_ids")
    public String collectionIds;
    @SerializedName("duration")
    public int duration;//裁切片段时长
    @SerializedName("total_duration")
    public int totalDuration;//整段片段时长
    @SerializedName("end_time")
    public int endTime;
    @SerializedName("music_shotcut_point")
    public int musicShotcutPoint;
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("file_size")
    public final int fileSize;
    @SerializedName("origin_qipu_id")
    public String originQipuId;
    @SerializedName("static_cover_url")
    public final String staticCoverUrl;
    @SerializedName("start_offset")
    public int startOffset;
    @SerializedName("localPath")
    public String localPath;
    @SerializedName("isLocal")
    public boolean isLocal;
    @SerializedName("mediaType")
    public int mediaType;

    @SerializedName("editInfo")
    public EditInfo editInfo;
    public String description;
    @SerializedName("subtitle_list")
    public List<OKClipSubtitle> subtitleList;//字幕列表
    @SerializedName("box")
    public JDOKBox box;
    @SerializedName("video_width")
    public int videoWidth;//视频宽度
    @SerializedName("video_height")
    public int videoHeight;//视频高度
    @SerializedName("subtitleType")
    public int subtitleType;//字幕类型
    @SerializedName("ratioType")
    public int ratioType;//画幅比例
    @SerializedName("isMediaPicker")
    public boolean isMediaPicker;//是否为相册资源片段
    @SerializedName("order")
    public Integer order; //素材序号
    @SerializedName("title")
    public String title;
    public boolean selected;

    /**
     * 转场数据
     */
    @SerializedName("transition")
    public EditTransitionVO transition;
    @SerializedName("emit_soundtrack")
    public boolean emitSoundtrack;

    /**
     * Formats totalDuration once, on the first getDurationFormatted call, and caches the string,
     * so later changes to totalDuration (for example through setTotalDuration) do not alter it.
     * DateFormat.format treats the Integer as milliseconds, so 75000 gives "01:15". Being
     * transient keeps the field out of Gson and Java serialization, and it is not parcelled
     * either.
     */
    public final transient Lazy durationFormatted = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // The pattern has no hour field, so 3675000 (1 h 1 min 15 s) also prints "01:15".
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
            // Formatting in UTC keeps the device's zone offset out of the result; a zone with a
            // half-hour offset would otherwise shift the minutes.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(Integer.valueOf(totalDuration));
        }
    });

    public static final VideoClipVO EMPTY = null;

    public String getDurationFormatted() {
        // The first call runs the formatter above; every later call returns the cached string.
        return (String) durationFormatted.getValue();
    }

    public boolean isImage() {
        // Only mediaType 1 counts as an image here; computeChangeMode relies on this check for
        // both clips.
        return mediaType == 1;
    }

    public boolean isVideo() {
        return mediaType == 2;
    }

    public boolean hasEditChanges() {
        // True when originVolume is non-zero, or when new BGM effects are set and bgmVolume is not
        // 100. For example, effects set with bgmVolume 100 and originVolume 0 gives false.
        // editInfo must be non-null.
        return (editInfo.newBgmEffects != null && editInfo.bgmVolume != 100) || editInfo.originVolume != 0;
    }

    /**
     * 当前是否是字幕片段，远程
     */
    public boolean isRemoteSubtitled() {
        // Needs both a non-local clip and a non-zero subtitleType; a local clip never counts,
        // whatever its subtitleType.
        return !isLocal && subtitleType != 0;
    }

    public void syncToEditInfo() {
        // Copies in one direction only, from the clip into editInfo. Call it after assigning the
        // public trim fields directly, since only the setters update both sides; startOffset has
        // no setter and is copied only here.
        final EditInfo info = editInfo;
        info.startOffset = startOffset;
        info.startTime = startTime;
        info.duration = duration;
        info.totalDuration = totalDuration;
    }

    public int getEffectiveDuration() {
        // Returns the larger of totalDuration and the edited end. For example, totalDuration
        // 10000, effective start 8000 and editInfo.duration 4000 gives 12000. With an effective
        // start of 2000 it gives 10000.
        if (this.editInfo.getEffectiveStart()+this.editInfo.duration > totalDuration){
            return this.editInfo.getEffectiveStart()+this.editInfo.duration;
        }
        return totalDuration;
    }

    public VideoClipVO(
            long clipId,
            String clipUrl,
            String collectionIds,
            int duration,
            int totalDuration,
            int endTime,
            int musicShotcutPoint,
            int startTime,
            int fileSize,
            String originQipuId,
            String staticCoverUrl,
            int startOffset,
            String localPath,
            boolean isLocal,
            int mediaType,
            EditInfo editInfo,
            String description,
            List<OKClipSubtitle> subtitleList,
            JDOKBox box,
            int videoWidth,
            int videoHeight,
            int subtitleType,
            int ratioType,
            boolean isMediaPicker,
            Integer order,
            String title,
            boolean selected,
            EditTransitionVO transition,
            boolean emitSoundtrack
    ) {
        // Assigns every argument as given, with no copying or checks; the parameter order is the
        // order in which CREATOR reads the parcel.
        this.clipId = clipId;
        this.clipUrl = clipUrl;
        this.collectionIds = collectionIds;
        this.duration = duration;
        this.totalDuration = totalDuration;
        this.endTime = endTime;
        this.musicShotcutPoint = musicShotcutPoint;
        this.startTime = startTime;
        this.fileSize = fileSize;
        this.originQipuId = originQipuId;
        this.staticCoverUrl = staticCoverUrl;
        this.startOffset = startOffset;
        this.localPath = localPath;
        this.isLocal = isLocal;
        this.mediaType = mediaType;

        this.editInfo = editInfo;
        this.description = description;
        this.subtitleList = subtitleList;
        this.box = box;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.subtitleType = subtitleType;
        this.ratioType = ratioType;
        this.isMediaPicker = isMediaPicker;
        this.order = order;
        this.title = title;
        this.selected = selected;
        this.transition = transition;
        this.emitSoundtrack = emitSoundtrack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(int startTime) {
        // Writes both this field and editInfo, so later reads through getEffectiveStart-based code
        // see the same value.
        this.startTime = startTime;
        this.editInfo.startTime = startTime;
    }

    public void setDuration(int duration) {
        // Keeps editInfo.duration equal to duration, which toOriginalVideoClip and
        // getEffectiveDuration read.
        this.duration = duration;
        this.editInfo.duration = duration;
    }

    public void setTotalDuration(int totalDuration) {
        // Updates editInfo too, but durationFormatted keeps whatever it cached before.
        this.totalDuration = totalDuration;
        this.editInfo.totalDuration = totalDuration;
    }

    /**
     * VideoClipVO -> OriginalVideoClip
     *
     * @param ignoreInnerSpan 为 true 时不设置 innerSpan
     */
    public OriginalVideoClip toOriginalVideoClip(boolean ignoreInnerSpan) {
        // The builder always takes localPath as its source, even when isLocal is false.
        OriginalVideoClip.Builder builder = new OriginalVideoClip.Builder(localPath);
        // mediaType 0 gets clipType 0 and, unless ignoreInnerSpan is set, a span from the
        // effective start to the effective start plus editInfo.duration; a start of 3000 with
        // duration 5000 gives 3000..8000. Every other mediaType gets clipType 1 and no span.
        if (mediaType == 0) {
            builder.clipType(0);
            if (!ignoreInnerSpan) {
                builder.setInnerSpan(editInfo.getEffectiveStart(), editInfo.getEffectiveStart() + editInfo.duration);
            }
        } else {
            builder.clipType(1);
        }
        OriginalVideoClip videoClip = builder.build();
        // originDuration 相关
        if (mediaType == 1 || mediaType == 2) {
            // Only set for mediaType 1 or 2; for mediaType 0 origDuration keeps whatever the
            // builder produced.
            videoClip.origDuration = editInfo.duration;
        }
        return videoClip;
    }

    /**
     * 根据切换前后的素材信息，判断应该使用的「过渡方式」。
     *
     * @param other 目标素材
     * @return 过渡方式
     */
    public int computeChangeMode(VideoClipVO other) {
        // Both lines log through toString, which prints timing fields only, not ids or paths.
        Log.d("OneClickEditFragment","computeChangeMode: source = "+this);
        Log.d("OneClickEditFragment","computeChangeMode: target = "+other);
        if (isImage() && other.isImage()) {
            return 6;//图片切换图片
        }

        // The space from this clip's effective start to the end of its whole length is compared
        // with the target's duration. When this clip is an image, other.duration is used instead,
        // so that check always passes. The right span applies the same rule to the target against
        // this clip's duration.
        int maxLeftSpan = isImage() ? other.duration : totalDuration - editInfo.getEffectiveStart();//左侧有效的最大空间时长
        int maxRightSpan = other.isImage() ? duration : other.totalDuration - other.editInfo.getEffectiveStart();

        // These are the same measures taken to endTime instead of totalDuration, so they form the
        // tighter test.
        int minLeftSpan = isImage() ? other.duration : endTime - editInfo.getEffectiveStart();
        int minRightSpan = other.isImage() ? duration : other.endTime - other.editInfo.getEffectiveStart();

        int targetMode;//目标的变换模式
        // The tight spans are tried first (6 or 7), then the full spans (4 or 5), and otherwise 2
        // or 3; the odd value is chosen when maxRightSpan < duration. Example: this clip has
        // totalDuration 10000, endTime 6000, effective start 2000 and duration 3000, and the
        // target has totalDuration 8000, endTime 5000, effective start 1000 and duration 3000.
        // Both min spans are 4000 ≥ 3000 and maxRightSpan is 7000 ≥ 3000, so the result is 6. With
        // a target duration of 5000, minLeftSpan 4000 < 5000 while 8000 ≥ 5000, so the result is
        // 4.
        if (minLeftSpan >= other.duration && minRightSpan >= duration) {
            if (maxRightSpan < duration) {
                targetMode = 7;
            } else {
                targetMode = 6;
            }
        } else if (maxLeftSpan >= other.duration && maxRightSpan >= duration) {
            if (maxRightSpan < duration) {
                targetMode = 5;
            } else {
                targetMode = 4;
            }
        } else {
            if (maxRightSpan < duration) {
                targetMode = 3;
            } else {
                targetMode = 2;
            }
        }
        return targetMode;
    }

    /**
     * 进行内容比较的快路径。
     *
     * @param checkDuration 是否检查持续时间
     */
    public boolean isContentEqual(VideoClipVO other, boolean checkDuration) {
        // Compares only source identity and trim points, skipping editInfo, subtitles, box,
        // transition, selection and display fields. other must be non-null once the identity check
        // fails.
        if (this == other) {
            return true;
        }
        if (clipId != other.clipId) {
            return false;
        }
        if (!Intrinsics.areEqual(clipUrl, other.clipUrl)) {
            return false;
        }
        if (totalDuration != other.totalDuration) {
            return false;
        }
        if (endTime != other.endTime) {
            return false;
        }
        if (startTime != other.startTime) {
            return false;
        }
        if (!Intrinsics.areEqual(originQipuId, other.originQipuId)) {
            return false;
        }
        if (!Intrinsics.areEqual(staticCoverUrl, other.staticCoverUrl)) {
            return false;
        }
        if (startOffset != other.startOffset) {
            return false;
        }
        if (!Intrinsics.areEqual(localPath, other.localPath)) {
            return false;
        }
        if (isLocal != other.isLocal) {
            return false;
        }
        if (mediaType != other.mediaType) {
            return false;
        }
        // duration is the only field that can be excluded, so clips differing only in trimmed
        // length still match when checkDuration is false.
        if (checkDuration && duration != other.duration) {
            return false;
        }
        return true;
    }

    public VideoClipVO() {
        // clipId is -1, editInfo and box are new non-null objects, and the strings that hashCode
        // dereferences are "". localPath, collectionIds, subtitleList, order and transition stay
        // null.
        this(-1, "", null,
                0, 0, 0, 0,
                0, 0, "", "", 0, null, false,
                0, new EditInfo(), "", null, new JDOKBox(), 0, 0, 0, 0, false,
                null, "", false, null, false);
    }

    public String describe() {
        // The long form includes ids, URLs and paths; toString below prints only the timing
        // fields, editInfo and the description.
        return "VideoClipVO" +
                "(clipId=" + clipId +
                ", clipUrl='" + clipUrl + '\'' +
                ", collectionIds=" + collectionIds +
                ", duration=" + duration +
                ", totalDuration=" + totalDuration +
                ", endTime=" + endTime +
                ", musicShotcutPoint=" + musicShotcutPoint +
                ", startTime=" + startTime +
                ", fileSize=" + fileSize +
                ", originQipuId=" + originQipuId +
                ", staticCoverUrl='" + staticCoverUrl + '\'' +
                ", startOffset=" + startOffset +
                ", localPath=" + localPath +
                ", isLocal=" + isLocal +
                ", mediaType=" + mediaType +
                ", editInfo=" + editInfo +
                ", desc='" + description + '\'' +
                ')';
    }

    @Override
    public String toString() {
        return "VideoClipVO" +
                "(duration=" + duration +
                ", totalDuration=" + totalDuration +
                ", endTime=" + endTime +
                ", musicShotcutPoint=" + musicShotcutPoint +
                ", startTime=" + startTime +
                ", editInfo=" + editInfo +
                ", desc='" + description + '\'' +
                ')';
    }

    @Override
    public boolean equals(Object o) {
        // Every field counts, including selected, so toggling selection makes ITEM_CALLBACK report
        // changed contents. Intrinsics.areEqual makes the reference comparisons null-safe.
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoClipVO)) {
            return false;
        }
        VideoClipVO other = (VideoClipVO) o;
        if (clipId != other.clipId) {
            return false;
        }
        if (!Intrinsics.areEqual(clipUrl, other.clipUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(collectionIds, other.collectionIds)) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        if (totalDuration != other.totalDuration) {
            return false;
        }
        if (endTime != other.endTime) {
            return false;
        }
        if (musicShotcutPoint != other.musicShotcutPoint) {
            return false;
        }
        if (startTime != other.startTime) {
            return false;
        }
        if (fileSize != other.fileSize) {
            return false;
        }
        if (!Intrinsics.areEqual(originQipuId, other.originQipuId)) {
            return false;
        }
        if (!Intrinsics.areEqual(staticCoverUrl, other.staticCoverUrl)) {
            return false;
        }
        if (startOffset != other.startOffset) {
            return false;
        }
        if (!Intrinsics.areEqual(localPath, other.localPath)) {
            return false;
        }
        if (isLocal != other.isLocal) {
            return false;
        }
        if (mediaType != other.mediaType) {
            return false;
        }
        if (!Intrinsics.areEqual(editInfo, other.editInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(subtitleList, other.subtitleList)) {
            return false;
        }
        if (!Intrinsics.areEqual(box, other.box)) {
            return false;
        }
        if (videoWidth != other.videoWidth) {
            return false;
        }
        if (videoHeight != other.videoHeight) {
            return false;
        }
        if (subtitleType != other.subtitleType) {
            return false;
        }
        if (ratioType != other.ratioType) {
            return false;
        }
        if (isMediaPicker != other.isMediaPicker) {
            return false;
        }
        if (!Intrinsics.areEqual(order, other.order)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (selected != other.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(transition, other.transition)) {
            return false;
        }
        return emitSoundtrack == other.emitSoundtrack;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. Nullable fields hash as 0 when null, but clipUrl,
        // staticCoverUrl, editInfo, description, box and title are dereferenced directly and must
        // be non-null.
        int result = Long.hashCode(clipId);
        result = 31 * result + clipUrl.hashCode();
        result = 31 * result + (collectionIds == null ? 0 : collectionIds.hashCode());
        result = 31 * result + duration;
        result = 31 * result + totalDuration;
        result = 31 * result + endTime;
        result = 31 * result + musicShotcutPoint;
        result = 31 * result + startTime;
        result = 31 * result + fileSize;
        result = 31 * result + (originQipuId == null ? 0 : originQipuId.hashCode());
        result = 31 * result + staticCoverUrl.hashCode();
        result = 31 * result + startOffset;
        result = 31 * result + (localPath == null ? 0 : localPath.hashCode());
        result = 31 * result + (isLocal ? 1 : 0);
        result = 31 * result + mediaType;
        result = 31 * result + editInfo.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + (subtitleList == null ? 0 : subtitleList.hashCode());
        result = 31 * result + box.hashCode();
        result = 31 * result + videoWidth;
        result = 31 * result + videoHeight;
        result = 31 * result + subtitleType;
        result = 31 * result + ratioType;
        result = 31 * result + (isMediaPicker ? 1 : 0);
        result = 31 * result + (order == null ? 0 : order.hashCode());
        result = 31 * result + title.hashCode();
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (transition == null ? 0 : transition.hashCode());
        result = 31 * result + (emitSoundtrack ? 1 : 0);
        return result;
    }

    /**
     * 读取元素个数，再逐个读出元素
     */
    private static <T> List<T> toMutableList(Parcel parcel, Creator<T> creator) {
        // Reads the count that writeToParcel writes after the presence flag, then one element per
        // count. A negative count throws from the ArrayList constructor.
        int size = parcel.readInt();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i != size; i++) {
            list.add(creator.createFromParcel(parcel));
        }
        return list;
    }

    /**
     * Java evaluates the arguments left to right, so the reads happen in constructor-parameter
     * order, which must mirror writeToParcel exactly. For nullable fields an int flag of 0 means
     * null; otherwise the value follows. Booleans come back as any non-zero int.
     */
    public static final Creator<VideoClipVO> CREATOR = new Creator<VideoClipVO>() {
        @Override
        public VideoClipVO createFromParcel(Parcel parcel) {
            return new VideoClipVO(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(),
                    parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0,
                    parcel.readInt(), EditInfo.CREATOR.createFromParcel(parcel), parcel.readString(),
                    parcel.readInt() == 0 ? null : toMutableList(parcel, OKClipSubtitle.CREATOR),
                    JDOKBox.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : EditTransitionVO.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
            );
        }

        @Override
        public VideoClipVO[] newArray(int i) {
            return new VideoClipVO[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format that CREATOR reads back, so adding a field means
        // changing both in the same position. editInfo and box are written without a flag and must
        // be non-null.
        parcel.writeLong(clipId);
        parcel.writeString(clipUrl);
        parcel.writeString(collectionIds);
        parcel.writeInt(duration);
        parcel.writeInt(totalDuration);
        parcel.writeInt(endTime);
        parcel.writeInt(musicShotcutPoint);
        parcel.writeInt(startTime);
        parcel.writeInt(fileSize);
        parcel.writeString(originQipuId);
        parcel.writeString(staticCoverUrl);
        parcel.writeInt(startOffset);
        parcel.writeString(localPath);
        parcel.writeInt(isLocal ? 1 : 0);
        parcel.writeInt(mediaType);
        editInfo.writeToParcel(parcel, i);
        parcel.writeString(description);
        // Writes a presence flag, then the size, then each subtitle, matching toMutableList on the
        // read side.
        if (subtitleList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(subtitleList.size());
            for (OKClipSubtitle sub : subtitleList) {
                sub.writeToParcel(parcel, i);
            }
        }
        box.writeToParcel(parcel, i);
        parcel.writeInt(videoWidth);
        parcel.writeInt(videoHeight);
        parcel.writeInt(subtitleType);
        parcel.writeInt(ratioType);
        parcel.writeInt(isMediaPicker ? 1 : 0);
        // A flag precedes the value, because writeInt(order) would unbox and so needs a non-null
        // Integer.
        if (order == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(order);
        }
        parcel.writeString(title);
        parcel.writeInt(selected ? 1 : 0);
        if (transition == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            transition.writeToParcel(parcel, i);
        }
        parcel.writeInt(emitSoundtrack ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final DiffUtil.ItemCallback<VideoClipVO> ITEM_CALLBACK = new DiffUtil.ItemCallback<VideoClipVO>() {
        // Identity is clipId alone, so an edited clip stays the same list item. Content uses the
        // full equals, so any field change, including selected, counts as a change.
        @Override
        public boolean areItemsTheSame(VideoClipVO oldItem, VideoClipVO newItem) {
            return oldItem.clipId == newItem.clipId;
        }

        @Override
        public boolean areContentsTheSame(VideoClipVO oldItem, VideoClipVO newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
}
