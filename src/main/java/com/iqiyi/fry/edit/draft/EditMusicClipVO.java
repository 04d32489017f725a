/*
 * Holds one audio clip of an edit draft, music or recording, as public fields that Gson maps by
 * their @SerializedName keys and that can also be passed as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel walk the fields in one fixed order with matching encodings, and
 * createFromParcel hands the values to the full constructor in that order. A new field therefore
 * has to be added at the same position in all three. toMusicItem copies the fields onto a fresh
 * MusicItem, and the lists and the wave array are shared by reference with whoever passed them in.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.edit.effect.MusicItem;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * A parcelable representation of {@link MusicItem}.
 */
public final class EditMusicClipVO implements Parcelable {
    public static final EditMusicClipVO EMPTY = null;

    /**
     * order
     */
    @SerializedName("order")
    public int order;

    /**
     * 对应的音频id
     */
    @SerializedName("music_id")
    public long musicId;

    /**
     * 对应的素材（包）id
     */
    @SerializedName("muse_res_id")
    public long museResId;

    /**
     * 音频资源的地址
     */
    @SerializedName("localPath")
    public String localPath;

    /**
     * 音频的名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 总时长
     */
    @SerializedName("total_duration")
    public int totalDuration;

    /**
     * 时间线的开始位置
     */
    @SerializedName("timelineStart")
    public int timelineStart;

    /**
     * 时间线的结束位置
     */
    @SerializedName("timelineEnd")
    public int timelineEnd;

    /**
     * 截取的开始位置
     */
    @SerializedName("inner_start")
    public int innerStart;

    /**
     * 截取的结束位置
     */
    @SerializedName("inner_end")
    public int innerEnd;

    /**
     * 变速 默认为1.0 （慢速 <1 ，快速 >1）
     */
    @SerializedName("speed")
    public final float speed;

    /**
     * 音量 默认为100
     */
    @SerializedName("volume")
    public int volume;

    /**
     * 是否为录音 默认为 false
     */
    @SerializedName("is_record")
    public boolean isRecord;

    /**
     * 是否在轨道上 默认为 false
     */
    @SerializedName("is_in_track")
    public boolean isInTrack;

    /**
     * 对应的录音id 默认为 0
     */
    @SerializedName("record_id")
    public int recordId;

    /**
     * 音频是否需要自动踩点 默认为 false
     */
    @SerializedName("is_auto_stampede")
    public final boolean isAutoStampede;

    /**
     * 音频的踩点位置
     */
    @SerializedName("music_stampede_list")
    public final ArrayList<Integer> musicStampedeList;

    /**
     * 音频自动踩点的踩点位置
     */
    @SerializedName("auto_stampede_list")
    public ArrayList<Integer> autoStampedeList;

    /**
     * 音频的波形信息 默认Null
     */
    @SerializedName("music_wave_data")
    public float[] musicWaveData;

    /**
     * 音频渐入时长 默认为 0
     */
    @SerializedName("fade_in_effect_duration")
    public int fadeInEffectDuration;

    /**
     * 音频渐出时长 默认为 0
     */
    @SerializedName("fade_out_effect_duration")
    public int fadeOutEffectDuration;

    @SerializedName("dbId")
    public long dbId;

    /**
     * 音频自动踩点的踩点状态
     */
    @SerializedName("autoSampleStatus")
    public int autoSampleStatus;

    // 表示当前为剧情模式
    @SerializedName("isPlotMode")
    public boolean isPlotMode;

    /**
     * Type of music
     */
    @SerializedName("type")
    public int type;

    /**
     * Stores every argument as given and throws if localPath or name is null. The two lists and
     * the wave array are kept as the same objects the caller passed, not copies, so later changes
     * to them show through here.
     */
    public EditMusicClipVO(
            int order,
            long musicId,
            long museResId,
            String localPath,
            String name,
            int totalDuration,
            int timelineStart,
            int timelineEnd,
            int innerStart,
            int innerEnd,
            float speed,
            int volume,
            boolean isRecord,
            boolean isInTrack,
            int recordId,
            boolean isAutoStampede,
            ArrayList<Integer> musicStampedeList,
            ArrayList<Integer> autoStampedeList,
            float[] musicWaveData,
            int fadeInEffectDuration,
            int fadeOutEffectDuration,
            long dbId,
            int autoSampleStatus,
            boolean isPlotMode,
            int type) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(name, "name");

        this.order = order;
        this.musicId = musicId;
        this.museResId = museResId;
        this.localPath = localPath;
        this.name = name;
        this.totalDuration = totalDuration;
        this.timelineStart = timelineStart;
        this.timelineEnd = timelineEnd;
        this.innerStart = innerStart;
        this.innerEnd = innerEnd;
        this.speed = speed;
        this.volume = volume;
        this.isRecord = isRecord;
        this.isInTrack = isInTrack;
        this.recordId = recordId;
        this.isAutoStampede = isAutoStampede;
        this.musicStampedeList = musicStampedeList;
        this.autoStampedeList = autoStampedeList;
        this.musicWaveData = musicWaveData;
        this.fadeInEffectDuration = fadeInEffectDuration;
        this.fadeOutEffectDuration = fadeOutEffectDuration;
        this.dbId = dbId;
        this.autoSampleStatus = autoSampleStatus;
        this.isPlotMode = isPlotMode;
        this.type = type;
    }

    /**
     * Defaults follow the field docs: speed 1.0, volume 100, no fades, recordId 0 and all flags
     * false. timelineEnd, innerEnd, dbId, autoSampleStatus and type start at -1, the strings start
     * empty, and the lists and wave data start null.
     */
    public EditMusicClipVO() {
        this(0, 0, 0, "", "", 0,
            0, -1, 0, -1, 1.0f, 100,
            false, false, 0, false,
            null, null, null, 0, 0,
            -1, -1, false, -1);
    }

    /**
     * Builds a new MusicItem on localPath and sets one of its members from each field here. loaded
     * is always set to true, whatever the fields hold.
     */
    public final MusicItem toMusicItem() {
        MusicItem musicItem = new MusicItem(localPath);
        musicItem.order = order;

        musicItem.trimStart = musicId;
        musicItem.resourceId = museResId;
        musicItem.setName( name );
        musicItem.speed = totalDuration;

        musicItem.timelineStart = timelineStart;
        musicItem.timelineEnd = timelineEnd;
        musicItem.innerStart = innerStart;
        musicItem.innerEnd = innerEnd;

        musicItem.scale = speed;
        musicItem.volume = volume;
        musicItem.looped = isRecord;
        musicItem.loaded = true;
        musicItem.visible = isInTrack;
        musicItem.rhythm = recordId;
        musicItem.waveform = musicWaveData;
        // A null stampede list leaves the item's own stampedes untouched; otherwise its elements
        // are appended there. autoStampedeList and musicWaveData below are handed over as the same
        // objects.
        if (musicStampedeList != null) {
            musicItem.stampedes.addAll(musicStampedeList);
        }
        musicItem.cuePoints = autoStampedeList;
        musicItem.hidden = isAutoStampede;
        musicItem.startOffset = fadeInEffectDuration;
        musicItem.endFade = fadeOutEffectDuration;
        musicItem.lastModified = dbId;
        musicItem.cacheIndex = autoSampleStatus;
        musicItem.muted = isPlotMode;
        musicItem.type = type;

        return musicItem;
    }

    /**
     * Returns 0 because the parcel carries only plain values and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in createFromParcel. Moving or dropping one write
     * shifts every later read and corrupts the restored clip.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(order);
        out.writeLong(musicId);
        out.writeLong(museResId);
        out.writeString(localPath);
        out.writeString(name);
        out.writeInt(totalDuration);
        out.writeInt(timelineStart);
        out.writeInt(timelineEnd);
        out.writeInt(innerStart);
        out.writeInt(innerEnd);
        out.writeFloat(speed);
        out.writeInt(volume);
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        out.writeInt(isRecord ? 1 : 0);
        out.writeInt(isInTrack ? 1 : 0);
        out.writeInt(recordId);
        out.writeInt(isAutoStampede ? 1 : 0);
        // A list is written as a presence flag, then its size and elements: [120, 480] becomes 1,
        // 2, 120, 480, and null becomes a single 0. This is how createFromParcel tells null apart
        // from an empty list, which is written as 1, 0.
        final ArrayList<Integer> mSList = musicStampedeList;
        if (mSList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(mSList.size());
            for (final Integer element: mSList) {
                out.writeInt(element);
            }
        }
        final ArrayList<Integer> aSList = autoStampedeList;
        if (aSList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(aSList.size());
            for (final Integer element: aSList) {
                out.writeInt(element);
            }
        }
        // writeFloatArray records a null array with its length marker, so createFloatArray gives
        // back null rather than an empty array.
        out.writeFloatArray(musicWaveData);
        out.writeInt(fadeInEffectDuration);
        out.writeInt(fadeOutEffectDuration);
        out.writeLong(dbId);
        out.writeInt(autoSampleStatus);
        out.writeInt(isPlotMode ? 1 : 0);
        out.writeInt(type);
    }

    /**
     * Android rebuilds the clip through this static CREATOR field, which Parcelable requires under
     * that name.
     */
    public static final Creator<EditMusicClipVO> CREATOR = new Creator<EditMusicClipVO>()  {

        @Override
        public EditMusicClipVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Each read mirrors a write in writeToParcel, in the same order and type: longs for
            // musicId, museResId and dbId, a float for speed, and ints for the rest.
            int $$order = parcel.readInt();
            long $$musicId = parcel.readLong();
            long $$museResId = parcel.readLong();
            String $$localPath = parcel.readString();
            String $$name = parcel.readString();
            int $$totalDuration= parcel.readInt();
            int $$timelineStart = parcel.readInt();
            int $$timelineEnd = parcel.readInt();
            int $$$innerStart = parcel.readInt();
            int $$$innerEnd = parcel.readInt();
            float $$speed = parcel.readFloat();
            int $$volume = parcel.readInt();
            boolean $$isRecord = parcel.readInt() != 0;
            boolean $$isInTrack = parcel.readInt() != 0;
            int $$recordId = parcel.readInt();
            boolean $$isAutoStampede = parcel.readInt() != 0;
            ArrayList<Integer> $$musicStampedeList = null;
            // A non-zero flag means a list follows. Its size is read next and exactly that many
            // ints are collected, so the list comes back with the same length and order.
            if (parcel.readInt() != 0) {
                int n = parcel.readInt();
                $$musicStampedeList = new ArrayList<>(n);
                int i = 0;
                while (i != n) {
                    $$musicStampedeList.add(parcel.readInt());
                    i++;
                }
            }
            ArrayList<Integer> $$autoStampedeList = null;
            if (parcel.readInt() != 0) {
                int n = parcel.readInt();
                $$autoStampedeList = new ArrayList<>(n);
                int i = 0;
                while (i != n) {
                    $$autoStampedeList.add(parcel.readInt());
                    i++;
                }
            }
            float[] $$musicWaveData = parcel.createFloatArray();
            int $$fadeInEffectDuration = parcel.readInt();
            int $$fadeOutEffectDuration = parcel.readInt();
            long $$dbId = parcel.readLong();
            int $$autoSampleStatus = parcel.readInt();
            boolean $$isPlotMode = parcel.readInt() != 0;
            int $$type = parcel.readInt();
            // The constructor throws if localPath or name read back as null. writeToParcel writes
            // them from fields the constructor already kept non-null, so a parcel produced by
            // writeToParcel passes.
            return new EditMusicClipVO(
                $$order, $$musicId, $$museResId, $$localPath, $$name, $$totalDuration,
                $$timelineStart, $$timelineEnd, $$$innerStart, $$$innerEnd,
                $$speed, $$volume, $$isRecord, $$isInTrack, $$recordId,
                $$isAutoStampede, $$musicStampedeList, $$autoStampedeList,
                $$musicWaveData, $$fadeInEffectDuration, $$fadeOutEffectDuration,
                $$dbId, $$autoSampleStatus, $$isPlotMode, $$type
            );
        }

        // Returns an array of the requested length with every slot null, for Parcel to fill.
        @Override
        public EditMusicClipVO[] newArray(int capacity) {
            return new EditMusicClipVO[capacity];
        }
    };
}
