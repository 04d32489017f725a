/*
 * Shared Kotlin lambda of arity one that wraps a list as a lazy Sequence;
 * VideoEditingVO.isEditable passes it to flatMap so that every pipTracks list reads as one stream
 * of clips.
 */
package com.iqiyi.fry.edit.draft;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a pip track to a sequence of its video clips.
public final class ClipListToListMapper extends Lambda implements Function1 {
    public static final ClipListToListMapper INSTANCE = new ClipListToListMapper();

    public ClipListToListMapper() {
        super(1);
    }

    @Override // z.v.b.Function1
    public Object invoke(Object o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "it");
        // No copy is made; the sequence iterates the list itself.
        return CollectionsKt.asSequence(list);
    }
}
