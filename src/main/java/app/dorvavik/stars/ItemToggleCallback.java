/*
 * Two-argument click handler that RelatedVideoFragment gives to its RelationSelectAdapter. It
 * receives a production and its row position and forwards a toggle request to the fragment's
 * itemClickListener. It then rebinds the whole list. It never changes the selected flag itself; it
 * only passes the inverted value along with the row index and the adapter's item count.
 */
package app.dorvavik.stars;

import app.clip.music.adapter.RelationSelectAdapter;
import app.editor.menu.BaseListAdapter;

import com.iqiyi.fry.quick.vo.RelationProductions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemToggleCallback extends Lambda implements Function2 {
    public final RelatedVideoFragment fragment;

    @Override
    public Object invoke(Object item, Object position) {
        RelationProductions productions = (RelationProductions) item;
        int intValue = ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(productions, "videoVO");
        Function4 itemClick = fragment.itemClickListener;
        if (itemClick == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mItemClick");
            throw null;
        }
        // The requested state is the opposite of the current flag. For example, an unselected row
        // at position 3 in a list of 10 calls the listener with (item, true, 3, 10).
        Boolean selected = !productions.selected;
        Integer index = intValue;
        // The adapter is needed here for the item count. A click before both the listener and the
        // adapter are set therefore throws.
        BaseListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        itemClick.invoke(productions, selected, index, adapter.getItemCount());
        RelationSelectAdapter relationSelectAdapter = fragment.adapter;
        if (relationSelectAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Every row is rebound, not only the clicked one.
        relationSelectAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public ItemToggleCallback(RelatedVideoFragment relatedVideoFragment) {
        super(2);
        this.fragment = relatedVideoFragment;
    }
}
