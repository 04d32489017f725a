/*
 * Shows media library entries in a RecyclerView. Each row loads its cover with Glide and shows the
 * name. It shows a heat counter only when heat is positive. A tap is forwarded to the optional
 * ItemClickCallback with the item and the position it was bound at. Entries live in the public
 * items list, and a change to that list appears only after a notify call on this adapter.
 */
package app.creation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.edithome.panel.model.MediaLibraryItem;
import app.helpers.Helpers;

import com.bumptech.glide.Glide;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLibraryAdapter extends RecyclerView.Adapter {
    /**
     * Filled from outside; getItemCount and onBindViewHolder read it directly, so it must not
     * change without notifying the adapter.
     */
    public final ArrayList<MediaLibraryItem> items = new ArrayList<>();
    /**
     * Optional; while null, taps on rows are ignored.
     */
    public ItemClickCallback listener;

    public final class MediaLibraryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ImageView hotIcon;
        public final TextView nameView;
        public final TextView numView;

        public MediaLibraryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup fails with an exception when the holder is created if the layout lacks
            // that id.
            View findViewById = itemView.findViewById(R.id.media_library_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.media_library_icon)");
            icon = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.media_library_hot_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.media_library_hot_icon)");
            hotIcon = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.media_library_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.media_library_name)");
            nameView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.media_library_num);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.media_library_num)");
            numView = (TextView) findViewById;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "dataList[position]");
        final MediaLibraryItem item = (MediaLibraryItem) obj;
        MediaLibraryViewHolder viewHolder = (MediaLibraryViewHolder) holder;
        Intrinsics.checkNotNullParameter(item, "item");
        // The same rounded-corner drawable is passed for both drawable arguments of Helpers.load.
        Helpers.load(Glide.with(viewHolder.icon), item.cover, R.drawable.bg_round_corner, R.drawable.bg_round_corner).into(viewHolder.icon);
        viewHolder.nameView.setText(item.name);
        // The heat counter is only shown when there is some heat
        if (item.heat <= 0) {
            viewHolder.hotIcon.setVisibility(8);
            viewHolder.numView.setVisibility(8);
        } else {
            viewHolder.hotIcon.setVisibility(0);
            viewHolder.numView.setVisibility(0);
            // The raw number is shown as is, for example a heat of 1500 shows "1500".
            viewHolder.numView.setText(String.valueOf(item.heat));
        }
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // A new listener is set on every bind, capturing the position at bind time. Mask 1 leaves
        // the interval argument at its default.
        ViewUtils2.setOnSingleClickListener$default(view, 0L, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((View) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ItemClickCallback listener = MediaLibraryAdapter.this.listener;
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        }, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflating with no parent means the root's layout width and height are not turned into
        // LayoutParams; RecyclerView supplies default ones when it adds the view.
        View itemView = View.inflate(parent.getContext(), R.layout.main_media_item_layout, null);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(\n               \u2026       null\n            )");
        return new MediaLibraryViewHolder(itemView);
    }
}
