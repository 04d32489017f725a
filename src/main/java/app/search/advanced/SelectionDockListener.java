/*
 * Listener for the selection dock that keeps the fragment's section set in step with removals.
 * List changes are only checked for null. When an item is removed and its extra is a VideoClipVO,
 * that clip is removed from the section set.
 */
package app.search.advanced;

import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * JDOKSelectionDockView.SelectionListener 实现
 */
public final class SelectionDockListener implements JDOKSelectionDockView.SelectionListener {
    public final AdvancedSearchFragment fragment;

    @Override
    public void onItemsChanged(List<? extends JDOKSelectionDockView.SelectionItem<?>> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public void onItemRemoved(JDOKSelectionDockView.SelectionItem<?> selectionItem) {
        Intrinsics.checkParameterIsNotNull(selectionItem, "selectionItem");
        Object extra = selectionItem.getExtra();
        // instanceof is false for null, so items without an extra, or with an extra of another
        // type, are ignored.
        if (extra instanceof VideoClipVO) {
            fragment.getSectionSet().removeClip((VideoClipVO) extra);
        }

    }

    public SelectionDockListener(AdvancedSearchFragment advancedSearchFragment) {
        this.fragment = advancedSearchFragment;
    }
}
