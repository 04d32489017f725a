/*
 * Handles a tap on a production row in MovieGroupsFragment's list by toggling that production in
 * the bottom panel and redrawing every row. The fragment gives it to the list adapter as a
 * two-argument callback. The integer argument is unboxed but otherwise unused. Both the binding
 * and the adapter must already be set, or an uninitialized-property exception is thrown.
 */
package app.dorvavik.stars;

import com.iqiyi.fry.quick.vo.RelationProductions;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.VideoSelectPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedVideoCallback extends Lambda<Unit> implements Function2<RelationProductions, Integer, Unit> {
    public final MovieGroupsFragment fragment;

    public SelectedVideoCallback(MovieGroupsFragment movieGroupsFragment) {
        super(2);
        this.fragment = movieGroupsFragment;
    }

    @Override
    public final Unit invoke(RelationProductions relationProductions, Integer num) {
        RelationProductions relationProductions2 = relationProductions;
        num.intValue();
        Intrinsics.checkNotNullParameter(relationProductions2, "videoVO");
        VideoSelectPanelBinding videoSelectPanelBinding = this.fragment.mViewBinding;
        if (videoSelectPanelBinding != null) {
            videoSelectPanelBinding.bottomView.toggleProduction(relationProductions2);
            RecyclerView.Adapter adapter = this.fragment.mAdapter;
            if (adapter != null) {
                // Redraws every row, unlike refreshItemSelection, which redraws only the changed
                // position.
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }
}
