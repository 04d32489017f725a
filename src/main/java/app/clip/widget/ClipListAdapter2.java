/*
 * Binds a list of VideoClipVO items into square ClipItemView cells for a RecyclerView, sizes them
 * by displayMode and decorates them according to two selection indices. The inherited
 * selectedPosition marks the clip whose cell loses its overlays; while it is set, every other cell
 * shows a coloured dot comparing it with that clip. selectedPosition2 only drives each cell's View
 * selected state. select and clearSelection notify every item without a payload, so each bound
 * cell is rebound in full, while a notification carrying SELECTION_PAYLOAD refreshes only the
 * selected state. onCreateViewHolder creates cells at largeItemSize and, while smallItemSize is
 * still 0, adds a one-shot pre-draw action to each new cell.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.JDColoredForegroundImageView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.jiandan.R;

import java.util.List;
import java.util.Objects;

import app.android.ActivityUtilsKt;
import app.editor.TimeFormatter;
import app.helper.AppHelperKt;
import app.ui.binding.CoverOverlayBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ClipListAdapter2 extends ClipListAdapter {
    /**
     * Edge length in pixels for cells in the Collapsed state. It stays 0 until assigned, and while
     * it is 0 every new cell gets the pre-draw action added in onCreateViewHolder.
     */
    public int smallItemSize;
    /**
     * Edge length in pixels for cells in the Expanded state and for every newly created cell. It
     * defaults to 68dp converted to pixels, so 204px at a density of 3.
     */
    public int largeItemSize = DEFAULT_ITEM_SIZE;
    public Function2<? super VideoClipVO, ? super Integer, Unit> onClipDelete;


    public Function2<? super VideoClipVO, ? super Integer, Unit> onClipSelected;
    public Function2<? super VideoClipVO, ? super Integer, Unit> onClipEdit;
    /**
     * Position of the cell that shows the View selected state, or -1 when no cell does. It is
     * separate from the inherited selectedPosition, which decides which clip is stripped of
     * overlays and compared against.
     */
    public int selectedPosition2 = -1;

    /**
     * Chooses between largeItemSize and smallItemSize when binding, and is passed to each
     * ClipItemView through setMode. Any state other than Expanded or Collapsed leaves the cell
     * size as it is.
     */
    public PanelState displayMode = PanelState.Expanded.INSTANCE;

    public static final ClipListAdapter2 NONE = null;

    public static final int DEFAULT_ITEM_SIZE = ActivityUtilsKt.dipToPx(68);
    public static int ITEM_SPACING = ActivityUtilsKt.dipToPx(15);

    /**
     * Identity marker for partial rebinds. areEqual falls back to Object.equals, so only this
     * exact instance matches, and a payload built elsewhere never triggers the selection-only
     * path.
     */
    public static final Object SELECTION_PAYLOAD = new Object();

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position, List payloads) {
        // When payloads is not empty, only the first entry is checked. If it is SELECTION_PAYLOAD,
        // the cell's selected state is set to whether it sits at selectedPosition2. Any other
        // payload leaves the cell untouched, and an empty list falls through to the full bind.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        boolean selected = true;
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            Object selectionPayload = SELECTION_PAYLOAD;
            if (Intrinsics.areEqual(payload, selectionPayload)) {
                View view = holder.itemView;
                if (this.selectedPosition2 != position) {
                    selected = false;
                }
                view.setSelected(selected);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Leaving edit mode drops the clip held for editing (the one a second click edits).
     */
    public void setEditing(boolean editing) {
        // Only the reset is handled here and nothing is notified, so cells keep their selected
        // look until they are rebound. Passing true changes nothing.
        if (!editing) {
            this.selectedPosition2 = -1;
        }
    }

    @Override
    public void select(int position) {
        // Notifying without a payload sends every bound cell through the full bind. That full pass
        // is needed because the overlays and change dots of all the other cells depend on which
        // clip is selected.
        this.selectedPosition = position;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void clearSelection() {
        // Setting -1 makes hasSelection false on the next full bind, so no cell shows a change dot
        // and no cell is stripped of overlays.
        this.selectedPosition = -1;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoClipVO videoClipVO = (VideoClipVO) this.items.get(position);
        int width = holder.itemView.getWidth();
        int height = holder.itemView.getHeight();
        ((ClipItemView) holder.itemView).setMode(this.displayMode);
        PanelState panelState = this.displayMode;
        if (Intrinsics.areEqual(panelState, PanelState.Expanded.INSTANCE)) {
            int largeSize = this.largeItemSize;
            if (!(width == largeSize || height == largeSize)) {
                ViewGroup.LayoutParams layoutParams = ((ClipItemView) holder.itemView).getLayoutParams();
                layoutParams.height = layoutParams.width = this.largeItemSize;
                ((ClipItemView) holder.itemView).setLayoutParams(layoutParams);
            }
        } else if (Intrinsics.areEqual(panelState, PanelState.Collapsed.INSTANCE)) {
            int smallSize = this.smallItemSize;
            if (!(width == smallSize || height == smallSize)) {
                ViewGroup.LayoutParams layoutParams2 = ((ClipItemView) holder.itemView).getLayoutParams();
                layoutParams2.height = layoutParams2.width = this.smallItemSize;
                ((ClipItemView) holder.itemView).setLayoutParams(layoutParams2);
            }
        }
        // The clip is stored in the view's tag under bind_item, so code holding only the view can
        // reach the clip it shows.
        holder.itemView.setTag(R.id.bind_item, videoClipVO);
        // When selectedPosition is not -1 it has to be a valid index, because getItem reads the
        // clip at that position to compare against.
        boolean hasSelection = this.selectedPosition != -1;
        VideoClipVO selectedItem = hasSelection ? getItem(this.selectedPosition) : null;
        boolean isSelectedItem = position == this.selectedPosition;
        View view = holder.itemView;
        // The selected state comes from selectedPosition2, not from selectedPosition, and it is
        // set here before the branches below read it back through clipItemView.isSelected().
        view.setSelected(this.selectedPosition2 == position);
        View view2 = holder.itemView;

        ClipItemView clipItemView = (ClipItemView) view2;
        Objects.requireNonNull(clipItemView);
        Intrinsics.checkNotNullParameter(videoClipVO, "videoClipVO");
        clipItemView.setVideoClip(videoClipVO);
        CoverOverlayBinding binding;
        // Each read of binding is null-checked and throws UninitializedPropertyAccessException if
        // the cell has not set it up yet. Video clips get a cleared foreground image, a dark
        // background, a visible cover and a transparent tint. Other clips load staticCoverUrl into
        // the foreground, hide the cover and apply a half-black tint.
        if (videoClipVO.isVideo()) {
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setImageResource(0);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setBackgroundResource(R.color.background_dark_6);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View placeHolder = binding.cover;
            Intrinsics.checkNotNullExpressionValue(placeHolder, "binding.placeHolder");
            placeHolder.setVisibility(0);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setForegroundColorRes(R.color.transparent);
        } else {
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            JDColoredForegroundImageView jDColoredForegroundImageView = binding.foreground;
            Intrinsics.checkNotNullExpressionValue(jDColoredForegroundImageView, "binding.clipCoverIv");
            AppHelperKt.loadImage(jDColoredForegroundImageView, videoClipVO.staticCoverUrl, PlaceholderLoader.instance);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setBackgroundResource(0);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View placeHolder = binding.cover;
            Intrinsics.checkNotNullExpressionValue(placeHolder, "binding.placeHolder");
            placeHolder.setVisibility(8);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setForegroundColorRes(R.color.black_alpha_50);
        }
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The title shows the clip's edit duration, formatted by TimeFormatter.
        binding.title.setText(TimeFormatter.formatDuration(videoClipVO.editInfo.duration));
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView = binding.icon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.clipForegroundIv");
        // All three icon images are reloaded on every bind, because recycled cells may have had
        // them hidden or changed by an earlier bind.
        AppHelperKt.loadImage$default(imageView, R.drawable.oncevideo_clip_icon_edit, null, 2);
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView2 = binding.closeIcon;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.volumeTag");
        AppHelperKt.loadImage$default(imageView2, R.drawable.oncevideo_icon_ost2, null, 2);
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView3 = binding.playIcon;
        Intrinsics.checkNotNullExpressionValue(imageView3, "binding.subtitleTag");
        AppHelperKt.loadImage$default(imageView3, R.drawable.oncevideo_icon_quzimu2, null, 2);
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View imageView4 = binding.closeIcon;
        Intrinsics.checkNotNullExpressionValue(imageView4, "binding.volumeTag");
        // closeIcon is shown only for clips with edit changes, and its visibility is recorded
        // under view_origin_visible before any branch below hides it. The tag therefore keeps the
        // visibility set by the clip's own state, even when the selection branches hide the icon
        // afterwards.
        imageView4.setVisibility(videoClipVO.hasEditChanges() ? 0 : 8);
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView5 = binding.closeIcon;
        Intrinsics.checkNotNullExpressionValue(imageView5, "binding.volumeTag");
        imageView5.setTag(R.id.view_origin_visible, Boolean.valueOf(imageView5.getVisibility() == 0));
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View imageView6 = binding.playIcon;
        Intrinsics.checkNotNullExpressionValue(imageView6, "binding.subtitleTag");
        // playIcon follows isRemoteSubtitled in the same way, and its tag is recorded before the
        // selection branches can hide it.
        imageView6.setVisibility(videoClipVO.isRemoteSubtitled() ? 0 : 8);
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView7 = binding.playIcon;
        Intrinsics.checkNotNullExpressionValue(imageView7, "binding.subtitleTag");
        imageView7.setTag(R.id.view_origin_visible, Boolean.valueOf(imageView7.getVisibility() == 0));
        binding = clipItemView.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The background is cleared on every bind so that a change dot left on a recycled cell
        // does not survive unless the comparison below sets it again.
        binding.background.setBackground(null);
        // The selected clip's cell loses its foreground image and tint, and all three icons are
        // hidden, whatever was loaded above.
        if (isSelectedItem) {
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setImageDrawable(null);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.foreground.setForegroundColor(0);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view3 = binding.icon;
            Intrinsics.checkNotNullExpressionValue(view3, "binding.clipForegroundIv");
            view3.setVisibility(8);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view4 = binding.closeIcon;
            Intrinsics.checkNotNullExpressionValue(view4, "binding.volumeTag");
            view4.setVisibility(8);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view5 = binding.playIcon;
            Intrinsics.checkNotNullExpressionValue(view5, "binding.subtitleTag");
            view5.setVisibility(8);
        } else if (hasSelection) {
            VideoClipVO videoClip = clipItemView.getVideoClip();
            if (selectedItem != null && videoClip != null) {
                // The marker dot shows how this clip differs from the selected one
                int computeChangeMode = selectedItem.computeChangeMode(videoClip) & 6;
                if (computeChangeMode == 2) {
                    binding = clipItemView.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.background.setBackgroundResource(R.drawable.ok_clip_dot_red);
                } else if (computeChangeMode == 4) {
                    binding = clipItemView.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.background.setBackgroundResource(R.drawable.ok_clip_dot_yellow);
                } else if (computeChangeMode == 6) {
                    binding = clipItemView.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.background.setBackgroundResource(R.drawable.ok_clip_dot_green);
                }
            }
            if (clipItemView.isSelected()) {
                binding = clipItemView.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view6 = binding.icon;
                Intrinsics.checkNotNullExpressionValue(view6, "binding.clipForegroundIv");
                view6.setVisibility(8);
                binding = clipItemView.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view7 = binding.title;
                Intrinsics.checkNotNullExpressionValue(view7, "binding.clipDuration");
                view7.setVisibility(0);
            }
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view8 = binding.closeIcon;
            Intrinsics.checkNotNullExpressionValue(view8, "binding.volumeTag");
            view8.setVisibility(8);
            binding = clipItemView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view9 = binding.playIcon;
            Intrinsics.checkNotNullExpressionValue(view9, "binding.subtitleTag");
            view9.setVisibility(8);
        } else {
            // With nothing selected, the selected state set earlier from selectedPosition2 is
            // kept, and the icon visibilities from the clip's own state stay in place.
            clipItemView.setSelected(clipItemView.isSelected());
        }
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        ClipItemView clipItemView = new ClipItemView(context);
        // Every new cell starts as a largeItemSize square. The bind step resizes it later if
        // displayMode is Collapsed.
        clipItemView.setLayoutParams(new ViewGroup.LayoutParams(this.largeItemSize, this.largeItemSize));
        ClipViewHolder viewHolder = new ClipViewHolder(clipItemView);
        ClipViewHolder viewHolder2 = viewHolder;
        // The one-shot listener runs LayoutWidthRunnable once, just before the cell's first draw,
        // when its size is known. The runnable gets the view, this adapter and the parent. It is
        // added only while smallItemSize is 0, so cells created after that value is set get no
        // listener.
        if (this.smallItemSize == 0) {
            View view = viewHolder2.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "this.itemView");
            Intrinsics.areEqual(OneShotPreDrawListener.add(view, new LayoutWidthRunnable(view, this, viewGroup)), "OneShotPreDrawListener.add(this) { action(this) }");
        }
        ClipItemView clipItemView2 = (ClipItemView) viewHolder2.itemView;
        // Click handling is installed once per holder. ClipSelectHandler receives the holder and
        // the adapter rather than a fixed position.
        ClipSelectHandler clickHandler = new ClipSelectHandler(viewHolder2, this);
        Objects.requireNonNull(clipItemView2);
        Intrinsics.checkNotNullParameter(clickHandler, "onClick");
        clipItemView2.clipClickCallback = clickHandler;
        return viewHolder2;
    }
}
