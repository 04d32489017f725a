/*
 * Holds one music entry as a Parcelable value: the Gson-annotated fields carry its identity,
 * source and metadata, and the fields after them hold mutable row state such as downloading,
 * playing, chosen and upload progress. Companion factories turn AudioItem, MusesAudio,
 * ExtractMusicItem and ExternalExtractMusicDbItem records into instances, and the masked
 * constructor fills the fields they leave unset. DIFF_CALLBACK matches rows by musicId and dbId
 * and compares them with equals. For a changed row it returns a Bundle from buildChangePayload, so
 * only the changed row state needs rebinding. writeToParcel and CREATOR must keep exactly the same
 * field order.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.entity.AudioItem;
import com.iqiyi.muses.resource.audio.entity.MusesAudio;

import androidx.recyclerview.widget.DiffUtil;

import app.draft.db.ExternalExtractMusicDbItem;
import app.draft.db.ExtractMusicItem;
import app.editor.TimeFormatter;
import app.helpers.Helpers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.gson.annotations.SerializedName;

public final class MusicMaterialVO implements Parcelable {

    /**
     * Holds the factories and the payload builder; the static buildChangePayload and DIFF_CALLBACK
     * both call through this instance.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Set in the static block; it reads fields in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<MusicMaterialVO> CREATOR;
    /**
     * Set in the static block; rows with the same musicId and dbId are the same item, and an item
     * whose fields differ gets a payload Bundle.
     */
    public static final DiffUtil.ItemCallback<MusicMaterialVO> DIFF_CALLBACK;

    /**
     * Becomes -1 when built through a constructor mask with bit 0x1 set. Together with dbId it
     * decides item identity in DIFF_CALLBACK.
     */
    @SerializedName("music_id")
    public final long musicId;

    @SerializedName("music_name")
    public final String name;

    @SerializedName("is_local")
    public final boolean isLocal;

    @SerializedName("is_extract")
    public final boolean isExtract;

    @SerializedName("uri")
    public final Uri uri;

    @SerializedName("music_url")
    public final String musicUrl;

    @SerializedName("cover_url")
    public final String coverUrl;

    @SerializedName("singer")
    public final String singer;

    @SerializedName("length")
    public final long length;

    /**
     * Mutable, and always sent in the change payload under "detectedStatus".
     */
    @SerializedName("beats_detect_state")
    public int beatsDetectState;

    @SerializedName("music_type")
    public int musicType;

    @SerializedName("is_external")
    public final boolean isExternal;

    // VO 扩展部分
    public String filePath;
    /**
     * This and isDownloaded reach the change payload only when true.
     */
    public boolean isDownloading;
    public boolean isPlaying;
    public boolean isDownloaded;
    public boolean isChosen;
    public long dbId;
    public int uploadProgress;
    /**
     * Becomes -1 when masked (bit 0x80000). It is sent as "uploadStatus" only for items with
     * isLocal set.
     */
    public int dbStatus;

    /**
     * Transient, so Gson skips it. It is not parcelled either, and each constructor call rebuilds
     * it, including the one CREATOR makes.
     */
    public final transient Lazy durationText;

    /**
     * The first call formats length through TimeFormatter and caches the string; length is final,
     * so the cached text cannot go stale.
     */
    public final String getDurationText() {
        return (String) durationText.getValue();
    }

    public MusicMaterialVO(
        long musicId,
        String name,
        boolean isLocal,
        boolean isExtract,
        Uri uri,
        String musicUrl,
        String coverUrl,
        String singer,
        long length,
        int beatsDetectState,
        int musicType,
        boolean isExternal,
        String filePath,
        boolean isDownloading,
        boolean isPlaying,
        boolean isDownloaded,
        boolean isChosen,
        long dbId,
        int uploadProgress,
        int dbStatus
    ) {
        Helpers.checkEightPairs(name, "name", musicUrl, "url", coverUrl, "coverUrl", singer, "author");

        this.musicId = musicId;
        this.name = name;
        this.isLocal = isLocal;
        this.isExtract = isExtract;
        this.uri = uri;
        this.musicUrl = musicUrl;
        this.coverUrl = coverUrl;
        this.singer = singer;
        this.length = length;
        this.beatsDetectState = beatsDetectState;
        this.musicType = musicType;
        this.isExternal = isExternal;
        this.filePath = filePath;
        this.isDownloading = isDownloading;
        this.isPlaying = isPlaying;
        this.isDownloaded = isDownloaded;
        this.isChosen = isChosen;
        this.dbId = dbId;
        this.uploadProgress = uploadProgress;
        this.dbStatus = dbStatus;

        // Formats the duration text on first access
        final class DurationTextInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Reads length from the enclosing instance at first access, not at construction
                // time.
                return TimeFormatter.formatDuration(MusicMaterialVO.this.length);
            }

            public DurationTextInitializer() {
                super(0);
            }
        }
        // Kotlin's lazy() defaults to synchronized mode, so the formatter runs at most once even
        // if several threads read the text.
        this.durationText = LazyKt.lazy(new DurationTextInitializer());
    }

    // Every parameter whose bit is set in mask is replaced by its default value
    public MusicMaterialVO(long musicId, String name, boolean isLocal, boolean isExtract, Uri uri, String musicUrl,
            String coverUrl, String singer, long length, int beatsDetectState, int musicType, boolean isExternal,
            String filePath, boolean isDownloading, boolean isPlaying, boolean isDownloaded, boolean isChosen,
            long dbId, int uploadProgress, int dbStatus, int mask) {
        // Defaults are musicId -1, the four label strings "", uri and filePath null, dbStatus -1,
        // and zero or false for the rest. For example, mask 0x22 replaces only name and musicUrl
        // with "" and keeps every other argument.
        this((mask & 1) != 0 ? -1L : musicId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? false : isLocal,
                (mask & 8) != 0 ? false : isExtract, (mask & 0x10) != 0 ? null : uri,
                (mask & 0x20) != 0 ? "" : musicUrl, (mask & 0x40) != 0 ? "" : coverUrl,
                (mask & 0x80) != 0 ? "" : singer, (mask & 0x100) != 0 ? 0L : length,
                (mask & 0x200) != 0 ? 0 : beatsDetectState, (mask & 0x400) != 0 ? 0 : musicType,
                (mask & 0x800) != 0 ? false : isExternal, (mask & 0x1000) != 0 ? null : filePath,
                (mask & 0x2000) != 0 ? false : isDownloading, (mask & 0x4000) != 0 ? false : isPlaying,
                (mask & 0x8000) != 0 ? false : isDownloaded, (mask & 0x10000) != 0 ? false : isChosen,
                (mask & 0x20000) != 0 ? 0L : dbId, (mask & 0x40000) != 0 ? 0 : uploadProgress,
                (mask & 0x80000) != 0 ? -1 : dbStatus);
    }

    public MusicMaterialVO() {
        // 1048575 is 0xFFFFF, which sets all twenty bits, so every null or zero passed here is
        // replaced by its default. That gives musicId -1, empty strings and dbStatus -1. Gson also
        // uses a no-argument constructor when one exists, so fields missing from JSON keep these
        // values.
        this(0L, null, false, false, null, null, null, null, 0L,
                0, 0, false, null, false,
                false, false, false, 0L, 0, 0, 1048575);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field except durationText, including mutable row state. Toggling isPlaying
     * therefore makes areContentsTheSame return false and triggers a payload.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicMaterialVO)) {
            return false;
        }
        MusicMaterialVO other = (MusicMaterialVO) obj;
        if (musicId != other.musicId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (isLocal != other.isLocal) {
            return false;
        }
        if (isExtract != other.isExtract) {
            return false;
        }
        if (!Intrinsics.areEqual(uri, other.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(musicUrl, other.musicUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(coverUrl, other.coverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(singer, other.singer)) {
            return false;
        }
        if (length != other.length) {
            return false;
        }
        if (beatsDetectState != other.beatsDetectState) {
            return false;
        }
        if (musicType != other.musicType) {
            return false;
        }
        if (isExternal != other.isExternal) {
            return false;
        }
        if (!Intrinsics.areEqual(filePath, other.filePath)) {
            return false;
        }
        if (isDownloading != other.isDownloading) {
            return false;
        }
        if (isPlaying != other.isPlaying) {
            return false;
        }
        if (isDownloaded != other.isDownloaded) {
            return false;
        }
        if (isChosen != other.isChosen) {
            return false;
        }
        if (dbId != other.dbId) {
            return false;
        }
        if (uploadProgress != other.uploadProgress) {
            return false;
        }
        return dbStatus == other.dbStatus;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, with multiplier 31, so equal objects
        // hash equally. Because the mutable fields take part, the hash changes whenever they
        // change.
        int result = Helpers.hashString(name, Long.hashCode(musicId) * 31, 31);
        result = (result + (isLocal ? 1 : 0)) * 31;
        result = (result + (isExtract ? 1 : 0)) * 31;
        result = (result + (uri == null ? 0 : uri.hashCode())) * 31;
        result = Helpers.hashString(musicUrl, result, 31);
        result = Helpers.hashString(coverUrl, result, 31);
        result = Helpers.hashString(singer, result, 31);
        result = ((Helpers.hashLong(length, result, 31) + beatsDetectState) * 31 + musicType) * 31;
        result = (result + (isExternal ? 1 : 0)) * 31;
        result = (result + (filePath != null ? filePath.hashCode() : 0)) * 31;
        result = (result + (isDownloading ? 1 : 0)) * 31;
        result = (result + (isPlaying ? 1 : 0)) * 31;
        result = (result + (isDownloaded ? 1 : 0)) * 31;
        result = (result + (isChosen ? 1 : 0)) * 31;
        return (Helpers.hashLong(dbId, result, 31) + uploadProgress) * 31 + dbStatus;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: url is musicUrl, author is singer, duration is
        // length and detectState is beatsDetectState.
        return Helpers.finishToString(Helpers.newBuilder("MusicMaterialVO(id=").append(musicId)
                .append(", name=").append(name).append(", isLocal=").append(isLocal)
                .append(", isExtract=").append(isExtract).append(", uri=").append(uri)
                .append(", url=").append(musicUrl).append(", coverUrl=").append(coverUrl)
                .append(", author=").append(singer).append(", duration=").append(length)
                .append(", detectState=").append(beatsDetectState).append(", musicType=").append(musicType)
                .append(", isExternal=").append(isExternal).append(", filePath=").append(filePath)
                .append(", isDownloading=").append(isDownloading).append(", isPlaying=").append(isPlaying)
                .append(", isDownloaded=").append(isDownloaded).append(", isChosen=").append(isChosen)
                .append(", dbId=").append(dbId).append(", uploadProgress=").append(uploadProgress)
                .append(", dbStatus="), dbStatus, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order is a contract with MusicMaterialCreator.createFromParcel. Reordering,
        // adding or removing a write here without the matching read there shifts every later
        // field.
        out.writeLong(musicId);
        out.writeString(name);
        // Booleans travel as int 1 or 0 and are read back with != 0.
        out.writeInt(isLocal ? 1 : 0);
        out.writeInt(isExtract ? 1 : 0);
        // writeParcelable records a null marker, so a null uri (remote items) round-trips as null.
        out.writeParcelable(uri, flags);
        out.writeString(musicUrl);
        out.writeString(coverUrl);
        out.writeString(singer);
        out.writeLong(length);
        out.writeInt(beatsDetectState);
        out.writeInt(musicType);
        out.writeInt(isExternal ? 1 : 0);
        out.writeString(filePath);
        out.writeInt(isDownloading ? 1 : 0);
        out.writeInt(isPlaying ? 1 : 0);
        out.writeInt(isDownloaded ? 1 : 0);
        out.writeInt(isChosen ? 1 : 0);
        out.writeLong(dbId);
        out.writeInt(uploadProgress);
        out.writeInt(dbStatus);
    }

    /** The row payload of a changed item, its download state included. */
    public static Bundle buildChangePayload(MusicMaterialVO item) {
        // Passing mask 2 forces withDownloadStatus to true, so the false argument is ignored and
        // the download keys are included.
        return Companion.buildChangePayload$default(COMPANION, item, false, 2);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Mask 0xFEE68 replaces the null musicUrl and coverUrl with "". It also defaults
         * isExtract, beatsDetectState, musicType, isExternal and all row state, which makes
         * dbStatus -1. A null title or artist becomes "".
         */
        public final MusicMaterialVO fromAudioItem(final AudioItem audioItem) {
            Intrinsics.checkNotNullParameter(audioItem, "item");
            return new MusicMaterialVO(
                audioItem.audioId,
                audioItem.title != null ? audioItem.title : "",
                true,
                false,
                audioItem.uri,
                null,
                null,
                audioItem.artist != null ? audioItem.artist : "",
                audioItem.duration,
                0, 0, false,
                audioItem.localPath,
                false, false, false, false, 0L, 0, 0, 1044072
            );
        }

        /**
         * Mask 0xFEE1C defaults isLocal, isExtract, uri, beatsDetectState, musicType, isExternal
         * and row state. The string fields are null-guarded in code, and a null duration becomes
         * 0.
         */
        public final MusicMaterialVO fromMusesAudio(final MusesAudio musesAudio) {
            Intrinsics.checkNotNullParameter(musesAudio, "musesAudio");
            return new MusicMaterialVO(
                musesAudio.getAudioId(),
                musesAudio.getName() != null ? musesAudio.getName() : "",
                false,
                false,
                null,
                musesAudio.getAudioUrl() != null ? musesAudio.getAudioUrl() : "",
                musesAudio.getCoverUrl() != null ? musesAudio.getCoverUrl() : "",
                musesAudio.getSinger() != null ? musesAudio.getSinger() : "",
                musesAudio.getDurationInMillis() != null ? musesAudio.getDurationInMillis() : 0,
                0, 0, false,
                musesAudio.getLocalPath(),
                false, false, false, false, 0L, 0, 0, 1043996
            );
        }

        /**
         * Mask 0xFEEE0 turns the null musicUrl, coverUrl and singer into "". The same path
         * supplies both uri and filePath, and isLocal and isExtract are true.
         */
        public final MusicMaterialVO fromRemoteItem(final ExtractMusicItem musicItem) {
            Intrinsics.checkNotNullParameter(musicItem, "musicItem");
            return new MusicMaterialVO(
                musicItem.id,
                musicItem.title != null ? musicItem.title : "",
                true,
                true,
                Uri.parse(musicItem.path),
                null,
                null,
                null,
                musicItem.duration,
                0, 0, false,
                musicItem.path,
                false, false, false, false, 0L, 0, 0, 1044192
            );
        }

        /**
         * Mask 0xFE6A0 turns the null musicUrl and singer into "". Bit 0x800 is clear, so the true
         * passed for isExternal is kept, and coverUrl comes from coverPath.
         */
        public final MusicMaterialVO fromMusicItem(final ExternalExtractMusicDbItem musicItem) {
            Intrinsics.checkNotNullParameter(musicItem, "musicItem");
            return new MusicMaterialVO(
                musicItem.id,
                musicItem.title != null ? musicItem.title : "",
                true,
                true,
                Uri.parse(musicItem.path),
                null,
                musicItem.coverPath != null ? musicItem.coverPath : "",
                null,
                musicItem.duration,
                0, 0, true,
                musicItem.path,
                false, false, false, false, 0L, 0, 0, 1042080
            );
        }

        /**
         * Bit 2 of mask forces withDownloadStatus to true. A null companion throws
         * NullPointerException before any Bundle is built.
         */
        public static Bundle buildChangePayload$default(Companion companion, MusicMaterialVO musicMaterialVO, boolean withDownloadStatus, int mask) {
            if ((mask & 2) != 0) {
                withDownloadStatus = true;
            }
            if (companion == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(musicMaterialVO, "newItem");
            Bundle bundle = new Bundle();
            // Each download key is put only when its flag is true, so an item that is neither
            // downloaded nor downloading carries neither key.
            if (withDownloadStatus) {
                if (musicMaterialVO.isDownloaded) {
                    bundle.putBoolean("downloadedStatus", musicMaterialVO.isDownloaded);
                }
                if (musicMaterialVO.isDownloading) {
                    bundle.putBoolean("downloadingStatus", musicMaterialVO.isDownloading);
                }
            }
            // The playing and detect states are always present, whatever their values.
            bundle.putBoolean("playingStatus", musicMaterialVO.isPlaying);
            bundle.putInt("detectedStatus", musicMaterialVO.beatsDetectState);
            // Only local items carry their dbStatus as the upload state.
            if (musicMaterialVO.isLocal) {
                bundle.putInt("uploadStatus", musicMaterialVO.dbStatus);
            }
            return bundle;
        }
    }

    static {
        // Reads in writeToParcel's order, turning int flags back into booleans with != 0. It loads
        // uri with this class's loader.
        final class MusicMaterialCreator implements Parcelable.Creator {
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new MusicMaterialVO(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        (Uri) parcel.readParcelable(MusicMaterialVO.class.getClassLoader()),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt()
                );
            }

            public final Object[] newArray(int i) {
                return new MusicMaterialVO[i];
            }
        };

        CREATOR = new MusicMaterialCreator();

        final class MusicMaterialDiffUtilCallback extends DiffUtil.ItemCallback {

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                Intrinsics.checkNotNullParameter((MusicMaterialVO) oldItem, "oldItem");
                Intrinsics.checkNotNullParameter((MusicMaterialVO) newItem, "newItem");
                // Delegates to equals, so any field difference, row state included, counts as
                // changed content.
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                MusicMaterialVO oldMusic = (MusicMaterialVO) oldItem;
                MusicMaterialVO newMusic = (MusicMaterialVO) newItem;
                Intrinsics.checkNotNullParameter(oldMusic, "oldItem");
                Intrinsics.checkNotNullParameter(newMusic, "newItem");
                // Both ids must match. Two entries sharing a musicId but having different dbId
                // values are treated as separate rows.
                return oldMusic.musicId == newMusic.musicId && oldMusic.dbId == newMusic.dbId;
            }

            @Override
            public Object getChangePayload(Object oldItem, Object newItem) {
                MusicMaterialVO oldMusic = (MusicMaterialVO) oldItem;
                MusicMaterialVO newMusic = (MusicMaterialVO) newItem;
                Intrinsics.checkNotNullParameter(oldMusic, "oldItem");
                Intrinsics.checkNotNullParameter(newMusic, "newItem");
                // The payload is built from newItem alone, with download status included.
                return Companion.buildChangePayload$default(COMPANION, newMusic, false, 2);
            }
        }

        DIFF_CALLBACK = new MusicMaterialDiffUtilCallback();
    }
}
