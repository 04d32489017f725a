/*
 * Shows media libraries as full-width RecyclerView cards, each with a cover image, a name and a
 * video count. A tap does not change the list. It posts a MediaLibraryEvent carrying the tapped
 * item to the default EventBus, and the subscribers there decide what happens next. Row views are
 * looked up once at creation into a RelativeCardBinding that the holder keeps.
 */
package app.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.edithome.panel.model.MediaLibraryItem;
import app.search.material.MediaLibraryEvent;
import app.ui.binding.RelativeCardBinding;
import app.image.loader.ImageLoader;
import app.helpers.Helpers;
import org.greenrobot.eventbus.EventBus;
import com.iqiyi.fry.util.ScreenUtils;

/**
 * 列表 - 媒体库
 */
public final class MediaLibraryAdapter extends RecyclerView.Adapter {

    public final ArrayList<MediaLibraryItem> items = new ArrayList<>();

    // adapter

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MediaLibraryViewHolder holder = (MediaLibraryViewHolder) viewHolder;
        MediaLibraryItem item = items.get(position);
        Helpers.lookupConfigured(
                ImageLoader.with(holder.binding.imageView),
                item.cover,
                R.drawable.bg_round_corner,
                R.drawable.bg_round_corner
        ).into(holder.binding.imageView);
        holder.binding.titleText.setText(item.name);
        // The count is joined to a fixed suffix by string concatenation, so a count of 3 gives "3"
        // followed by that suffix.
        holder.binding.subtitleText.setText(item.materialsCount + "个视频");

        // A new listener is set on each bind, so a recycled card posts the item it currently
        // shows.
        holder.itemView.setOnClickListener((view) -> MediaLibraryViewHolder.onItemClick(item, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collect_media_library_item_layout, parent, false);
        // Views are checked in the order item_arrow, item_icon, item_name, item_num, item_root.
        // The first one missing is named in the exception, and later lookups are skipped.
        ImageView itemArrow = (ImageView) view.findViewById(R.id.item_arrow);
        String missingId;
        if (itemArrow != null) {
            ImageView itemIcon = (ImageView) view.findViewById(R.id.item_icon);
            if (itemIcon != null) {
                TextView itemName = (TextView) view.findViewById(R.id.item_name);
                if (itemName != null) {
                    TextView itemNum = (TextView) view.findViewById(R.id.item_num);
                    if (itemNum != null) {
                        ConstraintLayout itemRoot = (ConstraintLayout) view.findViewById(R.id.item_root);
                        if (itemRoot != null) {
                            // The inflated root must be a RelativeLayout, otherwise this cast
                            // throws ClassCastException.
                            RelativeCardBinding binding = new RelativeCardBinding((RelativeLayout) view, itemArrow,
                                    itemIcon, itemName, itemNum, itemRoot);
                            MediaLibraryViewHolder holder = new MediaLibraryViewHolder(binding);
                            // Each card's actionLayout is resized once, at creation, to the screen
                            // width from ScreenUtils and a height from Helpers.dipToPx(79). Bind
                            // does not recompute it, so a holder keeps the width measured when it
                            // was created.
                            ViewGroup.LayoutParams lp = binding.actionLayout.getLayoutParams();
                            lp.width = ScreenUtils.Companion.getScreenWidth();
                            lp.height = Helpers.dipToPx(79);
                            binding.actionLayout.setLayoutParams(lp);
                            return holder;
                        }
                        missingId = "itemRoot";
                    } else {
                        missingId = "itemNum";
                    }
                } else {
                    missingId = "itemName";
                }
            } else {
                missingId = "itemIcon";
            }
        } else {
            missingId = "itemArrow";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static final class MediaLibraryViewHolder extends RecyclerView.ViewHolder {

        public final RelativeCardBinding binding;

        public MediaLibraryViewHolder(@NonNull RelativeCardBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        /**
         * The view argument is not read; only the item travels with the event.
         */
        public static final void onItemClick(MediaLibraryItem item, View view) {
            EventBus.getDefault().post(new MediaLibraryEvent(item));
        }
    }
}
