/*
 * Pages SeriesWrapper results into two kinds of rows: clip tiles with a cover, a duration, a
 * download progress bar and either a numbered check mark or a template-add button, and description
 * rows with a text label. Each clip holder gets three click listeners. The check-mark click, and
 * the template-add click when clipFilter accepts the clip, both end by clicking the tile root, so
 * onItemClick moves the highlight, flips isLoading and calls the SelectionListener. Check clicks
 * edit the shared ClipSelectionStore, whose order numbers the check marks, and onClipChanged
 * rebinds the affected rows when that store reports a change. selectedPosition and pendingClip
 * carry the highlight from one bind to the next.
 */
package app.search.advanced;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.TimeFormatter;
import app.helper.AppHelperKt;
import app.mediapicker.select.event.ClipCheckedEvent;
import r.l.h.h0.u.c.c.picker.ItemSelector;
import app.search.advanced.model.ClipSelectionStore;
import app.search.advanced.model.ItemType;
import app.search.advanced.model.SearchItem;
import app.search.advanced.model.SeriesDescription;
import app.search.advanced.model.SeriesWrapper;
import app.ui.binding.SquareCheckBinding;
import app.ui.binding.SquareItemBinding;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.widget.SquareFrameLayout;
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import org.greenrobot.eventbus.EventBus;

import fingerprint.core.FingerPrintUtils;

import java.util.List;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import common.view.ViewUtils2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AdvancedSearchAdapter extends PagedListAdapter<SeriesWrapper, SimpleViewHolder> implements ClipSelectionStore.ClipChangeListener {
    /**
     * When true, each check-mark click that finds the mark checked posts a ClipCheckedEvent on the
     * default EventBus.
     */
    public final boolean emitEvents;
    /**
     * Clip to highlight once its row is bound; it is matched by clipId and then cleared, so it
     * takes effect only once.
     */
    public VideoClipVO pendingClip;
    /**
     * In single-select mode a check click drops earlier picks, and onClipChanged removes the
     * highlight when it meets an unselected row.
     */
    public boolean singleSelect;
    /**
     * Gates template-add clicks; while it is null, no template-add click is accepted.
     */
    public ItemSelector clipFilter;
    /**
     * Adapter position of the highlighted row; -1 means no row is highlighted.
     */
    public int selectedPosition;
    public SelectionListener selectionListener;
    /**
     * Copied into each clip holder when the holder is created, so changing it later affects only
     * holders made afterwards.
     */
    public boolean templateMode;
    /**
     * Selection shared by all check marks: a clipsById entry marks a clip as picked, and
     * indexOfClip gives the zero-based number shown on its mark.
     */
    public ClipSelectionStore selection;

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, int position, List list) {
        Intrinsics.checkNotNullParameter(simpleViewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // A non-empty payload list leaves the row as it is; only payload-free notifications, such
        // as this adapter's notifyItemChanged(int) calls, reach the full bind.
        if (!list.isEmpty()) {
            return;
        }
        this.onBindViewHolder(simpleViewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        ItemType itemType;
        SeriesWrapper seriesWrapper = (SeriesWrapper) getItem(position);
        // A null item, such as a paging placeholder, or a null type falls through to 0, the clip
        // layout.
        if (seriesWrapper == null || (itemType = seriesWrapper.type) == null) {
            itemType = null;
        }
        if (Intrinsics.areEqual(itemType, ItemType.ClipType.INSTANCE)) {
            return 0;
        }
        if (Intrinsics.areEqual(itemType, ItemType.DescriptionType.INSTANCE)) {
            return 1;
        }
        // Any ItemType other than the two known singletons throws, so a new type needs a case here
        // and in onCreateViewHolder.
        if (itemType != null) {
            throw new NoWhenBranchMatchedException();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        SeriesWrapper seriesWrapper = (SeriesWrapper) getItem(position);
        if (seriesWrapper != null) {
            SearchItem searchItem = seriesWrapper.actual;
            switch (this.getItemViewType(position)) {
                default: {
                    break;
                }
                case 1: {
                    // The item type, the item class and the holder class must all agree; on any
                    // mismatch the row is left untouched.
                    if (Intrinsics.areEqual(seriesWrapper.type, ItemType.DescriptionType.INSTANCE) && searchItem instanceof SeriesDescription && viewHolder instanceof SeriesViewHolder) {
                        SeriesViewHolder seriesHolder = (SeriesViewHolder) viewHolder;
                        SeriesDescription series = (SeriesDescription) searchItem;
                        Intrinsics.checkNotNullParameter(series, "series");
                        seriesHolder.binding.label.setText(series.desc);
                        return;
                    }
                    return;
                }
                case 0: {
                    if (!Intrinsics.areEqual(seriesWrapper.type, ItemType.ClipType.INSTANCE) || !(searchItem instanceof VideoClipVO) || !(viewHolder instanceof ClipViewHolder)) break;
                    VideoClipVO clip = (VideoClipVO) searchItem;
                    // A result of -1 is read as not selected; any other value is the clip's place
                    // in the selection.
                    int clipIndex = this.selection.indexOfClip(clip);
                    VideoClipVO pending = this.pendingClip;
                    // This must run before selected is computed. When pendingClip has clipId 42
                    // and that clip binds at position 7, selectedPosition becomes 7 and this same
                    // bind draws the highlight.
                    if (pending != null && pending.clipId == clip.clipId) {
                        this.selectedPosition = position;
                        this.pendingClip = null;
                    }
                    ClipViewHolder clipHolder = (ClipViewHolder) viewHolder;
                    boolean checked = clipIndex != -1;
                    boolean selected = this.selectedPosition == position;
                    boolean downloading = seriesWrapper.isDownloading;
                    boolean loading = seriesWrapper.isLoading;
                    Intrinsics.checkNotNullParameter(clip, "videoClip");
                    JDImageView coverImage = clipHolder.binding.coverImage;
                    // PlaceholderRequest is passed as the request customizer, so it supplies the
                    // placeholder and error drawable for the cover.
                    AppHelperKt.loadImage(coverImage, clip.staticCoverUrl, PlaceholderRequest.INSTANCE);
                    clipHolder.binding.selectionIndicator.setText(TimeFormatter.formatDuration(clip.totalDuration));
                    View progressView = clipHolder.binding.progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressView, "binding.progressBar");
                    // 0 and 8 are View.VISIBLE and View.GONE. The bar shows while the wrapper is
                    // downloading or loading, for example after onItemClick sets isLoading.
                    progressView.setVisibility(downloading || loading ? 0 : 8);
                    // Template mode shows durationText and hides okText, so no selection number
                    // appears; otherwise the reverse happens, and okText carries the number.
                    if (clipHolder.showTemplateAdd) {
                        View templateAdd = clipHolder.binding.durationText;
                        Intrinsics.checkNotNullExpressionValue(templateAdd, "binding.templateAdd");
                        templateAdd.setVisibility(0);
                        View checkMark = clipHolder.binding.okText;
                        Intrinsics.checkNotNullExpressionValue(checkMark, "binding.checkMark");
                        checkMark.setVisibility(8);
                    } else {
                        View templateAdd = clipHolder.binding.durationText;
                        Intrinsics.checkNotNullExpressionValue(templateAdd, "binding.templateAdd");
                        templateAdd.setVisibility(8);
                        View checkMark = clipHolder.binding.okText;
                        Intrinsics.checkNotNullExpressionValue(checkMark, "binding.checkMark");
                        checkMark.setVisibility(0);
                        clipHolder.binding.okText.setChecked(checked);
                        if (checked) {
                            // clipIndex is zero-based, so the third clip in the selection (index
                            // 2) shows "3".
                            clipHolder.binding.okText.setText(String.valueOf(clipIndex + 1));
                        } else {
                            // Unchecked rows get an empty label, so a recycled view does not keep
                            // an old number.
                            clipHolder.binding.okText.setText("");
                        }
                    }
                    // The highlight drawable goes on the selected row only and is cleared with
                    // resource 0 on every other row, because holders are reused across positions.
                    if (selected) {
                        clipHolder.binding.foregroundMask.setBackgroundResource(R.drawable.bg_hash_tag_selected_bounds);
                        return;
                    }
                    clipHolder.binding.foregroundMask.setBackgroundResource(0);
                }
            }
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // For clip tiles, each required child is looked up in turn, and the first one missing ends
        // in a NullPointerException that names it.
        if (viewType == 0) {
            View view = ViewUtils2.getLayoutInflater(parent).inflate(R.layout.advanced_search_vh_item, parent, false);
            JDOKCheckedTextView checkMark = (JDOKCheckedTextView) view.findViewById(R.id.checkMark);
            String missingId;
            if (checkMark != null) {
                TextView durationTv = (TextView) view.findViewById(R.id.durationTv);
                if (durationTv != null) {
                    JDProgressView progressView = (JDProgressView) view.findViewById(R.id.progressView);
                    if (progressView != null) {
                        View selectedBounds = view.findViewById(R.id.selectedBounds);
                        if (selectedBounds != null) {
                            ImageView templateAdd = (ImageView) view.findViewById(R.id.template_add);
                            if (templateAdd != null) {
                                JDImageView thumbnailIv = (JDImageView) view.findViewById(R.id.thumbnailIv);
                                if (thumbnailIv != null) {
                                    SquareCheckBinding binding = new SquareCheckBinding((SquareFrameLayout) view, checkMark, durationTv, progressView, selectedBounds, templateAdd, thumbnailIv);
                                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026      false\n            )");
                                    ClipViewHolder holder = new ClipViewHolder(binding);
                                    holder.showTemplateAdd = this.templateMode;
                                    // The root listener is the common end point: the other two
                                    // listeners finish by calling performClick on it.
                                    holder.binding.rootLayout.setOnClickListener(clicked -> onItemClick(this, holder, clicked));
                                    holder.binding.durationText.setOnClickListener(clicked -> onTemplateAddClick(this, holder, clicked));
                                    holder.binding.okText.setOnClickListener(clicked -> onCheckMarkClick(this, holder, clicked));
                                    return holder;
                                }
                                missingId = "thumbnailIv";
                            } else {
                                missingId = "templateAdd";
                            }
                        } else {
                            missingId = "selectedBounds";
                        }
                    } else {
                        missingId = "progressView";
                    }
                } else {
                    missingId = "durationTv";
                }
            } else {
                missingId = "checkMark";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Any view type other than 0 or 1 throws UnsupportedOperationException.
        if (viewType != 1) {
            throw new UnsupportedOperationException("");
        }
        View view = ViewUtils2.getLayoutInflater(parent).inflate(R.layout.advanced_search_vh_series, parent, false);
        TextView seriesIndex = (TextView) view.findViewById(R.id.seriesIndex);
        if (seriesIndex == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("seriesIndex"));
        }
        SquareItemBinding binding = new SquareItemBinding((SquareFrameLayout) view, seriesIndex);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026      false\n            )");
        return new SeriesViewHolder(binding);
    }

    @Override
    public void onClipChanged(ClipSelectionStore.ClipChange operation, VideoClipVO videoClip) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(videoClip, "videoClip");
        PagedList<SeriesWrapper> currentList = this.getCurrentList();
        // The list is null before any list is submitted, and then nothing is rebound.
        if (currentList == null) {
            return;
        }
        int size = currentList.size();
        // Walks every position, so the cost grows with the list size; null entries and description
        // rows skip the clip checks.
        for (int index = 0; index < size; index++) {
            SeriesWrapper seriesWrapper = currentList.get(index);
            SearchItem searchItem = seriesWrapper == null ? null : seriesWrapper.actual;
            VideoClipVO clip = searchItem instanceof VideoClipVO ? (VideoClipVO) searchItem : null;
            if (clip != null) {
                Intrinsics.checkNotNullParameter(clip, "element");
                // Each row whose clip is still selected is rebound, so after an add or a remove
                // the numbers on all check marks follow the new order.
                if (this.selection.clipsById.containsKey(clip.clipId)) {
                    this.notifyItemChanged(index);
                }
            }
            // The changed clip itself is rebound even if it has just left the selection, which
            // clears its number.
            if (clip != null && clip.clipId == videoClip.clipId) {
                this.notifyItemChanged(index);
            } else if (this.singleSelect && clip != null) {
                Intrinsics.checkNotNullParameter(clip, "element");
                if (!this.selection.clipsById.containsKey(clip.clipId)) {
                    this.selectedPosition = -1;
                    this.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Starts with an empty ClipSelectionStore and no highlighted row.
     */
    public AdvancedSearchAdapter(boolean emitEvents) {
        super(SeriesWrapper.DIFF_CALLBACK);
        this.emitEvents = emitEvents;
        this.selection = new ClipSelectionStore();
        this.selectedPosition = -1;
    }

    // bit 0 of the mask selects the default (false) for emitEvents
    public AdvancedSearchAdapter(boolean emitEvents, int mask) {
        super(SeriesWrapper.DIFF_CALLBACK);
        this.emitEvents = (mask & 1) != 0 ? false : emitEvents;
        this.selection = new ClipSelectionStore();
        this.selectedPosition = -1;
    }

    /**
     * Passes mask 1, so emitEvents is false.
     */
    public AdvancedSearchAdapter() {
        this(false, 1);
    }

    /**
     * Handles the template-add click. It resolves the row from the holder's current adapter
     * position, accepts only clip rows, and asks clipFilter.canSelect about an Item built from the
     * clip. If the clip is accepted, it clicks the tile root so onItemClick runs; a null
     * clipFilter or a refusal ends with no effect.
     */
    public static final void onTemplateAddClick(AdvancedSearchAdapter advancedSearchAdapter, ClipViewHolder clipViewHolder, View view) {
        Intrinsics.checkNotNullParameter(advancedSearchAdapter, "this$0");
        Intrinsics.checkNotNullParameter(clipViewHolder, "$this_apply");
        SeriesWrapper seriesWrapper = (SeriesWrapper) advancedSearchAdapter.getItem(clipViewHolder.getAdapterPosition());
        if (seriesWrapper == null) {
            return;
        }
        SearchItem searchItem = seriesWrapper.actual;
        if (Intrinsics.areEqual(seriesWrapper.type, ItemType.ClipType.INSTANCE) && searchItem instanceof VideoClipVO) {
            ItemSelector clipFilter = advancedSearchAdapter.clipFilter;
            boolean accepted = false;
            if (clipFilter != null) {
                if (clipFilter.canSelect(Item.Companion.fromVideoClip((VideoClipVO) searchItem))) {
                    accepted = true;
                }
            }
            if (accepted) {
                clipViewHolder.binding.rootLayout.performClick();
            }
        }
    }

    /**
     * Branches on the check mark's checked state at the moment of the click. Checked adds the clip
     * to the selection and labels it with its 1-based order; unchecked removes it and blanks the
     * label. Either way it ends by clicking the tile root, so the row also becomes highlighted.
     */
    public static final void onCheckMarkClick(AdvancedSearchAdapter advancedSearchAdapter, ClipViewHolder clipViewHolder, View view) {
        Intrinsics.checkNotNullParameter(advancedSearchAdapter, "this$0");
        Intrinsics.checkNotNullParameter(clipViewHolder, "$this_apply");
        SeriesWrapper seriesWrapper = (SeriesWrapper) advancedSearchAdapter.getItem(clipViewHolder.getAdapterPosition());
        if (seriesWrapper == null) {
            return;
        }
        SearchItem searchItem = seriesWrapper.actual;
        if (Intrinsics.areEqual(seriesWrapper.type, ItemType.ClipType.INSTANCE) && searchItem instanceof VideoClipVO) {
            if (clipViewHolder.binding.okText.isChecked()) {
                // The event is posted before the selection changes.
                if (advancedSearchAdapter.emitEvents) {
                    EventBus.getDefault().post(new ClipCheckedEvent());
                }
                // Single-select empties clipsById before the add, so earlier picks are dropped.
                if (advancedSearchAdapter.singleSelect) {
                    advancedSearchAdapter.selection.clipsById.clear();
                }
                ClipSelectionStore selection = advancedSearchAdapter.selection;
                VideoClipVO clip = (VideoClipVO) searchItem;
                selection.addClip(clip);
                clipViewHolder.binding.okText.setText(String.valueOf(advancedSearchAdapter.selection.indexOfClip(clip) + 1));
            } else {
                advancedSearchAdapter.selection.removeClip((VideoClipVO) searchItem);
                clipViewHolder.binding.okText.setText("");
            }
            clipViewHolder.binding.rootLayout.performClick();
        }
    }

    /**
     * Moves the highlight to the clicked row. For example, with the previous highlight at 3 and a
     * click at 5, row 3 gets isLoading false, row 5 gets isLoading true, both rows are rebound,
     * and the listener receives 5 and that row's wrapper.
     */
    public static final void onItemClick(AdvancedSearchAdapter advancedSearchAdapter, ClipViewHolder clipViewHolder, View view) {
        Intrinsics.checkNotNullParameter(advancedSearchAdapter, "this$0");
        Intrinsics.checkNotNullParameter(clipViewHolder, "$this_apply");
        int previousPosition = advancedSearchAdapter.selectedPosition;
        advancedSearchAdapter.selectedPosition = clipViewHolder.getAdapterPosition();
        // previousPosition is -1 before the first click, and getItem throws for it; the catch
        // passes that to FingerPrintUtils.logThrowable and lets the click go on.
        try {
            SeriesWrapper seriesWrapper = (SeriesWrapper) advancedSearchAdapter.getItem(previousPosition);
            if (seriesWrapper != null) {
                seriesWrapper.isLoading = false;
            }
        }
        catch (Throwable throwable) {
            FingerPrintUtils.logThrowable(throwable);
        }
        SeriesWrapper seriesWrapper = (SeriesWrapper) advancedSearchAdapter.getItem(advancedSearchAdapter.selectedPosition);
        if (seriesWrapper != null) {
            seriesWrapper.isLoading = true;
        }
        advancedSearchAdapter.notifyItemChanged(previousPosition);
        advancedSearchAdapter.notifyItemChanged(advancedSearchAdapter.selectedPosition);
        // The item is read again at the holder's current position; if it is null, the listener is
        // not called.
        SeriesWrapper clickedItem = (SeriesWrapper) advancedSearchAdapter.getItem(clipViewHolder.getAdapterPosition());
        if (clickedItem == null) {
            return;
        }
        SelectionListener selectionListener = advancedSearchAdapter.selectionListener;
        if (selectionListener != null) {
            selectionListener.onItemSelected(advancedSearchAdapter.selectedPosition, clickedItem);
        }
    }

    /**
     * Receives the highlighted position and its wrapper after each tile click.
     */
    public interface SelectionListener {
        void onItemSelected(int position, SeriesWrapper item);
    }

}
