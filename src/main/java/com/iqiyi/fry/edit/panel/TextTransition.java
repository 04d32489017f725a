/*
 * Describes one text animation: an id, a file url, a local file path and a duration. It travels
 * through Parcel and Gson like TextStyleConfig, which embeds three of these and parcels them
 * inline through CREATOR. update refills an instance in place from a MusesTransition, and
 * toMusesTransition builds one back from the stored fields. isValid counts only a positive id, so
 * the default id of -1 means no transition.
 */
package com.iqiyi.fry.edit.panel;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import kotlin.jvm.internal.Intrinsics;

public final class TextTransition implements Parcelable {

    /**
     * Reads long, string, string, int, in the order writeToParcel writes them. TextStyleConfig's
     * CREATOR calls this directly for its embedded transitions, so both classes share this layout.
     */
    public static final Parcelable.Creator<TextTransition> CREATOR = new Parcelable.Creator<TextTransition>() {
        @Override
        public TextTransition createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new TextTransition(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public TextTransition[] newArray(int size) {
            return new TextTransition[size];
        }
    };

    @SerializedName("transitionId")
    public long transitionId;
    @SerializedName("url")
    public String url;
    @SerializedName("localPath")
    public String localPath;
    @SerializedName("duration")
    public int duration;

    // Each set bit in mask replaces the matching argument with its default value.
    public TextTransition(long transitionId, String url, String localPath, int duration, int mask) {
        // Mask 15 sets all four bits, giving transitionId -1, url "", localPath null and duration
        // 0. url defaults to an empty string because the main constructor rejects a null url.
        this((mask & 1) != 0 ? -1 : transitionId, (mask & 2) != 0 ? "" : url, (mask & 4) != 0 ? null : localPath, (mask & 8) != 0 ? 0 : duration);
    }

    public TextTransition(long transitionId, String url, String localPath, int duration) {
        // url must be non-null; localPath may be null.
        Intrinsics.checkNotNullParameter(url, "url");
        this.transitionId = transitionId;
        this.url = url;
        this.localPath = localPath;
        this.duration = duration;
    }

    /**
     * Gson can use this constructor, so a JSON object with missing fields keeps the -1 id and
     * empty url instead of zeros.
     */
    public TextTransition() {
        this(0L, null, null, 0, 15);
    }

    // Each set bit in mask takes the value from textTransition instead of the matching argument.
    public static TextTransition copy$default(TextTransition textTransition, long transitionId, String url, String localPath, int duration, int mask) {
        // A set bit keeps the source's value. Example: mask 14 takes only transitionId from the
        // argument and copies url, localPath and duration from textTransition.
        if ((mask & 1) != 0) {
            transitionId = textTransition.transitionId;
        }
        long newTransitionId = transitionId;
        if ((mask & 2) != 0) {
            url = textTransition.url;
        }
        String newUrl = url;
        if ((mask & 4) != 0) {
            localPath = textTransition.localPath;
        }
        String newLocalPath = localPath;
        if ((mask & 8) != 0) {
            duration = textTransition.duration;
        }
        if (textTransition == null) {
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(newUrl, "url");
            return new TextTransition(newTransitionId, newUrl, newLocalPath, duration);
        }
    }

    public final boolean isValid() {
        return this.transitionId > 0;
    }

    // Copies id, path and url from the given transition, or resets them when it is null.
    public final void update(MusesTransition musesTransition, int duration) {
        // A null input gives transitionId -1, localPath null and url "", so isValid turns false. A
        // transition whose file url is null also yields "", which keeps url non-null. duration
        // always comes from the argument.
        this.transitionId = musesTransition == null ? -1 : musesTransition.getId();
        this.localPath = musesTransition == null ? null : musesTransition.getLocalPath();
        String url = "";
        if (musesTransition != null) {
            String transitionFileUrl = musesTransition.getTransitionFileUrl();
            if (transitionFileUrl != null) {
                url = transitionFileUrl;
            }
        }
        this.url = url;
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextTransition)) {
            return false;
        }
        TextTransition textTransition = (TextTransition) obj;
        if (this.transitionId != textTransition.transitionId || !Intrinsics.areEqual(this.url, textTransition.url) || !Intrinsics.areEqual(this.localPath, textTransition.localPath) || this.duration != textTransition.duration) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines transitionId, url, localPath and duration with multiplier 31, in the same order
        // equals checks them; a null localPath adds 0.
        int hashString = Helpers.hashString(this.url, Long.hashCode(this.transitionId) * 31, 31);
        String localPath = this.localPath;
        return ((hashString + (localPath == null ? 0 : localPath.hashCode())) * 31) + this.duration;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilderOf("TextTransition(transitionId=");
        sb.append(this.transitionId);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", localPath=");
        sb.append((Object) this.localPath);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.transitionId);
        parcel.writeString(this.url);
        parcel.writeString(this.localPath);
        parcel.writeInt(this.duration);
    }

    /** The transition as the resource lists hold it: its id and file, with the file already fetched. */
    public MusesTransition toMusesTransition() {
        // Only the id and the url go through the constructor; every other constructor slot gets
        // null, and the local path is set afterwards.
        MusesTransition transition = new MusesTransition(transitionId, null, null, url, null, null, null, null);
        transition.setLocalPath(localPath);
        return transition;
    }
}
