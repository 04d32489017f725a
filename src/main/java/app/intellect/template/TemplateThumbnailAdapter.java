/*
 * RecyclerView adapter for the video segments of a template; each row shows a thumbnail loaded
 * from the video's path, its formatted duration, a lock mark and a selection mark. The constructor
 * sets selectedIndex and updateIndex moves it. An Integer 0 payload redraws only the selection
 * views, and anything else leads to a full bind. Clicks go to the PositionCallback: tapping
 * another row calls onItemRemoved with its position. Tapping the selected row calls onItemChanged
 * only if its video is mutable, and at most once per two seconds.
 */
package app.intellect.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.TimeFormatter;
import app.fry.FriedRequestBuilder;
import com.bumptech.glide.Glide;

public class TemplateThumbnailAdapter extends RecyclerView.Adapter {

    public PositionCallback templateClickListener;
    /**
     * updateVideos replaces this list by reference; null reads as an empty list.
     */
    public List<MuseTemplateBean.Video> templates = new ArrayList<>();

    public int selectedIndex;

    /** Shows these videos, all rows redrawn. */
    public final void updateVideos(List<MuseTemplateBean.Video> videos) {
        // The list is stored as given rather than copied, so later changes to it appear on the
        // next bind.
        templates = videos;
        notifyDataSetChanged();
    }

    /** Moves the selection to index; only the old and the new row are redrawn. */
    public final void updateIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // Payload 0 makes the partial bind redraw only the selection views; both rows are notified
        // even when index is unchanged.
        notifyItemChanged(old, 0);
        notifyItemChanged(index, 0);
    }

    public TemplateThumbnailAdapter(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public View selectedView;
        public View lockView;
        public View editView;
        public TextView durationView;

        public View contentView;
        public MuseTemplateBean.Video video;
        /**
         * Holds the video's mutable flag; true rows are drawn without the lock mark and can raise
         * onItemChanged.
         */
        public boolean locked;
        public int position = -1;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);

            this.contentView = itemView;

            this.thumbnailView = itemView.findViewById(R.id.templateThumbnail);
            this.selectedView = this.contentView.findViewById(R.id.templateThumbnailSelected);
            this.lockView = this.contentView.findViewById(R.id.templateThumbnailLock);
            this.editView = this.contentView.findViewById(R.id.templateThumbnailEdit);
            this.durationView = this.contentView.findViewById(R.id.templateThumbnailDuration);

            itemView.setOnClickListener(new View.OnClickListener() {

                public long lastClickTime;

                @Override
                public void onClick(View v) {
                    TemplateThumbnailAdapter adapter = getAdapter();
                    if (adapter.templateClickListener != null) {
                        // Example: on the selected row, a mutable video fires onItemChanged at
                        // most once per 2000 ms, and a tap on a non-mutable one is ignored. Any
                        // other row fires onItemRemoved at once.
                        if (position == adapter.selectedIndex) {
                            if(!locked) {
                                return;
                            } else {
                                if(System.currentTimeMillis() - lastClickTime > 2000) {
                                    lastClickTime = System.currentTimeMillis();
                                    getAdapter().templateClickListener.onItemChanged(position);
                                }
                            }
                        } else {
                            adapter.templateClickListener.onItemRemoved(position);
                        }
                    }
                }
            });
        }

        public static void setItemSelected(@NonNull ThumbnailViewHolder holder, boolean selected) {
            holder.updateSelectionVisibility(selected);
        }

        /**
         * A row that is both selected and locked shows the edit mark in place of the duration;
         * every other row shows the duration and no edit mark.
         */
        public final void updateSelectionVisibility(boolean selected) {
            this.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.editView.setVisibility(selected && locked ? View.VISIBLE : View.GONE);
            this.durationView.setVisibility(selected && locked ? View.GONE : View.VISIBLE);
        }

        final TemplateThumbnailAdapter getAdapter() {
            return TemplateThumbnailAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            // Only the first payload is read: if it is 0, the row gets a selection-only redraw
            // even when more payloads follow; otherwise it gets a full bind.
            Object payload = payloads.get(0);
            if (payload != null && payload instanceof Integer && (Integer) payload == 0) {
                ThumbnailViewHolder.setItemSelected((ThumbnailViewHolder) holder, position == selectedIndex);
                return;
            }
        }

        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (templates != null) {
            return templates.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        if (viewHolder == null) {
            throw new NullPointerException();
        }
        if(position < 0 || position >= viewHolder.getAdapter().getItemCount() ) {
            return;
        }

        final MuseTemplateBean.Video video = viewHolder.getAdapter().templates.get(position);
        if (video == null) {
            return;
        }
        viewHolder.position = position;
        viewHolder.video = viewHolder.getAdapter().templates.get(position);
        // A null path clears any image Glide loaded into this recycled view, so an earlier row's
        // thumbnail does not remain. An existing local file is loaded directly; otherwise the path
        // is passed to Glide as a string.
        if (viewHolder.video.path != null) {
            File thumbFile = new File(viewHolder.video.path);
            if (thumbFile.exists()) {
                Glide.with(viewHolder.thumbnailView).load(thumbFile)
                        .into(viewHolder.thumbnailView);
            } else {
                Glide.with(viewHolder.thumbnailView).load(viewHolder.video.path)
                        .into(viewHolder.thumbnailView);
            }
        } else {
            Glide.with(viewHolder.thumbnailView).clear(viewHolder.thumbnailView);
        }
        // locked must be set before updateSelectionVisibility below, which reads it.
        viewHolder.locked = viewHolder.video.mutable;
        if (viewHolder.locked) {
            viewHolder.lockView.setVisibility(View.GONE);
        } else {
            viewHolder.lockView.setVisibility(View.VISIBLE);
        }
        viewHolder.durationView.setText(TimeFormatter.formatDuration(viewHolder.video.duration));
        viewHolder.updateSelectionVisibility(viewHolder.position == viewHolder.getAdapter().selectedIndex);
    }

    @NonNull
    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = View.inflate(parent.getContext(), R.layout.view_intellect_template_thumbnail_item, null);
        ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(itemView);
        return viewHolder;
    }
}
