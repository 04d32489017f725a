package app.clip.editor.event;

import z.v.c.Intrinsics;

/**
 * Face tags and star ids, each kept as one string. Neither is split or parsed here.
 */
public final class FaceStarFilter {
    public final String faceTags;
    public final String starIds;

    public FaceStarFilter(String str, String str2) {
        Intrinsics.c(str, "faceTags");
        Intrinsics.c(str2, "starIds");
        this.faceTags = str;
        this.starIds = str2;
    }
}
