/*
 * Exposes three lazily built lists of So values: every library, the subset NLE needs and the
 * subset video AR needs. Each getter reads its Lazy delegate, so the list is built on first access
 * and the same instance is returned afterwards. Kotlin's default lazy initializer is synchronized,
 * so concurrent first calls build the list once.
 */
package com.iqiyi.muses.corefile.config;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SoConfigKt {

    // 全部的so
    public static final List<So> getAllSoList() {
        return (List) allSoList$delegate.getValue();
    }

    public static final Lazy allSoList$delegate = LazyKt.lazy(new Function0<List<? extends So>>() {
        @Override
        public final List<So> invoke() {
            // Follows enum declaration order, so a new So constant joins this list automatically
            // and copySoFiles copies in this order.
            return ArraysKt.toList(So.values());
        }
    });

    // NLE需要的so
    public static final List<So> getNleSoList() {
        return (List) nleSoList$delegate.getValue();
    }

    public static final Lazy nleSoList$delegate = LazyKt.lazy(new Function0<List<? extends So>>() {
        @Override
        public final List<So> invoke() {
            // Seven entries; VIDEO_AR_RENDER and RENDER_ALGORITHM also appear in the video AR
            // list, so the two subsets overlap.
            return CollectionsKt.listOf(new So[]{So.VIDEO_AR_RENDER, So.RENDER_TEXT, So.EDIT_ENGINE, So.FFMPEG, So.CHANGE_VOICE, So.HUMAN_ANALYSIS, So.RENDER_ALGORITHM});
        }
    });

    // 视频AR需要的so
    public static final List<So> getVideoArSoList() {
        return (List) videoArSoList$delegate.getValue();
    }

    public static final Lazy videoArSoList$delegate = LazyKt.lazy(new Function0<List<? extends So>>() {
        @Override
        public final List<So> invoke() {
            // Six entries; a new AR library must be added here by hand, since only the full list
            // picks up new constants.
            return CollectionsKt.listOf(new So[]{So.VIDEO_AR_SDK, So.VIDEO_AR_RENDER, So.RENDER_ALGORITHM, So.RENDER_HEIR_3D, So.RENDER_RENDER_3D, So.RENDER_PHYSICS});
        }
    });

}
