/*
 * Immutable pair of face-tag and star-id strings; the constructor rejects null for either, so both
 * fields are always non-null.
 */
package app.clip.editor.event;

import kotlin.jvm.internal.Intrinsics;

public final class FaceStarFilter {
    public final String faceTags;
    public final String starIds;

    public FaceStarFilter(String faceTags, String starIds) {
        Intrinsics.checkNotNullParameter(faceTags, "faceTags");
        Intrinsics.checkNotNullParameter(starIds, "starIds");
        this.faceTags = faceTags;
        this.starIds = starIds;
    }
}
