/*
 * Immutable bundle of the filters, page size, order flag and service needed to build a
 * substitute-clip page source. The constructor only copies its arguments and rejects null for
 * starIds, productionType, sortType, faceTags and the service.
 */
package app.dorvavik.source;

import kotlin.jvm.internal.Intrinsics;

public final class SubstituteClipParams {
    public final String collectionIds;
    public final DorvaVikService dorvaVikService;
    public final String faceTags;
    public final int minDuration;
    public final int pageSize;
    public final boolean preOrder;
    public final String productionType;
    public final String sortType;
    public final String starIds;
    public final String videoId;
    public final String videoIds;
    public final String clipId;

    /**
     * videoIds, collectionIds, videoId and clipId may be null. No range check is made on
     * minDuration or pageSize, so zero or negative values are stored as given.
     */
    public SubstituteClipParams(String starIds, String videoIds, String collectionIds, String videoId, String clipId, String productionType, String sortType, String faceTags, int minDuration, DorvaVikService dorvaVikService, int pageSize, boolean preOrder) {
        Intrinsics.checkNotNullParameter(starIds, "starIds");
        Intrinsics.checkNotNullParameter(productionType, "productionType");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        Intrinsics.checkNotNullParameter(faceTags, "faceTags");
        Intrinsics.checkNotNullParameter(dorvaVikService, "dorvaVikService");
        this.starIds = starIds;
        this.videoIds = videoIds;
        this.collectionIds = collectionIds;
        this.videoId = videoId;
        this.clipId = clipId;
        this.productionType = productionType;
        this.sortType = sortType;
        this.faceTags = faceTags;
        this.minDuration = minDuration;
        this.dorvaVikService = dorvaVikService;
        this.pageSize = pageSize;
        this.preOrder = preOrder;
    }
}
