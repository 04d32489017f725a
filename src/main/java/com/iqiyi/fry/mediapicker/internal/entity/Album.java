/*
 * Holds one media album as an immutable id, cover Uri and name, plus a mutable item count, and
 * passes it between components as a Parcelable. Albums sort by count, largest first, and are equal
 * only when all four fields match. writeToParcel and CREATOR share one field order, so a change to
 * either must be made in the other as well.
 */
package com.iqiyi.fry.mediapicker.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Album implements Parcelable, Comparable<Album> {
    public static final Album EMPTY = null;
    /**
     * Album for the combined list, with id -1, no cover and count -1.
     */
    public static final Album ALL = new Album(-1, null, "All", -1);

    public final long albumId;
    public final Uri coverUri;
    public final String displayName;
    /**
     * The count is not final, so callers can update it. Because equals and hashCode read it, it
     * must not change while the album is held in a hash-based collection.
     */
    public long count;

    public Album(long id, Uri coverUri, String displayName, long count) {
        this.albumId = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    @Override
    public int compareTo(Album other) {
        // Subtracts this count from the other's, so larger counts sort first. For example, counts
        // 5 and 3 give 3 - 5 = -2, which puts the 5 first.
        return (int) (other.count - this.count);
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
        if (!(o instanceof Album)) {
            return false;
        }
        Album album = (Album) o;
        if (albumId != album.albumId) {
            return false;
        }
        if (!Intrinsics.areEqual(coverUri, album.coverUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, album.displayName)) {
            return false;
        }
        return count == album.count;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(albumId);
        result = result * 31 + (coverUri == null ? 0 : coverUri.hashCode());
        result = result * 31 + (displayName == null ? 0 : displayName.hashCode());
        return result * 31 + Long.hashCode(count);
    }

    @Override
    public String toString() {
        return "Album(id=" + albumId + ", coverUri=" + coverUri + ", displayName=" + displayName
                + ", count=" + count + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(albumId);
        out.writeParcelable(coverUri, flags);
        out.writeString(displayName);
        out.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(
                    in.readLong(),
                    in.readParcelable(Album.class.getClassLoader()),
                    in.readString(),
                    in.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }

    };
}
