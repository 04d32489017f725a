/*
 * Backs a fixed list of five background-blur choices drawn from one image URL. Row 0 shows only
 * the default view. Rows 1 to 4 load backgroundUrl through Glide into the icon, each with a
 * BlurTransformation built from different arguments. selectedPosition decides which row shows the
 * mask, and changing it through setSelectedPosition or clearSelection triggers the rebinding that
 * redraws the masks. Each created row gets a TransitionItemClick holding this adapter.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;
import app.editor.BlurTransformation;
import app.main.ui.binding.ItemBackBlurBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BackBlurAdapter extends RecyclerView.Adapter<BackBlurAdapter.BackBlurViewHolder> {
    /**
     * Image shared by rows 1 to 4; while it is null those rows show the icon but start no load.
     */
    public String backgroundUrl;
    public BackBlurSelectionListener selectionListener;
    /**
     * Row index that carries the mask; 0 means the default row, which never shows the mask.
     */
    public int selectedPosition;

    public final class BackBlurViewHolder extends RecyclerView.ViewHolder {
        public final ItemBackBlurBinding binding;

        public BackBlurViewHolder(ItemBackBlurBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    public interface BackBlurSelectionListener {
        void onBackBlurSelected(int position);
    }

    public final void setSelectedPosition(int value) {
        this.selectedPosition = value;
        // Rebinds every row, so both the old and the new selection redraw their mask.
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        int lastSelected = this.selectedPosition;
        this.selectedPosition = 0;
        // Only the previously selected row needs rebinding, because row 0 returns before touching
        // the mask and so never shows one; e.g. selection 3 becomes 0 and only row 3 is refreshed.
        if (lastSelected != 0) {
            notifyItemChanged(lastSelected);
        }
    }

    @Override
    public void onBindViewHolder(BackBlurViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Stores the bound position on the row view under R.id.bind_item.
        holder.itemView.setTag(R.id.bind_item, Integer.valueOf(position));
        RequestBuilder<Drawable> request;
        Context context;
        // Row 0 hides the icon and mask, shows the default view and loads no image.
        if (position == 0) {
            View view = holder.binding.backBlurIcon;
            Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurIcon");
            view.setVisibility(8);
            view = holder.binding.backBlurMask;
            Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurMask");
            view.setVisibility(8);
            view = holder.binding.backBlurDefault;
            Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurDefault");
            view.setVisibility(0);
            return;
        }
        // Rows 1 to 4 reset all three views first, because a holder recycled from row 0 arrives
        // with the icon hidden and the default view shown.
        View view = holder.binding.backBlurIcon;
        Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurIcon");
        view.setVisibility(0);
        view = holder.binding.backBlurMask;
        Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurMask");
        view.setVisibility(8);
        view = holder.binding.backBlurDefault;
        Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurDefault");
        view.setVisibility(8);
        view = holder.binding.backBlurMask;
        Intrinsics.checkNotNullExpressionValue(view, "binding.backBlurMask");
        // The mask shows only on the row equal to selectedPosition; with selectedPosition 2, only
        // row 2 shows it.
        view.setVisibility(this.selectedPosition == position ? 0 : 8);
        if (this.backgroundUrl != null) {
            RequestBuilder<Drawable> transformed;
            // Rows 1 to 4 each use their own BlurTransformation arguments: row 1 passes 1 and 2,
            // and rows 2, 3 and 4 pass 10, 16 and 25 with 1, all with the transparent colour.
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            // This return is not reached while getItemCount stays 5; any other
                            // position would load nothing.
                            return;
                        }
                        request = Glide.with(holder.binding.backBlurIcon).load(this.backgroundUrl);
                        context = holder.binding.backBlurIcon.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "binding.backBlurIcon.context");
                        transformed = request.apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 25, 1, R.color.transparent)));
                    } else {
                        request = Glide.with(holder.binding.backBlurIcon).load(this.backgroundUrl);
                        context = holder.binding.backBlurIcon.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "binding.backBlurIcon.context");
                        transformed = request.apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 16, 1, R.color.transparent)));
                    }
                } else {
                    request = Glide.with(holder.binding.backBlurIcon).load(this.backgroundUrl);
                    context = holder.binding.backBlurIcon.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.backBlurIcon.context");
                    transformed = request.apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 10, 1, R.color.transparent)));
                }
            } else {
                request = Glide.with(holder.binding.backBlurIcon).load(this.backgroundUrl);
                context = holder.binding.backBlurIcon.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.backBlurIcon.context");
                transformed = request.apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 1, 2, R.color.transparent)));
            }
            // Whichever request was chosen above loads into the icon view.
            transformed.into(holder.binding.backBlurIcon);
        }
    }

    @Override
    public BackBlurViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BackBlurViewHolder holder = new BackBlurViewHolder(ItemBackBlurBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false));
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The click handler is attached once per created holder, not on each bind, and
        // TransitionItemClick receives this adapter.
        ViewUtils2.setOnClickListener$default(itemView, 0L, new TransitionItemClick(this), 1);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count is constant: the default row plus four blurred rows.
        return 5;
    }
}
