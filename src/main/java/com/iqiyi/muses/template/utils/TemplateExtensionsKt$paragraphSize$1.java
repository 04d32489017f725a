/*
 * Predicate that getParagraphSize uses to filter tracks: it keeps a track only when its type
 * equals video, and areEqual treats a null type as no match.
 */
package com.iqiyi.muses.template.utils;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TemplateExtensionsKt$paragraphSize$1 extends Lambda implements Function1 {
    public static final TemplateExtensionsKt$paragraphSize$1 INSTANCE = new TemplateExtensionsKt$paragraphSize$1();

    public final boolean invoke(MuseTemplateBean.TemplateTrack track) {
        return Intrinsics.areEqual(track.type, "video");
    }

    public TemplateExtensionsKt$paragraphSize$1() {
        super(1);
    }

    /**
     * Generic entry point reached through Function1; it casts its argument, so anything that is
     * not a TemplateTrack throws ClassCastException.
     */
    @Override
    public Object invoke(Object item) {
        return invoke((MuseTemplateBean.TemplateTrack) item);
    }
}
