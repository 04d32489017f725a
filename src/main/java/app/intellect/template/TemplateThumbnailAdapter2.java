/*
 * A RecyclerView adapter for a strip of template video thumbnails. Binding loads each thumbnail
 * with Glide, from the local file when it exists and otherwise from the path string, then shows a
 * lock on immutable videos, shows the duration and applies the selection styling. A bind whose
 * first payload is 0 only refreshes the selection styling. A click on an unselected item calls
 * onItemRemoved with its position. A click on the selected item calls onItemChanged, but only when
 * that item is editable, and at most once per two seconds per holder. selectedPosition is never
 * changed here, so callers must update it and notify the adapter.
 */
package app.intellect.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.fry.FriedRequestBuilder;
import app.editor.TimeFormatter;

public class TemplateThumbnailAdapter2 extends RecyclerView.Adapter {
    public List<MuseTemplateBean.Video> videos = new ArrayList<>();
    public PositionCallback listener;
    public int selectedPosition;

    @Override
    public TemplateThumbnailViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new TemplateThumbnailViewHolder(View.inflate(parent.getContext(), R.layout.view_template_thumbnail_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TemplateThumbnailViewHolder) holder).bind(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        // A first payload of Integer 0 means a selection-only refresh; any other payload, or none,
        // falls back to a full bind.
        if (payloads != null && !payloads.isEmpty() && payloads.get(0) != null && payloads.get(0) instanceof Integer && (int)payloads.get(0) == 0) {
            ((TemplateThumbnailViewHolder) holder).select(position == selectedPosition);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        List<MuseTemplateBean.Video> list = videos;
        return list != null ? list.size() : 0;
    }

    public class TemplateThumbnailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until the first successful bind.
         */
        public int boundPosition = -1;
        public MuseTemplateBean.Video boundVideo;
        public boolean editable;

        public ImageView thumbnailView;
        public View selectedView;
        public View lockView;
        public View editView;
        public TextView durationView;

        public View itemView;

        public TemplateThumbnailViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumbnailView = itemView.findViewById(R.id.templateThumbnail);
            this.selectedView = itemView.findViewById(R.id.templateThumbnailSelected);
            this.lockView = itemView.findViewById(R.id.templateThumbnailLock);
            this.editView = itemView.findViewById(R.id.templateThumbnailEdit);
            this.durationView = itemView.findViewById(R.id.templateThumbnailDuration);

            itemView.setOnClickListener(new View.OnClickListener() {
                // Per-holder timestamp, shared by every item this holder is rebound to; starting
                // at 0 lets the first click through.
                long lastClickTime = 0L;

                @Override
                public void onClick(final View v) {
                    TemplateThumbnailAdapter2 adapter = adapter();
                    if (adapter.listener != null) {
                        if (boundPosition == adapter.selectedPosition) {
                            if (!editable) { // a selected item reacts only when it is editable
                                return;
                            }
                            // Example: after a click accepted at t=0 ms, a click at t=1500 is
                            // ignored, and one at t=2500 is accepted and becomes the new
                            // reference.
                            if (System.currentTimeMillis() - lastClickTime > 2000) {
                                lastClickTime = System.currentTimeMillis();
                                adapter().listener.onItemChanged(boundPosition);
                            }
                        } else {
                            adapter.listener.onItemRemoved(boundPosition);
                        }
                    }
                }
            });
        }

        final TemplateThumbnailAdapter2 adapter() {
            return TemplateThumbnailAdapter2.this;
        }


        void bind(int position) {
            // Out-of-range positions and null entries return early, so the holder keeps the
            // content from its previous bind.
            if (position < 0 || position >= adapter().getItemCount() || adapter().videos.get(position) == null) {
                return;
            }

            boundPosition = position;
            boundVideo = adapter().videos.get(position);

            // With a null path, nothing is loaded or cleared, so a recycled holder keeps its
            // previous image.
            if (boundVideo.path != null) {
                File p = new File(boundVideo.path);
                if (p.exists()) {
                    Glide.with(this.thumbnailView).asBitmap().load(p).into(this.thumbnailView);

                } else {
                    Glide.with(this.thumbnailView).asBitmap().load(boundVideo.path).into(this.thumbnailView);
                }
            }


            // editable is set before select() runs, so the selection styling uses this item's flag
            // rather than the previous one's.
            editable = boundVideo.mutable;
            lockView.setVisibility(editable ? View.GONE : View.VISIBLE);
            durationView.setText(TimeFormatter.formatDurationMs(boundVideo.duration));
            select(boundPosition == adapter().selectedPosition);
        }

        public final void select(final boolean select) {
            selectedView.setVisibility(select ? View.VISIBLE : View.GONE);
            // The edit marker takes the duration's place only when the item is both selected and
            // editable; otherwise the duration stays visible.
            editView.setVisibility(select && editable ? View.VISIBLE : View.GONE);
            durationView.setVisibility(select && editable ? View.GONE : View.VISIBLE);
        }
    }
}
