/*
 * Lazy factory for the long clip list's layout: a vertical grid with five columns, built from the
 * editor's context on first use, which matches the five columns that OKClipEditor's long-list
 * spacing is computed for.
 */
package com.iqiyi.fry.quick.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LongLayoutProvider extends Lambda<GridLayoutManager> implements Function0<GridLayoutManager> {
    public final OKClipEditor editor;

    public LongLayoutProvider(OKClipEditor clipEditor) {
        super(0);
        editor = clipEditor;
    }

    @Override
    public GridLayoutManager invoke() {
        return new GridLayoutManager(editor.getContext(), 5, RecyclerView.VERTICAL, false);
    }
}
