/*
 * RecyclerView adapter for the list of clip materials, diffing VideoClipVO items with
 * VideoClipVO.ITEM_CALLBACK. Each item's selected flag picks its row type: selected items get a
 * group row and the others get a material row. A material row shows the cover, duration, download
 * state and standby state. The host must assign statusManager before any material row binds, and
 * may set selectionProvider to decide what group rows show. selectedPosition marks the highlighted
 * material row and starts at -1, meaning none.
 */
package app.oneclick.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.DiffListAdapter2;
import app.editor.menu.IntStringCallback;
import app.editor.menu.ItemViewHolder;
import app.editor.menu.OnItemClickListener;
import app.ui.binding.ClipPageBinding;
import app.ui.binding.ThreeTextBinding;
import app.util.ViewUtils2;

import com.bumptech.glide.Glide;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoClipAdapter extends DiffListAdapter2<VideoClipVO, RecyclerView.ViewHolder> {
    public static final VideoClipAdapter NONE = null;
    public static final VideoClipVO EMPTY_CLIP = new VideoClipVO();
    /**
     * Minimum usable clip length. A material row shows its warning when the clip's remaining
     * length is below it, so it shares the unit of endTime, startTime and startOffset.
     */
    public final int onceDuration;
    public final String title;
    /**
     * Clips already on standby. contains() on this list decides between the add and move buttons
     * and the standby tag, so it depends on VideoClipVO equality.
     */
    public List<VideoClipVO> standByClips;
    /**
     * Used only by group rows in selection state 1, where it controls the allVideoMaterial text.
     */
    public boolean groupMode;
    /**
     * Adapter index of the highlighted material row; -1 matches no row. Assigning it does not
     * redraw anything; refreshItem must be called for the old and new positions.
     */
    public int selectedPosition;
    /**
     * Must be assigned before any material row binds; getStatusManager throws while it is null.
     */
    public ClipStatusManager statusManager;
    /**
     * Optional. While it is null, group rows hide both the index and the title.
     */
    public SelectionStateProvider selectionProvider;
    public OnItemClickListener<VideoClipVO> clipSelector;
    public IntStringCallback scrollHolder;

    public VideoClipAdapter(
        int onceDuration,
        String title,
        List<VideoClipVO> standByVideoClips,
        boolean groupMode) {
        super(VideoClipVO.ITEM_CALLBACK);
        // A null title or a null clip list throws before any field is set.
        Intrinsics.checkNotNullParameter(title, "s2");
        Intrinsics.checkNotNullParameter(standByVideoClips, "standByVideoClips");

        this.onceDuration = onceDuration;
        this.title = title;
        this.standByClips = standByVideoClips;
        this.groupMode = groupMode;

        // No row starts highlighted.
        this.selectedPosition = -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for selected items and 0 for the rest; onCreateViewHolder treats any positive
        // type as a group row. A null item or a null selected flag throws here.
        VideoClipVO itemData = getItem(position);
        Boolean selected = itemData != null ? itemData.selected : null;
        Intrinsics.checkNotNull(selected);
        return selected ? 1 : 0;
    }

    /** Redraws the row at position (the selection highlight moves with selectedPosition). */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final ClipStatusManager getStatusManager() {
        ClipStatusManager statusManager = this.statusManager;
        if (statusManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusManager");
            throw null;
        }
        return statusManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final ItemViewHolder holder;
        // A positive type builds a group row. Each required view is looked up in turn, and the
        // first missing one is named in the thrown NullPointerException. For example, a layout
        // without videoClipIndex fails with "Missing required view with ID: videoClipIndex".
        if (viewType > 0) {
            View view = ViewUtils2.inflater(parent).inflate(R.layout.layout_step6_video_group, parent, false);
            TextView allVideoMaterial = (TextView) view.findViewById(R.id.allVideoMaterial);
            String missingId;
            if (allVideoMaterial != null) {
                TextView videoClipIndex = (TextView) view.findViewById(R.id.videoClipIndex);
                if (videoClipIndex != null) {
                    TextView videoGroupTitle = (TextView) view.findViewById(R.id.videoGroupTitle);
                    if (videoGroupTitle != null) {
                        // Assumes the layout root is a ConstraintLayout; any other root throws
                        // ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) view;
                        ThreeTextBinding groupBinding = new ThreeTextBinding(layout, allVideoMaterial, videoClipIndex, videoGroupTitle);
                        Intrinsics.checkNotNullExpressionValue(groupBinding, "inflate(parent.inflater(), parent, false)");
                        ClipViewHolder groupHolder = new ClipViewHolder(groupBinding);
                        holder = groupHolder;
                        View itemView = holder.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                        // Clicks on the whole row are throttled to one per 1000 ms and handled
                        // with the holder and this adapter.
                        ViewUtils2
                            .setThrottledClickListener(
                                itemView, 1000L, new ClipItemClickHandler2(groupHolder, this));
                        return holder;
                    }
                    missingId = "videoGroupTitle";
                } else {
                    missingId = "videoClipIndex";
                }
            } else {
                missingId = "allVideoMaterial";
            }
            String message = "Missing required view with ID: ".concat(missingId);
            throw new NullPointerException(message);
        }
        // Type 0 builds a material row, checking its ten child views in the same order-dependent
        // way.
        View view = ViewUtils2.inflater(parent).inflate(R.layout.layout_step6_video_material, parent, false);
        ImageView addToStandbyTag = (ImageView) view.findViewById(R.id.addToStandbyTag);
        String missingId;
        if (addToStandbyTag != null) {
            TextView addToStandbyTv = (TextView) view.findViewById(R.id.addToStandbyTv);
            if (addToStandbyTv != null) {
                JDProgressView downloadStatus = (JDProgressView) view.findViewById(R.id.downloadStatus);
                if (downloadStatus != null) {
                    ImageView downloadTag = (ImageView) view.findViewById(R.id.downloadTag);
                    if (downloadTag != null) {
                        TextView moveFromStandbyTv = (TextView) view.findViewById(R.id.moveFromStandbyTv);
                        if (moveFromStandbyTv != null) {
                            View onceVideoWarning = view.findViewById(R.id.onceVideoWarning);
                            if (onceVideoWarning != null) {
                                View selectedBounds = view.findViewById(R.id.selectedBounds);
                                if (selectedBounds != null) {
                                    TextView videoClipDurationTv = (TextView) view.findViewById(R.id.videoClipDurationTv);
                                    if (videoClipDurationTv != null) {
                                        ImageView videoCoverIv = (ImageView) view.findViewById(R.id.videoCoverIv);
                                        if (videoCoverIv != null) {
                                            TextView videoNameTv = (TextView) view.findViewById(R.id.videoNameTv);
                                            if (videoNameTv != null) {
                                                ConstraintLayout layout = (ConstraintLayout) view;
                                                ClipPageBinding layoutStep6VideoMaterialBinding = new ClipPageBinding(layout,
                                                        addToStandbyTag, addToStandbyTv, downloadStatus, downloadTag,
                                                        moveFromStandbyTv, onceVideoWarning, selectedBounds,
                                                        videoClipDurationTv, videoCoverIv, videoNameTv);
                                                Intrinsics.checkNotNullExpressionValue(layoutStep6VideoMaterialBinding, "inflate(parent.inflater(), parent, false)");
                                                ClipBindingViewHolder materialHolder = new ClipBindingViewHolder(layoutStep6VideoMaterialBinding);
                                                holder = materialHolder;
                                                View itemView = holder.itemView;
                                                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                                                // The row, the add-to-standby text and the
                                                // move-from-standby text each get their own handler,
                                                // all throttled to 1000 ms and given this adapter
                                                // and the holder.
                                                ViewUtils2
                                                    .setThrottledClickListener(
                                                        itemView, 1000L, new ClipItemLongClickHandler(materialHolder, this));
                                                TextView textView5 = materialHolder.binding.addToStandbyTv;
                                                Intrinsics.checkNotNullExpressionValue(textView5, "binding.addToStandbyTv");
                                                ViewUtils2
                                                    .setThrottledClickListener(
                                                        textView5, 1000L, new ClipItemPlusClickHandler(this, materialHolder));
                                                TextView textView6 = materialHolder.binding.moveFromStandbyTv;
                                                Intrinsics.checkNotNullExpressionValue(textView6, "binding.moveFromStandbyTv");
                                                ViewUtils2
                                                    .setThrottledClickListener(
                                                        textView6, 1000L, new MaterialClickListener(this, materialHolder));
                                                return holder;
                                            }
                                            missingId = "videoNameTv";
                                        } else {
                                            missingId = "videoCoverIv";
                                        }
                                    } else {
                                        missingId = "videoClipDurationTv";
                                    }
                                } else {
                                    missingId = "selectedBounds";
                                }
                            } else {
                                missingId = "onceVideoWarning";
                            }
                        } else {
                            missingId = "moveFromStandbyTv";
                        }
                    } else {
                        missingId = "downloadTag";
                    }
                } else {
                    missingId = "downloadStatus";
                }
            } else {
                missingId = "addToStandbyTv";
            }
        } else {
            missingId = "addToStandbyTag";
        }
        String message = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A holder that is not an ItemViewHolder throws ClassCastException here.
        RecyclerView.ViewHolder holder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoClipVO mVideoClipVO = getItem(position);
        holder.itemView.setTag(R.id.bind_item, mVideoClipVO);
        Boolean selected = mVideoClipVO != null ? mVideoClipVO.selected : null;
        // A null item or a null selected flag throws, as in getItemViewType.
        Intrinsics.checkNotNull(selected);
        if (selected) {
            // Selected items were created with type 1 as group rows, so this cast matches them.
            final ClipViewHolder groupHolder = (ClipViewHolder) holder;
            if (mVideoClipVO != null) {
                final SelectionStateProvider provider = this.selectionProvider;
                // With no provider the state is null, and it is handled like any unknown state.
                final Integer state = provider == null ? null : provider.getSelectedState();
                // State 1 shows the clip index, states 2 and 3 show the item's title, and null or
                // any other state hides both. 8 is View.GONE and 0 is View.VISIBLE. For example,
                // state 2 hides videoClipIndex and sets videoGroupTitle to the item's title.
                if (state == null || state != 1) {
                    if ((state == null || state != 3) && (state == null || state != 2)) {
                        groupHolder.binding.videoClipIndex.setVisibility(8);
                        groupHolder.binding.videoGroupTitle.setVisibility(8);
                    } else {
                        groupHolder.binding.videoClipIndex.setVisibility(8);
                        groupHolder.binding.videoGroupTitle.setVisibility(0);
                        groupHolder.binding.videoGroupTitle.setText(mVideoClipVO.title);
                    }
                } else {
                    groupHolder.binding.videoClipIndex.setVisibility(0);
                    groupHolder.binding.videoGroupTitle.setVisibility(8);
                    Integer order = mVideoClipVO.order;
                    // Only a positive order gets an index label. For example, order 2 formats
                    // video_index with 2, while a null, zero or negative order hides the label.
                    if (order != null && order > 0) {
                        groupHolder.binding.videoClipIndex.setVisibility(0);
                        groupHolder.binding.videoClipIndex.setText(holder.itemView.getContext().getString(R.string.video_index, order));
                        // In group mode, a group with an index hides the allVideoMaterial text.
                        // Outside group mode that text is not touched here.
                        if (this.groupMode) {
                            View playerLayout = groupHolder.binding.allVideoMaterial;
                            Intrinsics.checkNotNullExpressionValue(playerLayout, "groupHolder.binding.allVideoMaterial");
                            playerLayout.setVisibility(8);
                        }
                    } else {
                        groupHolder.binding.videoClipIndex.setVisibility(8);
                        // In group mode, a group without an index shows allVideoMaterial in the
                        // duration colour, with its compound drawables removed.
                        if (this.groupMode) {
                            TextView textView3 = groupHolder.binding.allVideoMaterial;
                            textView3.setTextColor(ContextCompat.getColor(textView3.getContext(), R.color.text_duration));
                            groupHolder.binding.allVideoMaterial.setCompoundDrawables(null, null, null, null);
                            groupHolder.binding.allVideoMaterial.setVisibility(0);
                        }
                    }
                }
            }
        } else if (mVideoClipVO != null) {
            // Unselected items were created with type 0 as material rows.
            ClipBindingViewHolder episodeHolder = (ClipBindingViewHolder) holder;

            View selectedBounds = episodeHolder.binding.selectedBounds;
            Intrinsics.checkNotNullExpressionValue(selectedBounds, "episodeHolder.binding.selectedBounds");
            // Only the row at selectedPosition shows its highlight bounds.
            selectedBounds.setVisibility(selectedPosition == position ? 0 : 8);

            // The name formats clip_pattern with the raw adapter position, so the first row passes
            // 0.
            episodeHolder.binding.videoNameTv.setText(holder.itemView.getResources().getString(R.string.clip_pattern, position));

            View playerLayout = episodeHolder.binding.videoClipDurationTv;
            Intrinsics.checkNotNullExpressionValue(playerLayout, "episodeHolder.binding.videoClipDurationTv");
            playerLayout.setVisibility(0);
            episodeHolder.binding.videoClipDurationTv.setText(mVideoClipVO.getDurationFormatted());

            ImageView imageView2 = episodeHolder.binding.videoCoverIv;
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the static cover URL into the view, center-cropped.
            Glide.with(imageView2).load(mVideoClipVO.staticCoverUrl).into(imageView2);

            JDProgressView dlStatus = episodeHolder.binding.downloadStatus;
            Intrinsics.checkNotNullExpressionValue(dlStatus, "episodeHolder.binding.downloadStatus");
            // The progress view is visible only while isDownloaded reports true for the clip.
            dlStatus.setVisibility(getStatusManager().isDownloaded(mVideoClipVO) ? 0 : 8);

            ImageView dlTag = episodeHolder.binding.downloadTag;
            Intrinsics.checkNotNullExpressionValue(dlTag, "episodeHolder.binding.downloadTag");
            // downloadTag is visible whenever isStandBy is false.
            dlTag.setVisibility(!getStatusManager().isStandBy(mVideoClipVO) ? 0 : 8);

            TextView addTv = episodeHolder.binding.addToStandbyTv;
            Intrinsics.checkNotNullExpressionValue(addTv, "episodeHolder.binding.addToStandbyTv");
            // The add and move texts appear only on the highlighted row of a standby clip, and
            // never both at once: add when the clip is not in standByClips, move when it is. For
            // example, a highlighted standby clip already in the list shows move only.
            addTv.setVisibility(getStatusManager().isStandBy(mVideoClipVO) && selectedPosition == position && !standByClips.contains(mVideoClipVO) ? 0 : 8);

            TextView moveTv = episodeHolder.binding.moveFromStandbyTv;
            Intrinsics.checkNotNullExpressionValue(moveTv, "episodeHolder.binding.moveFromStandbyTv");
            moveTv.setVisibility(getStatusManager().isStandBy(mVideoClipVO) && selectedPosition == position && standByClips.contains(mVideoClipVO) ? 0 : 8);

            ImageView markTag = episodeHolder.binding.addToStandbyTag;
            Intrinsics.checkNotNullExpressionValue(markTag, "episodeHolder.binding.addToStandbyTag");
            // The tag marks every standby clip already in standByClips, whether or not its row is
            // highlighted.
            markTag.setVisibility(getStatusManager().isStandBy(mVideoClipVO) && standByClips.contains(mVideoClipVO) ? 0 : 8);

            // Shown when the remaining clip length is below the required duration
            View onceVideoWarning = episodeHolder.binding.onceVideoWarning;
            Intrinsics.checkNotNullExpressionValue(onceVideoWarning, "episodeHolder.binding.onceVideoWarning");
            // Remaining length is endTime minus startTime minus startOffset. For example, 8000
            // minus 2000 minus 1000 leaves 5000. The warning then shows with onceDuration 6000 but
            // not with 5000, because the comparison is strict.
            onceVideoWarning.setVisibility(mVideoClipVO.endTime - mVideoClipVO.startTime - mVideoClipVO.startOffset < this.onceDuration ? 0 : 8);
        }
    }

    /**
     * Source of per-clip status for material rows. Each material bind calls isDownloaded once and
     * isStandBy four times.
     */
    public interface ClipStatusManager {
        boolean isDownloaded(VideoClipVO clip);

        boolean isStandBy(VideoClipVO clip);
    }

    /**
     * Supplies the state that decides what group rows show: 1 shows the index, 2 or 3 shows the
     * title, and any other value shows neither.
     */
    public interface SelectionStateProvider {
        int getSelectedState();
    }
}
