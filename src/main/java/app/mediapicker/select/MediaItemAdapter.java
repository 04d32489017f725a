/*
 * Shows a list of picker Items. Each row is inflated from the given layout and bound into a
 * MediaPickerSelectBottomItemView when the row's select_bottom_item_view is one. Callers fill the
 * public items list and set the listeners. The close listener is copied into each holder when that
 * holder is created, while the item click listener is read at click time. Binding gives only the
 * last position a right margin and clears it on the others. notifyLongClickChanged asks every row
 * to rebind with a longClick payload.
 */
package app.mediapicker.select;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomItemView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemAdapter extends RecyclerView.Adapter {
    public final boolean closable;
    public final Context context;
    public final int layoutId;
    public final ArrayList<Item> items;
    /**
     * Read from the field on each click, so it can be set or swapped at any time; while null,
     * clicks are ignored.
     */
    public OnItemClickListener onItemClickListener;
    /**
     * Copied into each holder by onCreateViewHolder. A later change reaches only holders created
     * after it, so set it before the list first lays out.
     */
    public MediaPickerSelectBottomItemView.OnCloseListener itemClickListener;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently created
     * holder.
     */
    public MediaItemViewHolder viewHolder;

    public static final class MediaItemViewHolder extends RecyclerView.ViewHolder {
        public final View contentView;
        public MediaPickerSelectBottomItemView.OnCloseListener closeListener;

        public MediaItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Can be any view type; onBindViewHolder binds it only when it is a
            // MediaPickerSelectBottomItemView.
            View findViewById = view.findViewById(R.id.select_bottom_item_view);
            this.contentView = findViewById;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item, int i);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // With a null root the inflated view gets no layout params, so itemView.getLayoutParams()
        // is null until onBindViewHolder gives the last row its own params.
        View inflate = LayoutInflater.from(this.context).inflate(this.layoutId, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(layoutId, null)");
        MediaItemViewHolder mediaItemViewHolder = new MediaItemViewHolder(inflate);
        this.viewHolder = mediaItemViewHolder;
        ((MediaItemViewHolder)mediaItemViewHolder).closeListener = this.itemClickListener;
        Intrinsics.checkNotNull(mediaItemViewHolder);
        return (RecyclerView.ViewHolder) mediaItemViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams layoutParams;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        MediaItemViewHolder mediaItemViewHolder = (MediaItemViewHolder) viewHolder;
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "itemList[position]");
        Item item = (Item) obj;
        boolean closable = this.closable;
        Intrinsics.checkNotNullParameter(item, "item");
        // Rows whose content view is another type are not bound, but they still get margin
        // handling and a click listener.
        if ((mediaItemViewHolder).contentView instanceof MediaPickerSelectBottomItemView) {
            View contentView = (mediaItemViewHolder).contentView;
            ((MediaPickerSelectBottomItemView) contentView).setOnclickCloseListener(mediaItemViewHolder.closeListener);
            ((MediaPickerSelectBottomItemView) (mediaItemViewHolder).contentView).bind(item, closable);
        }
        // only the last item gets a right margin
        boolean isLastItem = position == getItemCount() - 1;
        ViewGroup.MarginLayoutParams params;
        // Example with 3 items: position 2 gets a 15dp right margin and positions 0 and 1 are
        // reset to 0. The reset is needed because a recycled holder that was last before may now
        // show an earlier position.
        if (isLastItem) {
            if (viewHolder.itemView.getLayoutParams() == null) {
                // A holder inflated without params gets fresh 60x60dp margin params here. A
                // non-last row with null params gets none.
                params = new ViewGroup.MarginLayoutParams(ActivityUtilsKt.dipToPx(60), ActivityUtilsKt.dipToPx(60));
                params.rightMargin = ActivityUtilsKt.dipToPx(15);
                viewHolder.itemView.setLayoutParams(params);
            } else {
                layoutParams = viewHolder.itemView.getLayoutParams();
                params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (params != null) {
                    params.rightMargin = ActivityUtilsKt.dipToPx(15);
                }
            }
        } else {
            layoutParams = viewHolder.itemView.getLayoutParams();
            params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (params != null) {
                params.rightMargin = 0;
            }
        }

        // The listener keeps the position it was bound with, and dispatchItemClick looks the item
        // up by that index at click time.
        viewHolder.itemView.setOnClickListener((it) -> {
            MediaItemAdapter.dispatchItemClick(MediaItemAdapter.this, position, it);
        });


    }

    /**
     * Looks up the item at the given index and passes it with that index to onItemClickListener.
     * If no listener is set, nothing happens.
     */
    public static final void dispatchItemClick(MediaItemAdapter owner, int i, View it) {
        Intrinsics.checkNotNullParameter((MediaItemAdapter) owner, "this$0");
        OnItemClickListener listener = owner.onItemClickListener;
        if (listener != null) {
            Object obj = owner.items.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "itemList[position]");
            Item item = (Item) obj;
            listener.onItemClick(item, i);
        }

    }


    /**
     * Sends one change notification per position, each with its own Bundle holding longClick. With
     * an empty list, nothing is notified.
     */
    public final void notifyLongClickChanged(boolean longClick) {
        int i = 0;
        int size = this.items.size();

        if (size > 0) {
            while (true) {

                int next = i + 1;
                Object obj = this.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "itemList[i]");
                Item newItem = (Item) obj;
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                Bundle payload = new Bundle();
                payload.putBoolean("longClick", longClick);
                notifyItemChanged(i, payload);
                if (next >= size) {
                    break;
                }

                i = next;
            }
        }

    }

    // bit 4 of mask selects the default for closable (false)
    public MediaItemAdapter(Context context, int layoutId, boolean closable, int mask) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        if ((mask & 4) != 0) {
            closable = false;
        }
        this.context = context;
        this.layoutId = layoutId;
        this.closable = closable;
        this.items = new ArrayList();
    }
}
