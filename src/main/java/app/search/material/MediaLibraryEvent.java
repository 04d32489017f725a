/*
 * Wraps one MediaLibraryItem as an event that Gson reads and writes under the key "content".
 * Equality, hashing and the text form are all built from that single field. The content may be
 * null: the no-argument constructor leaves it null, and so does the masked constructor when bit 1
 * is set.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;

import app.edithome.panel.model.MediaLibraryItem;
import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLibraryEvent {

    @SerializedName("content")
    public final MediaLibraryItem content;

    public MediaLibraryEvent() {
        this.content = null;
    }

    public MediaLibraryEvent(MediaLibraryItem mediaLibraryItem) {
        this.content = mediaLibraryItem;
    }

    // bit 1 of the mask replaces the content with its default (null)
    public MediaLibraryEvent(MediaLibraryItem mediaLibraryItem, int mask) {
        // Example: masks 1 and 3 drop the item, while masks 0 and 2 keep it, because only the
        // lowest bit is tested.
        mediaLibraryItem = (mask & 1) != 0 ? null : mediaLibraryItem;
        this.content = mediaLibraryItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaLibraryEvent)) {
            return false;
        }
        // Intrinsics.areEqual accepts null on either side, so two events with null content are
        // equal.
        return Intrinsics.areEqual(this.content, ((MediaLibraryEvent) obj).content);
    }

    @Override
    public int hashCode() {
        MediaLibraryItem mediaLibraryItem = this.content;
        if (mediaLibraryItem != null) {
            return mediaLibraryItem.hashCode();
        }
        // A null content hashes as 0, which keeps hashCode consistent with equals for the null
        // case.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("MediaLibraryEvent(content=");
        builder.append(this.content);
        builder.append(")");
        return builder.toString();
    }
}
