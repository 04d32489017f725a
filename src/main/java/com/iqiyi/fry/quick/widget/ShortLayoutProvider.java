/*
 * Lazy factory for the short clip list's layout: a single-span horizontal grid, so clips sit in
 * one scrolling row, built from the editor's context on first use in initViews.
 */
package com.iqiyi.fry.quick.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShortLayoutProvider extends Lambda<GridLayoutManager> implements Function0<GridLayoutManager> {
    public final OKClipEditor editor;

    public ShortLayoutProvider(OKClipEditor clipEditor) {
        super(0);
        editor = clipEditor;
    }

    @Override
    public GridLayoutManager invoke() {
        return new GridLayoutManager(editor.getContext(), 1, RecyclerView.HORIZONTAL, false);
    }
}
