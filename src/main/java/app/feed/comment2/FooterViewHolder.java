/*
 * A plain holder for the footer row that keeps only the inflated view; SystemMessageAdapter
 * creates it for view type 0 and never binds it.
 */
package app.feed.comment2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
