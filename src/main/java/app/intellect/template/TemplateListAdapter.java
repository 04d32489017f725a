/*
 * RecyclerView adapter for a list of downloadable templates; each row shows a thumbnail, title,
 * selection mark and download status taken from a TempleteInfoItem. One row is selected at a time
 * through selectedIndex. Download state is stored on the items themselves, so a full bind can
 * redraw it. Changes are sent as payloads for partial redraws: Integer 0 redraws only the
 * selection mark, a DownloadStatusInfo redraws only the status views, and any other payload falls
 * back to a full bind. Clicks reach the listener with the row position, and repeated clicks on the
 * selected row are throttled to one per two seconds.
 */
package app.intellect.template;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.ui.widget.JDMaskProgressImageView;
import com.iqiyi.jiandan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.fry.FriedRequestBuilder;
import app.helpers.Helpers;
import app.search.material.DownloadState;
import com.bumptech.glide.Glide;

public class TemplateListAdapter extends RecyclerView.Adapter {

    /**
     * When null, clicks are dropped.
     */
    public OnItemClickListener listener;
    public List<TempleteInfoItem> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row is marked selected until another index is set.
     */
    public int selectedIndex;

    /**
     * Payload that carries a download state and progress to the partial bind.
     */
    public class DownloadStatusInfo {
        public DownloadState state;
        public int progress = 0;
        public DownloadStatusInfo(DownloadState state, int progress) {
            this.state = state;
            this.progress = progress;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class TemplateListViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public TextView nameView;
        public ImageView statusView;
        public JDMaskProgressImageView progressView;
        public View selectedView;

        public View contentView;
        public TempleteInfoItem item;
        public DownloadState downloadState;
        /**
         * Set on each bind; it stays -1 until the holder is first bound.
         */
        public int position = -1;

        public View.OnClickListener clickListener = new View.OnClickListener() {

            // Kept per holder, so the throttle follows the view, not the item the view currently
            // shows.
            public long lastClickTime;

            @Override
            public void onClick(View v) {
                TemplateListAdapter adapter = getAdapter();
                if (adapter.listener != null) {
                    // Example: on the selected row with lastClickTime 0, a tap at 5000 ms fires
                    // and records 5000, while a tap at 6500 ms comes 1500 ms later and is ignored.
                    // Taps on other rows fire at once and leave lastClickTime alone.
                    if (position == adapter.selectedIndex) {
                        if (System.currentTimeMillis() - lastClickTime > 2000) {
                            lastClickTime = System.currentTimeMillis();
                            getAdapter().listener.onItemClick(position);
                        }
                    } else {
                        adapter.listener.onItemClick(position);
                    }
                }
            }
        };

        public TemplateListViewHolder(View itemView) {
            super(itemView);

            this.contentView = itemView;

            this.nameView = itemView.findViewById(R.id.tv_template_name);
            this.thumbnailView = this.contentView.findViewById(R.id.templateThumbnail);
            this.statusView = this.contentView.findViewById(R.id.templateDownloadStatus);
            this.progressView = this.contentView.findViewById(R.id.templateDownloadProgress);
            this.selectedView = this.contentView.findViewById(R.id.templateThumbnailSelected);
            itemView.setOnClickListener(clickListener);
        }

        public void updateStatus(DownloadState status, int progress) {
            // Views change only when the state differs from the one last applied to this holder.
            // downloadState starts null, so the first call always applies.
            if (status != downloadState) {
                // Cases are matched by ordinal, so they follow DownloadState's declaration order.
                // Ordinals 0 and 2 show the status icon with different images; 1 shows the
                // progress view and removes the click listener so the row cannot be tapped; 3
                // hides both views. Any other ordinal changes no views but is still recorded.
                switch (status.ordinal()) {
                    case 0:
                        this.statusView.setImageResource(R.drawable.edit_material_download);
                        this.statusView.setVisibility(View.VISIBLE);
                        this.progressView.setVisibility(View.GONE);
                        this.itemView.setOnClickListener(clickListener);
                        break;
                    case 1:
                        this.statusView.setVisibility(View.GONE);
                        this.progressView.setVisibility(View.VISIBLE);
                        this.itemView.setOnClickListener(null);
                        break;
                    case 3:
                        this.statusView.setVisibility(View.GONE);
                        this.progressView.setVisibility(View.GONE);
                        this.itemView.setOnClickListener(clickListener);
                        break;
                    case 2:
                        this.statusView.setImageResource(R.drawable.edit_material_downloadagain);
                        this.statusView.setVisibility(View.VISIBLE);
                        this.progressView.setVisibility(View.GONE);
                        this.itemView.setOnClickListener(clickListener);
                        break;
                }
                downloadState = status;
            }

            // Progress is applied on every call while downloading, even when the state is
            // unchanged, so repeated progress updates move the bar.
            if (status == DownloadState.DOWNLOADING) {
                this.progressView.setProgress(progress);
            }
        }

        final TemplateListAdapter getAdapter() {
            return TemplateListAdapter.this;
        }
    }

    /**
     * Records the item's download state and redraws only its status views.
     */
    public void updateState(int index, DownloadState state, int progress) {
        // There is no range check here, so index must lie within items or List.get throws;
        // updateDownloadStatusAt is the checked variant.
        TempleteInfoItem item = items.get(index);
        item.downloadStatus = state;
        item.downloadProgress = progress;
        notifyItemChanged(index, new DownloadStatusInfo(state, progress));
    }

    /**
     * Moves the selection mark, redrawing only the old and the new item's selection.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedIndex;
        selectedIndex = position;
        // Payload 0 makes the partial bind touch only the selection mark; both rows are notified
        // even when position equals the previous index.
        notifyItemChanged(previous, 0);
        notifyItemChanged(position, 0);
    }

    @Override public int getItemCount() {
        // items is public and may be set to null, in which case it reads as an empty list.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TemplateListViewHolder viewHolder = (TemplateListViewHolder) holder;
        if (viewHolder == null) {
            throw new NullPointerException();
        }
        if(position < 0 || position >= viewHolder.getAdapter().getItemCount() ) {
            return;
        }

        TempleteInfoItem item = viewHolder.getAdapter().items.get(position);
        if (item == null) {
            return;
        }

        viewHolder.position = position;
        viewHolder.item = viewHolder.getAdapter().items.get(position);
        String coverUrl = viewHolder.item.coverUrl;
        // coverUrl is tried first as a local file path and otherwise handed to Glide as a string.
        // It must be non-null, since new File(null) throws NullPointerException.
        File thumbFile = new File(coverUrl);
        if (thumbFile.exists()) {
            Glide.with(viewHolder.thumbnailView).load(thumbFile)
                    .into(viewHolder.thumbnailView);
        } else {
            Glide.with(viewHolder.thumbnailView).load(coverUrl)
                    .into(viewHolder.thumbnailView);
        }
        viewHolder.nameView.setText(viewHolder.item.title);

        boolean selected = viewHolder.position == viewHolder.getAdapter().selectedIndex;
        viewHolder.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Status is redrawn from the values stored on the item, which updateState and
        // updateDownloadStatusAt keep current.
        viewHolder.updateStatus(viewHolder.item.downloadStatus, viewHolder.item.downloadProgress);
    }

    @NonNull
    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.view_template_list_thumbnail_item, null);
        TemplateListViewHolder viewHolder = new TemplateListViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (!payloads.isEmpty()) {
            // All payloads queued for the row are merged: selection flags combine, and when
            // several DownloadStatusInfo payloads arrive, the last one wins. Example: [0,
            // info(state, 40)] redraws the selection mark and sets progress to 40 in one pass.
            boolean selectionChanged = false;
            DownloadStatusInfo info = null;
            for (Object payload : payloads) {
                if (payload instanceof Integer && (Integer) payload == 0) {
                    selectionChanged = true;
                } else if (payload instanceof DownloadStatusInfo) {
                    info = (DownloadStatusInfo) payload;
                } else {
                    // An unknown payload needs a full bind, which redraws everything anyway, so
                    // the loop stops here.
                    onBindViewHolder(holder, position);
                    return;
                }
            }
            TemplateListViewHolder holder_ = (TemplateListViewHolder) holder;
            if (selectionChanged) {
                boolean selected = position == selectedIndex;
                holder_.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
            if (info != null) {
                DownloadState status = info.state;
                holder_.updateStatus(status, info.progress);
            }
            return;
        }
        onBindViewHolder(holder, position);
    }

    public void updateDownloadStatusAt(int index, DownloadState status, int progress) {
        if (index < 0 || index >= getItemCount()) {
            return;
        }

        Log.d("IntellectActivity", "updateDownloadStatusAt " + index + ", status=" + status);
        TempleteInfoItem item = items.get(index);
        item.downloadStatus = status;
        item.downloadProgress = progress;
        // A range of one with a payload, giving the same partial redraw as notifyItemChanged with
        // that payload.
        notifyItemRangeChanged(index, 1, new DownloadStatusInfo(status, progress));
    }

    public void selectItem(int index) {
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        // Selecting the row that is already selected does nothing, unlike setSelectedPosition,
        // which always notifies both rows.
        if (index != selectedIndex) {
            int prevSelection = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(prevSelection, 0);
            notifyItemChanged(selectedIndex, 0);
        }
    }
}
