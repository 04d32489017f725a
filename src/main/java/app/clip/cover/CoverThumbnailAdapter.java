/*
 * Shows a fixed number of bitmap thumbnails in a RecyclerView, each item sized from picSize. The
 * slot count is fixed at construction, but itemList starts empty and is filled separately, so the
 * list can show more slots than there are loaded bitmaps. Binding fills a slot from itemList by
 * position or clears it. onCreateViewHolder sizes each item view once, and onBindViewHolder only
 * sets the image.
 */
package app.clip.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CoverThumbnailAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Width at index 0 and height at index 1. These are applied to each item view's layout params,
     * so the array needs at least two entries.
     */
    public final int[] picSize;
    /**
     * Fixed slot count, returned by getItemCount whatever the size of itemList.
     */
    public final int itemCount;
    /**
     * Bitmaps in slot order: index i fills position i. It starts empty, and adding bitmaps does
     * not redraw slots that are already bound until the adapter is notified.
     */
    public final ArrayList<Bitmap> itemList;

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ThumbnailViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Looked up once per holder, so later binds do not search the view tree again.
            this.thumbnail = (ImageView) view.findViewById(com.bun.miitmdid.R.id.icon);
        }
    }

    public CoverThumbnailAdapter(Context context, int[] picSize, int itemCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(picSize, "picSize");
        this.context = context;
        this.picSize = picSize;
        this.itemCount = itemCount;
        this.itemList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Example: itemCount 10 with 4 bitmaps loaded shows 10 slots, of which positions 4 to 9
        // are blank.
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(thumbnailViewHolder, "holder");
        // Positions beyond the loaded bitmaps are cleared. A recycled holder shows no bitmap until
        // its own one is in itemList.
        if (position < this.itemList.size()) {
            Object bitmap = this.itemList.get(position);
            Intrinsics.checkNotNullExpressionValue(bitmap, "itemList[position]");
            Intrinsics.checkNotNullParameter((Bitmap) bitmap, "bitmap");
            thumbnailViewHolder.thumbnail.setImageBitmap((Bitmap) bitmap);
        } else {
            thumbnailViewHolder.thumbnail.setImageBitmap(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without a parent, so the layout's root params are lost and are replaced by the
        // params set below.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.cover_item_layout, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.….cover_item_layout, null)");
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(inflate);
        // Example: picSize {120, 160} makes each item 120 wide and 160 high in pixels.
        thumbnailViewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(this.picSize[0], this.picSize[1]));
        return thumbnailViewHolder;
    }
}
