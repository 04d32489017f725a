/*
 * Value holder for one video-end option: a type, a transition name, a resource id and a cover
 * resource id. It compares field by field, has a matching hash and prints all four fields in
 * toString.
 */
package app.edit.panel;

import kotlin.jvm.internal.Intrinsics;

public final class VideoEndItem {
    
    public int type;
    
    public String transitionName;
    
    public String musesResId;
    
    public int coverResId;
    
    public VideoEndItem(int type, String transitionName, String musesResId, int coverResId) {
        // Both strings are checked for non-null only here; the fields stay public and mutable
        // afterwards.
        Intrinsics.checkNotNullParameter(transitionName, "transitionName");
        Intrinsics.checkNotNullParameter(musesResId, "musesResId");
        this.type = type;
        this.transitionName = transitionName;
        this.musesResId = musesResId;
        this.coverResId = coverResId;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoEndItem)) {
            return false;
        }
        VideoEndItem videoEndItem = (VideoEndItem) other;
        if (type != videoEndItem.type) {
            return false;
        }
        if (!Intrinsics.areEqual(transitionName, videoEndItem.transitionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(musesResId, videoEndItem.musesResId)) {
            return false;
        }
        return coverResId == videoEndItem.coverResId;
    }
    
    /**
     * Uses the same fields as equals, with 31 as the multiplier: for type 2, name hash a, resource
     * hash b and cover c, the result is 59582 + 961a + 31b + c, wrapping on int overflow. A null
     * string adds 0.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = result * 31;
        result = result + (transitionName == null ? 0 : transitionName.hashCode());
        result = result * 31;
        result = result + (musesResId == null ? 0 : musesResId.hashCode());
        result = result * 31;
        return result + coverResId;
    }
    
    @Override
    public String toString() {
        String description = "VideoEndItem(type=" + type + ", transitionName=" + transitionName + ", musesResId=" + musesResId + ", coverResId=" + coverResId + ')';
        return description;
    }
}
