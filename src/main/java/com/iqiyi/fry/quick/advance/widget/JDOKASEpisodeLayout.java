/*
 * Supplies the content of a page-state view for choosing episodes: createContentView inflates the
 * dialog_selected_episode layout and stores its pick-all check box and episode list in two fields.
 * Callers reach those views through the getters, which work only after createContentView has run
 * and throw rather than return null before that. The constructors just forward to PageStateView
 * and reject a null context.
 */
package com.iqiyi.fry.quick.advance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.ui.dialog.PageStateView;

import kotlin.jvm.internal.Intrinsics;

public final class JDOKASEpisodeLayout extends PageStateView {

    /**
     * Filled by createContentView; getPickAll throws while this is still null.
     */
    public CheckBox pickAll;
    public RecyclerView episodeRv;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the returned view is not yet added to parent, and parent only
        // supplies the layout parameters.
        View content = layoutInflater.inflate(R.layout.dialog_selected_episode, parent, false);
        View pickAllView = content.findViewById(R.id.pickAllBtn);
        // Throws if the layout has no pickAllBtn view, and the cast below throws
        // ClassCastException if that view is not a CheckBox.
        Intrinsics.checkNotNullExpressionValue(pickAllView, "content.findViewById(R.id.pickAllBtn)");
        setPickAll((CheckBox) pickAllView);
        View episodeRvView = content.findViewById(R.id.episodeRv);
        Intrinsics.checkNotNullExpressionValue(episodeRvView, "content.findViewById(R.id.episodeRv)");
        setEpisodeRv((RecyclerView) episodeRvView);
        return content;
    }

    public final RecyclerView getEpisodeRv() {
        RecyclerView recyclerView = this.episodeRv;
        if (recyclerView != null) {
            return recyclerView;
        }
        // Kotlin's lateinit check: this call always throws, so the throw null after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("episodeRv");
        throw null;
    }

    public final CheckBox getPickAll() {
        CheckBox checkBox = this.pickAll;
        if (checkBox != null) {
            return checkBox;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pickAll");
        throw null;
    }

    public final void setEpisodeRv(RecyclerView episodeRv) {
        // Null is rejected, so this setter can replace the list but cannot clear it.
        Intrinsics.checkNotNullParameter(episodeRv, "<set-?>");
        this.episodeRv = episodeRv;
    }

    public final void setPickAll(CheckBox pickAll) {
        Intrinsics.checkNotNullParameter(pickAll, "<set-?>");
        this.pickAll = pickAll;
    }

    public JDOKASEpisodeLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDOKASEpisodeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDOKASEpisodeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDOKASEpisodeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
