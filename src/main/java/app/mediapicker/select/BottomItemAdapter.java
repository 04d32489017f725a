/*
 * Drives a strip that always has six slots: a slot whose position falls inside itemList gets the
 * caller's layoutId and is bound to that item, and every other slot gets an empty placeholder
 * layout. getItemViewType and onBindViewHolder apply the same index test, so a slot is bound
 * exactly when it has view type 1. The close listener and the selectable flag pass from the
 * adapter to each filled item view, and notifyLongClick sends a long-click flag to the filled
 * slots.
 */
package app.mediapicker.select;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomItemView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;


import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BottomItemAdapter extends RecyclerView.Adapter {
    /**
     * Backs the filled slots; entries past index five are never shown because the count is fixed
     * at six.
     */
    public final ArrayList<Item> itemList;
    public final Context context;
    public final int layoutId;
    public final boolean selectable;
    /**
     * Holder most recently created for a filled slot; each such creation replaces it.
     */
    public BottomItemViewHolder currentHolder;
    /**
     * Copied into a holder only when the holder is created, so setting it later does not reach
     * holders that already exist.
     */
    public MediaPickerSelectBottomItemView.OnCloseListener closeListener;

    public BottomItemAdapter(Context context, int layoutId, boolean selectable) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.layoutId = layoutId;
        this.selectable = selectable;
        this.itemList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BottomItemViewHolder viewHolder;
        if (viewType == 1) {
            // Inflating with a null root drops the layout_ attributes of the layout's root view,
            // unlike the placeholder branch, which passes the parent.
            View view = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(layoutId, null)");
            viewHolder = new BottomItemViewHolder(view);
            this.currentHolder = viewHolder;
            viewHolder.clickListener = this.closeListener;
            Intrinsics.checkNotNull(viewHolder);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.select_bottom_empty_item_layout, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026em_layout, parent, false)");
            viewHolder = new BottomItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Fixed at six slots whatever the size of itemList; with two items, positions 0 and 1 are
        // filled and 2 to 5 are placeholders.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // getLastIndex is size minus one, so an empty list yields -1 and every position gets type
        // 0.
        return position >= 0 && position <= CollectionsKt.getLastIndex(this.itemList) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BottomItemViewHolder viewHolder = (BottomItemViewHolder) holder;
        if (position >= 0 && position <= CollectionsKt.getLastIndex(this.itemList)) {
            Item item = this.itemList.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "itemList[position]");
            View bottomItemView = viewHolder.bottomItemView;
            // The instanceof test also rejects a null bottomItemView, which findViewById returns
            // when the inflated layout has no view with that id.
            if (bottomItemView instanceof MediaPickerSelectBottomItemView) {
                ((MediaPickerSelectBottomItemView) bottomItemView).setOnclickCloseListener(viewHolder.clickListener);
                ((MediaPickerSelectBottomItemView) viewHolder.bottomItemView).bind(item, this.selectable);
            }
        }
    }

    /**
     * Posts a Bundle payload carrying longClick for each index from 0 to size minus 1, so
     * placeholder slots are not touched. Only the two-argument onBindViewHolder is overridden
     * here, so RecyclerView falls back to a full rebind for these changes. Does nothing when
     * itemList is empty.
     */
    public final void notifyLongClick(boolean longClick) {
        int size = this.itemList.size();
        if (size <= 0) return;
        int next = 0;
        do {
            int index = next++;
            Item item = this.itemList.get(index);
            Intrinsics.checkNotNullExpressionValue(item, "itemList[i]");
            Bundle bundle = new Bundle();
            bundle.putBoolean("longClick", longClick);
            this.notifyItemChanged(index, bundle);
        } while (next < size);
    }

    public static final class BottomItemViewHolder extends RecyclerView.ViewHolder {
        public MediaPickerSelectBottomItemView.OnCloseListener clickListener;
        public final View bottomItemView;

        public BottomItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.bottomItemView = itemView.findViewById(R.id.select_bottom_item_view);
        }
    }
}
