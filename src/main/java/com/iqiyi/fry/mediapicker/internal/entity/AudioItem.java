/*
 * Describes one audio track and builds it from a MediaStore cursor row, taking title, artist and
 * duration from the file's own metadata where that can be read. fromCursor reads the row and opens
 * the file at its data path with MediaMetadataRetriever. It then falls back to defaults for
 * anything missing, releases the retriever and returns a new item. Tracks pass between components
 * as Parcelables, and writeToParcel and CREATOR share one field order.
 */
package com.iqiyi.fry.mediapicker.internal.entity;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;


import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AudioItem implements Parcelable {
    public static final AudioItem EMPTY = null;

    public final long audioId;
    public final String title;
    public final Uri uri;
    public final String artist;
    public final String mimeType;
    public final long duration;
    public final long size;
    /**
     * Unlike the other fields, localPath and displayName are mutable, and both take part in equals
     * and hashCode.
     */
    public String localPath;
    public String displayName;

    public AudioItem(long audioId, String title, Uri uri, String artist,
                     String mimeType, long duration, long size, String localPath, String displayName) {
        this.audioId = audioId;
        this.title = title;
        this.uri = uri;
        this.artist = artist;
        this.mimeType = mimeType;
        this.duration = duration;
        this.size = size;
        this.localPath = localPath;
        this.displayName = displayName;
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
        if (!(o instanceof AudioItem)) {
            return false;
        }
        AudioItem item = (AudioItem) o;
        if (audioId != item.audioId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, item.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(uri, item.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(artist, item.artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(mimeType, item.mimeType)) {
            return false;
        }
        if (duration != item.duration) {
            return false;
        }
        if (size != item.size) {
            return false;
        }
        if (!Intrinsics.areEqual(localPath, item.localPath)) {
            return false;
        }
        return Intrinsics.areEqual(displayName, item.displayName);
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(audioId);
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        result = result * 31 + (artist == null ? 0 : artist.hashCode());
        result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
        result = result * 31 + Long.hashCode(duration);
        result = result * 31 + Long.hashCode(size);
        result = result * 31 + (localPath == null ? 0 : localPath.hashCode());
        return result * 31 + (displayName == null ? 0 : displayName.hashCode());
    }

    @Override
    public String toString() {
        return "AudioItem(id=" + audioId + ", title=" + title + ", uri=" + uri + ", artist=" + artist
                + ", mimeType=" + mimeType + ", duration=" + duration + ", size=" + size
                + ", localPath=" + localPath + ", displayName=" + displayName + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(audioId);
        out.writeString(title);
        out.writeParcelable(uri, flags);
        out.writeString(artist);
        out.writeString(mimeType);
        out.writeLong(duration);
        out.writeLong(size);
        out.writeString(localPath);
        out.writeString(displayName);
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            // The arguments are read in exactly the order writeToParcel wrote them. Java evaluates
            // arguments left to right, which keeps the two in step.
            return new AudioItem(in.readLong(), in.readString(), in.readParcelable(AudioItem.class.getClassLoader()),
                    in.readString(), in.readString(), in.readLong(), in.readLong(), in.readString(), in.readString());
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Reads the current row without moving the cursor, so the caller must position it first. The
     * cursor's own DURATION column is only logged; the stored duration comes from the file's
     * metadata and is 0 when that cannot be read.
     */
    public static final AudioItem fromCursor(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        String tempName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        if (tempName == null) {
            // Fallback name used when the row has none, so the string operations below never see
            // null.
            tempName = "未知歌曲";
        }
        final String displayName = tempName;
        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));

        String localPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

        String titleTemp = "";
        String artist = "未知艺人";
        long mediaDuration = 0;
        // MediaMetadataRetriever可以从网络或者本地文件中获取视频，音频的信息，比如duration，artist等等
        MediaMetadataRetriever mr = new MediaMetadataRetriever();
        // 试着解析三个重要的数据
        if (displayName.contains(".")) {
            // The title defaults to the name without its last extension, so song.live.mp3 becomes
            // song.live. It is set before setDataSource so that this fallback still applies if
            // reading the file fails.
            titleTemp = displayName.substring(0, displayName.lastIndexOf("."));
        } else {
            titleTemp = displayName;
        }
        try {
            // Any failure from here on jumps to the catch, and every default not yet replaced is
            // kept.
            mr.setDataSource(localPath);
            String title = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (null == title) {
                //通过解析元数据获取不到title，则通过displayName解析出不带扩展名的文件名作为title
                titleTemp = displayName.contains(".")
                        ? displayName.substring(0, displayName.lastIndexOf("."))
                        : displayName;
            } else {
                titleTemp = title;
            }

            String tempArtist = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (tempArtist != null) {
                artist = tempArtist;
            }

            // toLongOrNull yields null for a non-numeric string, so mediaDuration keeps 0 instead
            // of throwing.
            Long tempDuration = StringsKt.toLongOrNull(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (tempDuration != null) {
                mediaDuration = tempDuration.longValue();
            }

            Log.i("AudioItem", "valueOf: duration: " + duration + " " + mediaDuration);
        } catch (Throwable error) {
            // The error is wrapped and the result discarded, so a metadata failure is absorbed and
            // the item is still built from the defaults.
            ResultKt.createFailure(error);
        }
        try {
            // The catch above takes every Throwable, so this release runs whether or not
            // extraction failed.
            mr.release();
        } catch (Throwable error) {
            // passes on whatever release() throws without declaring it
            throw rethrow(error);
        }

        // The Uri is derived from mimeType and id rather than read from the row.
        return new AudioItem(id, titleTemp, Item.buildContentUri(mimeType, id), artist, mimeType, mediaDuration, size, localPath, displayName);
    }

    /**
     * Throws its argument as the unchecked type T. The cast is erased, so even a checked exception
     * escapes without a throws clause. The RuntimeException return type only lets callers write
     * throw rethrow(e), so the compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
