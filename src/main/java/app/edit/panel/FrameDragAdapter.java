/*
 * Backs a RecyclerView of clip thumbnails that can be reordered by dragging through
 * FrameDragHelper. Each row shows a clip's cover, a highlight when it is the selected index, and
 * small markers for music, text, stickers and special effects. The view holder's start callback
 * records where the drag began. onItemMove then reorders the clips list step by step and records
 * the target. The finish callback passes the moved clip and both positions to dragFinishListener,
 * clears the origin and the selection, and rebinds every row. The clips list is the adapter's only
 * data and is edited in place.
 */
package app.edit.panel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.effect.EditBindingClipModel;
import app.editor.menu.ItemViewHolder;
import app.helpers.Helpers;
import app.ui.binding.LinearStripBinding;
import com.iqiyi.jiandan.R;

import ui.slider.FrameDragHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FrameDragAdapter extends RecyclerView.Adapter implements FrameDragHelper.AdapterCallback {
    /**
     * Edited in place by the drag callbacks; every position field below is an index into this
     * list.
     */
    public final List<EditBindingClipModel> clips = new ArrayList<>();
    /**
     * -1 means no drag is in progress. It is set when a drag starts and reset after the drag
     * finishes.
     */
    public int dragFromPosition = -1;
    public int dragToPosition = -1;
    /**
     * Called when a drag finishes, with the clip now at the drop position, the start position and
     * the last target position.
     */
    public Function3<? super EditBindingClipModel, ? super Integer, ? super Integer, Unit> dragFinishListener;
    /**
     * Index of the row drawn with the selected background; -1 highlights none, and it is reset to
     * -1 when a drag finishes.
     */
    public int selectedIndex = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // A non-empty payload leaves the row as it is; only a full bind redraws it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.clips.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        LinearStripBinding binding = ((FrameDragViewHolder) holder).getBinding();
        EditBindingClipModel clip = this.clips.get(position);
        Intrinsics.checkNotNullParameter(clip, "bindingClip");
        binding.dragFrameCover.setImageBitmap(clip.coverIcon);
        // Visibility 0 shows a view and 8 (GONE) removes it from layout, so each marker appears
        // only when its list is non-null and non-empty.
        binding.dragFrameCoverSelectedBg.setVisibility(selectedIndex == position ? 0 : 8);
        Collection musics = clip.bindingMusic;
        boolean hasMusic = musics != null && !musics.isEmpty();
        int effectVisibility = 0;
        binding.dragMusicTail.setVisibility(hasMusic ? 0 : 8);
        Collection texts = clip.bindingTexts;
        boolean hasTexts = texts != null && !texts.isEmpty();
        binding.dragTextTail.setVisibility(hasTexts ? 0 : 8);
        Collection stickers = clip.bindingStickers;
        boolean hasStickers = stickers != null && !stickers.isEmpty();
        binding.dragStickerTail.setVisibility(hasStickers ? 0 : 8);
        Collection effects = clip.bindingSpecialEffect;
        boolean hasEffects = effects != null && !effects.isEmpty();
        View specialEffectTail = binding.dragSpecialEffectTail;
        // The effect marker follows the same rule: it starts as visible and becomes gone when the
        // clip has no effects.
        if (!hasEffects) {
            effectVisibility = 8;
        }
        specialEffectTail.setVisibility(effectVisibility);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = Helpers.inflateChecked(parent, R.layout.item_frame_drag, parent, false,
                "from(parent.context).inf…rame_drag, parent, false)");
        return new FrameDragViewHolder(itemView);
    }

    @Override // ui.slider.FrameDragHelper.AdapterCallback
    public void onItemMove(int from, int to) {
        Helpers.logWithInts("onItemMove, from=", from, ", to=", to, "FrameDrag");
        this.dragToPosition = to;
        // Adjacent swaps shift every clip between the two positions by one. Example: moving from 1
        // to 3 on [A,B,C,D] gives [A,C,B,D], then [A,C,D,B], so B lands at 3 and C and D each move
        // up one.
        if (from < to) {
            for (int index = from; index < to; index++) {
                Collections.swap(this.clips, index, index + 1);
            }
        } else {
            for (int index = from; index > to; index--) {
                Collections.swap(this.clips, index, index - 1);
            }
        }
        // One move notification matches the list change above, so the RecyclerView animates a
        // single item.
        notifyItemMoved(from, to);
    }

    @Override // ui.slider.FrameDragHelper.AdapterCallback
    public void onItemRemove(int position) {
        this.clips.remove(position);
    }

    public final class FrameDragViewHolder extends ItemViewHolder implements FrameDragHelper.ViewHolderCallback {
        /**
         * The binding is built from the item view on first access by FrameDragBindingFactory and
         * then reused.
         */
        public final Lazy bindingLazy;

        public FrameDragViewHolder(View view) {
            super(view);
            bindingLazy = kotlin.LazyKt.lazy(new FrameDragBindingFactory(view));
        }

        public final LinearStripBinding getBinding() {
            return (LinearStripBinding) this.bindingLazy.getValue();
        }

        @Override // ui.slider.FrameDragHelper.ViewHolderCallback
        public void onFrameDragFinish(int position) {
            StringBuilder message = Helpers.newBuilderOf("onFrameDragFinish, from=");
            message.append(FrameDragAdapter.this.dragFromPosition);
            message.append(", to=");
            Helpers.logIntBuilder(message, FrameDragAdapter.this.dragToPosition, "FrameDrag");
            // A finish reported at position -1 only logs and leaves the drag state unchanged.
            if (position != -1) {
                Function3 listener = FrameDragAdapter.this.dragFinishListener;
                if (listener != null) {
                    // The clip passed is the one now at position, after the moves made during the
                    // drag.
                    listener.invoke(FrameDragAdapter.this.clips.get(position), Integer.valueOf(FrameDragAdapter.this.dragFromPosition), Integer.valueOf(FrameDragAdapter.this.dragToPosition));
                }
                FrameDragAdapter.this.dragFromPosition = -1;
                FrameDragAdapter.this.selectedIndex = -1;
                // Every row is rebound because clearing the selection can change the highlight on
                // any of them.
                FrameDragAdapter.this.notifyDataSetChanged();
            }
        }

        @Override // ui.slider.FrameDragHelper.ViewHolderCallback
        public void onFrameDragStart(int position) {
            // Records where the drag began, also as the target until onItemMove updates it: a card
            // let go where it was picked up stays there.
            FrameDragAdapter.this.dragFromPosition = position;
            FrameDragAdapter.this.dragToPosition = position;
        }
    }
}
