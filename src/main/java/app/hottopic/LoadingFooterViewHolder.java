/*
 * RecyclerView holder that keeps a typed reference to its LoadingFooterView, so callers reach it
 * without casting.
 */
package app.hottopic;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingFooterViewHolder extends RecyclerView.ViewHolder {
    public LoadingFooterViewHolder(LoadingFooterView footer) {
        super(footer);
        this.footerView = footer;
    }

    public final LoadingFooterView footerView;
}
