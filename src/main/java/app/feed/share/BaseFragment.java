/*
 * Gives list screens a full-size RecyclerView as their content view, placed under the title bar
 * inherited from TitleBarFragment. createContentView must run before getRecyclerView, because
 * getRecyclerView throws while the field is still null.
 */
package app.feed.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基础列表 Fragment
 */
public abstract class BaseFragment extends TitleBarFragment {

    public RecyclerView recyclerView;

    /**
     * Throws Kotlin's UninitializedPropertyAccessException, naming mRecyclerView, until
     * createContentView or a direct write has set the field.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        throw null;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        RecyclerView recyclerView2 = new RecyclerView(layoutInflater.getContext());
        Intrinsics.checkNotNullParameter(recyclerView2, "<set-?>");
        this.recyclerView = recyclerView2;
        // -1 is MATCH_PARENT for both width and height. Each call builds a new RecyclerView and
        // replaces the stored one.
        getRecyclerView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return getRecyclerView();
    }
}
