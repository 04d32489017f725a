/*
 * Shows media libraries as selectable RecyclerView rows and keeps a second list of the selected
 * ones. Each item's materialFavorited flag holds its selection state. Binding copies that flag
 * into selectedItems. A click flips the flag, updates selectedItems and the row's check mark in
 * place, then tells the optional SelectionListener whether anything is selected. selectedItems
 * only learns about items that have been bound or clicked, so a favorited item that never scrolled
 * into view is missing from it.
 */
package app.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.media.library.model.MediaLibItemVO;
import app.image.loader.ImageLoader;
import app.helpers.Helpers;

public final class LibraryDescAdapter extends RecyclerView.Adapter {

    public final ArrayList<MediaLibItemVO> items = new ArrayList<>();
    /**
     * Membership is tested with equals through ArrayList.contains and remove. The contains checks
     * before each add keep every item in the list at most once.
     */
    public final ArrayList<MediaLibItemVO> selectedItems = new ArrayList<>();
    public SelectionListener selectionListener;

    // adapter

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LibraryDescViewHolder holder = (LibraryDescViewHolder) viewHolder;
        MediaLibItemVO item = items.get(position);

        Helpers.lookupConfigured(
                ImageLoader.with(holder.coverView),
                item.cover,
                R.drawable.defualt_album_material,
                R.drawable.defualt_album_material
        ).into(holder.coverView);
        holder.nameView.setText(item.name);
        // The image count view is hidden on every bind; only the video count is filled in.
        holder.imageCountView.setVisibility(View.GONE);
        Helpers.formatIntoView(
                new Object[]{item.materialsCount},
                1,
                "%d个视频",
                "java.lang.String.format(format, *args)",
                holder.videoCountView
        );

        holder.selectedMaskView.setImageResource(item.materialFavorited ? R.drawable.export_icon_select : R.drawable.export_icon_unselect);
        // Binding also reconciles selectedItems with the flag, adding or removing the item, so the
        // two agree once a row has been shown.
        if (item.materialFavorited) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        }

        LibraryDescAdapter adapter = this;
        // A new listener is set on each bind and captures this row's current item and holder. A
        // recycled holder therefore acts on the item it now shows.
        holder.itemView.setOnClickListener(
                view -> LibraryDescViewHolder.onItemClick(item, adapter, holder, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LibraryDescViewHolder(Helpers.inflateView(
                parent,
                R.layout.layout_library_desc_item,
                parent,
                false,
                "from(parent.context).inf\u2026      false\n            )"
        ));
    }

    // inner class

    public interface SelectionListener {
        /**
         * Receives true when at least one item is selected after a click, and false when the click
         * cleared the last one.
         */
        void onSelectionChanged(boolean hasSelection);
    }

    public final class LibraryDescViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final ImageView coverView;
        @NonNull
        public final ImageView selectedMaskView;
        @NonNull
        public final TextView nameView;
        @NonNull
        public final TextView videoCountView;
        @NonNull
        public final TextView imageCountView;

        public LibraryDescViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.libraryIcon);
            selectedMaskView = itemView.findViewById(R.id.selectedMask);
            nameView = itemView.findViewById(R.id.libraryName);
            videoCountView = itemView.findViewById(R.id.videoCnt);
            imageCountView = itemView.findViewById(R.id.imgCnt);
        }

        /**
         * Only the clicked row's mask image changes, and no notify is sent, so other rows keep
         * their drawn state. For example, with only A selected, clicking A clears its flag,
         * empties selectedItems and reports false.
         */
        public static final void onItemClick(MediaLibItemVO item, LibraryDescAdapter adapter, LibraryDescViewHolder holder, View view) {
            if (item.materialFavorited) {
                if (adapter.selectedItems.contains(item)) {
                    adapter.selectedItems.remove(item);
                }
                item.materialFavorited = false;
                holder.selectedMaskView.setImageResource(R.drawable.export_icon_unselect);
            } else {
                if (!adapter.selectedItems.contains(item)) {
                    adapter.selectedItems.add(item);
                }
                item.materialFavorited = true;
                holder.selectedMaskView.setImageResource(R.drawable.export_icon_select);
            }
            if (adapter.selectedItems.size() > 0) {
                SelectionListener listener = adapter.selectionListener;
                if (listener != null) {
                    listener.onSelectionChanged(true);
                }
            } else {
                SelectionListener listener = adapter.selectionListener;
                if (listener != null) {
                    listener.onSelectionChanged(false);
                }
            }
        }
    }
}
