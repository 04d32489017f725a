/*
 * Adds spacing around RecyclerView items from four offsets and four include flags. The first item
 * can get a left edge, later items a right edge, and every item a top and bottom edge, each
 * according to its flag.
 */
package app.clip.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	public final int leftOffset;
	public final int rightOffset;
	public final int topOffset;
	public final int bottomOffset;
	public final boolean includeLeft;
	public final boolean includeRight;
	public final boolean includeTop;
	public final boolean includeBottom;

	// Each set bit of fromFactory replaces the matching argument with its default value.
	public SpaceItemDecoration(int leftOffset, int rightOffset, int topOffset,
			int bottomOffset, boolean includeLeft, boolean includeRight,
			boolean includeTop, boolean includeBottom,
			int fromFactory) {
		// Example: fromFactory 0xF0 keeps all four offsets and forces every include flag to true,
		// while 0x03 zeroes the left and right offsets.
		this.leftOffset = (fromFactory & 1) != 0 ? 0 : leftOffset;
		this.rightOffset = (fromFactory & 2) != 0 ? 0 : rightOffset;
		this.topOffset = (fromFactory & 4) != 0 ? 0 : topOffset;
		this.bottomOffset = (fromFactory & 8) != 0 ? 0 : bottomOffset;
		this.includeLeft = (fromFactory & 0x10) != 0 ? true : includeLeft;
		this.includeRight = (fromFactory & 0x20) != 0 ? true : includeRight;
		this.includeTop = (fromFactory & 0x40) != 0 ? true : includeTop;
		this.includeBottom = (fromFactory & 0x80) != 0 ? true : includeBottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {

		Intrinsics.checkNotNullParameter(outRect, "outRect");
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(state, "state");

		// RecyclerView.NO_POSITION (-1) is not 0, so such a view takes the non-first branch.
		int itemPosition = parent.getChildLayoutPosition(view);

		RecyclerView.Adapter adapter = parent.getAdapter();
		Integer itemCount = null;
		if (adapter == null) {
			itemCount = null;
		} else {
			itemCount = adapter.getItemCount();
		}
		// Without an adapter, outRect is left unchanged.
		if(itemCount == null) {
			return;
		}

		// Example: left 16, right 8, includeLeft true and includeRight false give item 0 left 16
		// and right 8, and item 3 left 0 and right 0. The first item's right offset ignores
		// includeRight.
		if (itemPosition == 0) {

			outRect.left = includeLeft ? leftOffset : 0;
			outRect.right = rightOffset;
			outRect.top = includeTop ? topOffset : 0;
			outRect.bottom = includeBottom ? bottomOffset : 0;
		} else {
			outRect.left = 0;
			outRect.right = includeRight ? rightOffset : 0;
			outRect.top = includeTop ? topOffset : 0;
			outRect.bottom = includeBottom ? bottomOffset : 0;
		}
		// An empty adapter gates every offset by its include flag, overriding the branch above.
		if(itemCount == 0) {
			outRect.left = includeLeft ? leftOffset : 0;
			outRect.right = includeRight ? rightOffset : 0;
			outRect.top = includeTop ? topOffset : 0;
			outRect.bottom = includeBottom ? bottomOffset : 0;
		}
	}
}
