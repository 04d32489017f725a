/*
 * Holder for a menu row bound through MessageTopBinding. It has a static handler that passes a
 * view click to the listener of the FeedMenuItem at the given position.
 */
package app.feed.comment2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.ui.binding.MessageTopBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageTopBinding binding;

    public MenuItemViewHolder(@NotNull MessageTopBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    public static final void onItemClick(@NotNull ArrayList items, int position, @NotNull View it) {
        // The list is raw, so a non-FeedMenuItem entry fails the cast, and an out-of-range
        // position fails in get.
        OnItemClickListener click = ((FeedMenuItem) items.get(position)).click;
        if (click == null) {
            Intrinsics.throwUninitializedPropertyAccessException("click");
        }
        click.onClick(it);
    }
}
