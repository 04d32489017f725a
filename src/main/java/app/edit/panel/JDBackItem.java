/*
 * Holds a type code, an optional picked media item and an optional short-video entity, with Gson
 * field names set by the annotations. Equality, hashing and toString cover all three fields, in
 * the style of a data class. Only item can be reassigned after construction.
 */
package app.edit.panel;

import app.helpers.Helpers;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class JDBackItem {
    @SerializedName("type")
    public final int type;
    @SerializedName("item")
    public Item item;
    @SerializedName("muses_short_video")
    public final MusesShortVideo musesShortVideo;

    // Each set bit of defaultsMask replaces an argument with its default: 1 type, 2 item, 4 musesShortVideo.
    public JDBackItem(int type, Item item, MusesShortVideo musesShortVideo, int defaultsMask) {
        // Example: a mask of 7 sets all three bits, so type becomes 0 and both references become
        // null, whatever was passed in.
        int resolvedType = (defaultsMask & 1) != 0 ? 0 : type;
        Item resolvedItem = (defaultsMask & 2) != 0 ? null : item;
        MusesShortVideo resolvedVideo = (defaultsMask & 4) != 0 ? null : musesShortVideo;
        this.type = resolvedType;
        this.item = resolvedItem;
        this.musesShortVideo = resolvedVideo;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JDBackItem)) {
            return false;
        }
        JDBackItem other = (JDBackItem) obj;
        if (this.type != other.type) {
            return false;
        }
        // areEqual treats two nulls as equal and otherwise uses the field's own equals.
        if (!Intrinsics.areEqual(this.item, other.item)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.musesShortVideo, other.musesShortVideo)) {
            return false;
        }
        return true;
    }

    @Override 
    public int hashCode() {
        // Combines the fields as (type*31 + itemHash)*31 + videoHash, using 0 for null. For type 1
        // with both references null this gives 961.
        int i = this.type * 31;
        Item item2 = this.item;
        int videoHash = 0;
        int code = (i + (item2 != null ? item2.hashCode() : 0)) * 31;
        MusesShortVideo musesShortVideo2 = this.musesShortVideo;
        if (musesShortVideo2 != null) {
            videoHash = musesShortVideo2.hashCode();
        }
        return code + videoHash;
    }

    @Override
    public String toString() {
        return Helpers.newBuilderOf("JDBackItem(type=").append(this.type).append(", item=").append(this.item).append(", musesShortVideo=").append(this.musesShortVideo).append(')').toString();
    }

    public JDBackItem() {
        this(0, null, null, 7);
    }
}
