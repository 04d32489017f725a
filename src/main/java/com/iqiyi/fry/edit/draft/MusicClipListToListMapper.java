/*
 * Shared Kotlin lambda of arity one that wraps a list as a lazy Sequence; isEditable passes it to
 * flatMap so that every recordTracks list reads as one stream of music clips.
 */
package com.iqiyi.fry.edit.draft;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a record track to a sequence of its music clips.
public final class MusicClipListToListMapper extends Lambda implements Function1 {
    public static final MusicClipListToListMapper INSTANCE = new MusicClipListToListMapper();

    public MusicClipListToListMapper() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "it");
        // The sequence iterates the list itself, and nothing is copied.
        return CollectionsKt.asSequence(list);
    }
}
