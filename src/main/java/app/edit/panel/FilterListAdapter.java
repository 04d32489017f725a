/*
 * Adapter for a list of MusesFilter rows that derives each row from three states: downloading
 * (downloadingFilters), ready (addedFilters or the chain category) and highlighted
 * (selectedPosition). A click records the filter in selectedFilter and notifies clickCallback. For
 * an uncached filter, the click also marks it downloading so its row shows progressView. When the
 * caller later reports the download through onFilterDownloaded, the filter moves to addedFilters,
 * and if it is still selectedFilter its row becomes the highlighted position. The row whose id
 * equals TRANSITION_NONE_FLAG is drawn with only topLayout visible.
 */
package app.edit.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelperKt;
import app.ui.binding.ProgressOverlayBinding2;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class FilterListAdapter extends RecyclerView.Adapter {
    /**
     * Rows shown, by position. Nothing in this class adds to this list, so whoever changes it must
     * notify the adapter.
     */
    public final List<MusesFilter> filters = new ArrayList<>();
    /**
     * Filters whose download completed through onFilterDownloaded; rows for these bind without
     * coverImage.
     */
    public final List<MusesFilter> addedFilters = new ArrayList<>();
    /**
     * Filters marked as downloading by a click on an uncached item. While a filter is contained
     * here, its row shows and starts progressView and shows bottomLayout.
     */
    public final ArrayList<MusesFilter> downloadingFilters = new ArrayList<>();

    /**
     * Filter from the last handled click, set even before it is downloaded. onFilterDownloaded
     * compares against it to decide whether to move the highlight.
     */
    public MusesFilter selectedFilter;
    /**
     * -1 means no row is highlighted. That value equals RecyclerView.NO_POSITION, which matters
     * for the early return in onItemClicked.
     */
    public int selectedPosition = -1;

    public FilterListAdapter.FilterClickCallback clickCallback;

    /**
     * When changeSelection is false, the filter stays in downloadingFilters, is not added to
     * addedFilters, and only notifyDataSetChanged() runs.
     */
    public final void onFilterDownloaded(int position, MusesFilter projectFilter, boolean changeSelection) {
        Intrinsics.checkNotNullParameter(projectFilter, "musesFilter");

        // Removing the filter from downloadingFilters stops its progress view on the next bind,
        // and adding it to addedFilters hides coverImage.
        if (changeSelection) {
            this.downloadingFilters.remove(projectFilter);
            this.addedFilters.add(projectFilter);

            // The highlight moves only when the finished filter is the one last clicked. A
            // download that finishes after another filter was picked leaves the selection alone.
            if (Intrinsics.areEqual(this.selectedFilter, projectFilter)) {
                this.selectPosition(position);
            }

        }
        // A full refresh runs in both cases, so every row rebinds from the updated lists.
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing when the position is unchanged. Otherwise the old position is redrawn and the new
     * one is refreshed.
     */
    public final void selectPosition(int position) {
        // Example: moving from 2 to 5 rebinds row 2 without the mask and row 5 with it. Both calls
        // carry no payload, so the three-argument bind does a full rebind of each row.
        int selectedPosition = this.selectedPosition;
        if (selectedPosition != position) {
            this.selectedPosition = position;
            this.notifyItemChanged(selectedPosition);
            this.notifyItemRangeChanged(position, 1, null);
        }

    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each child is looked up in a fixed order, and the first missing one is named in the
        // exception. For example, a layout lacking both filterDownloadMask and filterItemName
        // reports filterDownloadMask.
        View view = ViewUtils2.getLayoutInflater(parent).inflate(R.layout.view_filter_list_item, parent, false);
        ImageView filterAdd = (ImageView) view.findViewById(R.id.filterAdd);
        String missingId;
        if (filterAdd != null) {
            FrameLayout filterAddMask = (FrameLayout) view.findViewById(R.id.filterAddMask);
            if (filterAddMask != null) {
                ImageView filterDownloadIcon = (ImageView) view.findViewById(R.id.filterDownloadIcon);
                if (filterDownloadIcon != null) {
                    FrameLayout filterDownloadMask = (FrameLayout) view.findViewById(R.id.filterDownloadMask);
                    if (filterDownloadMask != null) {
                        JDProgressView filterDownloadProgress = (JDProgressView) view.findViewById(R.id.filterDownloadProgress);
                        if (filterDownloadProgress != null) {
                            View filterItemMask = view.findViewById(R.id.filterItemMask);
                            if (filterItemMask != null) {
                                TextView filterItemName = (TextView) view.findViewById(R.id.filterItemName);
                                if (filterItemName != null) {
                                    ImageView filterItemNone = (ImageView) view.findViewById(R.id.filterItemNone);
                                    if (filterItemNone != null) {
                                        ImageView filterItemThumb = (ImageView) view.findViewById(R.id.filterItemThumb);
                                        if (filterItemThumb != null) {
                                            // The layout root is cast to FrameLayout, so the item
                                            // layout's root must be one or this throws
                                            // ClassCastException.
                                            FrameLayout root = (FrameLayout) view;
                                            ProgressOverlayBinding2 binding = new ProgressOverlayBinding2(root, filterAdd,
                                                    filterAddMask, filterDownloadIcon, filterDownloadMask,
                                                    filterDownloadProgress, filterItemMask, filterItemName,
                                                    filterItemNone, filterItemThumb);
                                            Intrinsics.checkNotNullExpressionValue(binding, "inflate(parent.layoutInflater, parent, false)");
                                            return new FilterViewHolder(binding);
                                        }
                                        missingId = "filterItemThumb";
                                    } else {
                                        missingId = "filterItemNone";
                                    }
                                } else {
                                    missingId = "filterItemName";
                                }
                            } else {
                                missingId = "filterItemMask";
                            }
                        } else {
                            missingId = "filterDownloadProgress";
                        }
                    } else {
                        missingId = "filterDownloadMask";
                    }
                } else {
                    missingId = "filterDownloadIcon";
                }
            } else {
                missingId = "filterAddMask";
            }
        } else {
            missingId = "filterAdd";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // A null entry binds nothing and leaves the recycled views as they were last bound.
        MusesFilter musesFilter = this.filters.get(position);
        if (musesFilter != null) {
            MusesFilter it = musesFilter;
            // Stored so the click handler knows which filter this row shows.
            viewHolder.filter = it;
            // Ids are compared after unboxing, and a null id or category counts as neither special
            // case.
            boolean noFilter = it.getFilterId() != null && it.getFilterId() == TRANSITION_NONE_FLAG;
            // A chain-category item counts as added even if it was never downloaded, so it never
            // shows coverImage.
            boolean hasAdded = addedFilters.contains(it) || it.getCategoryId() != null && it.getCategoryId() == TRANSITION_CHAIN_FLAG;

            // Each branch sets the visibility of all eight bound views, because holders are
            // recycled and would otherwise keep state from another row.
            if (noFilter) {
                View view = viewHolder.binding.doneIcon;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterItemThumb");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.cancelIcon;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterItemNone");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.coverImage;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadIcon");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.progressView;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadProgress");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.bottomLayout;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadMask");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.percentText;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterItemName");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.maskView;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterItemMask");
                view.setVisibility(View.GONE);
                view = viewHolder.binding.topLayout;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterAddMask");
                view.setVisibility(View.VISIBLE);
            } else {
                View addMask = viewHolder.binding.topLayout;
                Intrinsics.checkNotNullExpressionValue(addMask, "viewBinding.filterAddMask");
                addMask.setVisibility(View.GONE);
                TextView name = viewHolder.binding.percentText;
                Intrinsics.checkNotNullExpressionValue(name, "");
                name.setVisibility(View.VISIBLE);
                name.setText((CharSequence) it.getName());
                View view = viewHolder.binding.coverImage;
                Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadIcon");
                // coverImage shows only while the filter is neither in addedFilters nor in the
                // chain category.
                view.setVisibility(hasAdded ? View.GONE : View.VISIBLE);
                View mask = viewHolder.binding.maskView;
                // The mask marks the highlighted row.
                mask.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                view = viewHolder.binding.cancelIcon;
                view.setVisibility(View.GONE);
                ImageView thumb = viewHolder.binding.doneIcon;
                Intrinsics.checkNotNullExpressionValue(thumb, "");
                thumb.setVisibility(View.VISIBLE);
                // Chain-category items use a bundled drawable instead of a remote image; all
                // others load getExampleFilterUrl as a circle-cropped image.
                if (it.getCategoryId() != null && it.getCategoryId() == TRANSITION_CHAIN_FLAG) {
                    AppHelperKt.loadImageRes(thumb, R.drawable.ic_color_chain_filter_default, null, 2);
                } else {
                    AppHelperKt.loadImageUrl(thumb, it.getExampleFilterUrl(), CircleThumbnailLoader.INSTANCE);
                }

                // progressView is started or stopped together with its visibility, so a recycled
                // holder does not keep animating for a row that is not downloading.
                if (this.downloadingFilters.contains(it)) {
                    view = viewHolder.binding.progressView;
                    Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadProgress");
                    view.setVisibility(View.VISIBLE);
                    viewHolder.binding.progressView.start();
                    view = viewHolder.binding.bottomLayout;
                    Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadMask");
                    view.setVisibility(View.VISIBLE);
                } else {
                    view = viewHolder.binding.progressView;
                    Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadProgress");
                    view.setVisibility(View.GONE);
                    viewHolder.binding.progressView.stop();
                    view = viewHolder.binding.bottomLayout;
                    Intrinsics.checkNotNullExpressionValue(view, "viewBinding.filterDownloadMask");
                    view.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        FilterListAdapter.FilterViewHolder viewHolder = (FilterListAdapter.FilterViewHolder) holder;
        // No payload means a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(viewHolder, position);
        } else if (Intrinsics.areEqual(payloads.get(0), 0)) {
            boolean selected = position == this.selectedPosition;
            viewHolder.binding.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (!selected) {
                viewHolder.binding.bottomLayout.setVisibility(View.GONE);
                viewHolder.binding.progressView.stop();
            }
        }
    }

    /**
     * Inner class, so the click handler can reach the adapter's lists, selection and callback.
     */
    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final ProgressOverlayBinding2 binding;
        /**
         * Filter bound to this holder; it stays null until the first bind with a non-null entry.
         */
        public MusesFilter filter;

        public FilterViewHolder(ProgressOverlayBinding2 viewBinding) {
            super(viewBinding.root);
            Intrinsics.checkNotNullParameter(FilterListAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
            this.binding = viewBinding;
            viewBinding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FilterListAdapter.FilterViewHolder.onItemClicked(FilterListAdapter.this, FilterViewHolder.this, view);
                }
            });
        }

        public static final void onItemClicked(FilterListAdapter this$0, FilterListAdapter.FilterViewHolder this$1, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");

            // Clicking the item at selectedPosition does nothing.
            if (this$0.selectedPosition == this$1.getBindingAdapterPosition()) {
                // Because selectedPosition starts at -1, which equals NO_POSITION, a click on a
                // holder without an adapter position also stops here as long as nothing is
                // highlighted.
                return;
            }

            // The selection is recorded before the callback runs, but selectedPosition is not
            // touched here; moving the highlight is left to selectPosition.
            MusesFilter selected = this$0.selectedFilter = this$1.filter;
            FilterListAdapter.FilterClickCallback callback = this$0.clickCallback;
            // The callback receives the same filter, which may be null, together with the current
            // adapter position.
            if (callback != null)
                callback.onFilterClick(selected, this$1.getBindingAdapterPosition());
            MusesFilter filter = this$1.filter;
            if (filter == null) {
                return;
            }
            boolean downloaded = filter.getCached();

            // An uncached filter is marked as downloading, and its row is redrawn.
            if (!downloaded) {
                // The contains check keeps a filter from being listed twice when it is clicked
                // again during its download.
                if (!this$0.downloadingFilters.contains(filter))
                    this$0.downloadingFilters.add(filter);
                // Rebinding the row makes it show progressView and bottomLayout.
                this$0.notifyItemChanged(this$1.getBindingAdapterPosition());
            }
        }
    }

    public interface FilterClickCallback {
        void onFilterClick(MusesFilter filter, int position);
    }

    /**
     * Filter id of the row drawn by the noFilter branch, with only topLayout visible.
     */
    static final long TRANSITION_NONE_FLAG = -1L;
    /**
     * Category id that is treated as added and shown with the bundled chain drawable.
     */
    static final long TRANSITION_CHAIN_FLAG = 2001666666L;
}
