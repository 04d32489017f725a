/*
 * Bare row holder for the hot-search list; HotSearchAdapter finds the title and mark views in
 * itemView on every bind.
 */
package app.mediapicker.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HotSearchViewHolder extends RecyclerView.ViewHolder {
    public HotSearchViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
