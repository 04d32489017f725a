package app.edit.panel;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Default animations, except that a changed item keeps its holder, so a row that is redrawn during
 * a drag is not swapped for a new view.
 */
public final class ReuseAllowingItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
