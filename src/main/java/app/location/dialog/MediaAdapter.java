/*
 * Binds a cursor of media rows to square thumbnail cells in a RecyclerView and reports taps to an
 * ItemCallback. onCreateViewHolder inflates each cell and, while itemSize is still 0, takes the
 * size from a cell's width. onBindViewHolder turns the current cursor row into an Item, loads its
 * URI with Glide and attaches a click listener that goes through dispatchItemClick. callback has
 * to be assigned before any cell is tapped.
 */
package app.location.dialog;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BindingViewHolder;
import app.mediapicker.BaseCursorAdapter;
import app.ui.binding.SquareImageBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.widget.SquareFrameLayout;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

public final class MediaAdapter extends BaseCursorAdapter {
    /**
     * Receiver of taps; dispatchItemClick throws if this is still null when a cell is clicked.
     */
    public ItemCallback callback;
    /**
     * Edge length in pixels for thumbnail loading; 0 means unknown, in which case
     * onCreateViewHolder measures a cell and binding requests no override size.
     */
    public int itemSize;

    public interface ItemCallback {
        void onItemClick(Item item);
    }

    public MediaAdapter(int i, Cursor cursor, int i2) {
        super(cursor);
        int mask = i2 & 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Item emptyItem = Item.EMPTY;
        // Built from the row the cursor points at right now; the click listener below captures
        // this Item, so each cell reports the row it was bound to, not wherever the cursor moves
        // later.
        Item fromCursor = Item.Companion.fromCursor(cursor);
        ImageView imageView = ((SquareImageBinding) ((BindingViewHolder) viewHolder).binding).image;
        RequestBuilder request = Glide.with(imageView).load(fromCursor.getUri());
        RequestBuilder requestBuilder = (RequestBuilder) request.placeholder((int) R.drawable.default_portrait_blackbg);
        int i = R.drawable.default_portrait_blackbg;
        RequestBuilder requestBuilder2 = (RequestBuilder) requestBuilder.error(i);
        // Only a positive size is passed to override; while itemSize is 0 no target size is
        // requested here.
        if (this.itemSize > 0) {
            requestBuilder2.override(this.itemSize);
        }
        request.into(imageView);
        viewHolder.itemView.setOnClickListener(view -> dispatchItemClick(this, fromCursor, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates without attaching (false) because RecyclerView adds the cell itself; a layout
        // lacking thumbnailIv ends in the NullPointerException at the bottom.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_head_pic, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.thumbnailIv);
        if (imageView != null) {
            SquareImageBinding squareImageBinding = new SquareImageBinding((SquareFrameLayout) inflate, imageView);
            Intrinsics.checkNotNullExpressionValue(squareImageBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
            if (this.itemSize == 0) {
                View view = squareImageBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(view, "binding.root");
                // Take the item size from the first laid-out cell, or wait for its layout
                if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested()) {
                    view.addOnLayoutChangeListener(new ItemSizeLayoutListener(this));
                } else {
                    this.itemSize = view.getWidth();
                }
            }
            return new BindingViewHolder(squareImageBinding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat("thumbnailIv"));
    }

    /**
     * Tap handler for a bound cell: forwards the captured Item to callback, or throws
     * UninitializedPropertyAccessException naming callBack if none was set.
     */
    public static final void dispatchItemClick(MediaAdapter mediaAdapter, Item item, View view) {
        Intrinsics.checkNotNullParameter(mediaAdapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        ItemCallback itemCallback = mediaAdapter.callback;
        if (itemCallback != null) {
            itemCallback.onItemClick(item);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("callBack");
            throw null;
        }
    }

    @Override
    public int getItemViewType(int i, Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        return 1;
    }
}
