package app.clip.editor.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Face tags and star ids, each kept as one string. Neither is split or parsed here.
 */
public final class FaceStarFilter {
    public final String faceTags;
    public final String starIds;

    public FaceStarFilter(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "faceTags");
        Intrinsics.checkNotNullParameter(str2, "starIds");
        this.faceTags = str;
        this.starIds = str2;
    }
}
