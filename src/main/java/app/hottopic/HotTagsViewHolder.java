/*
 * Shows a horizontally scrolled list of hot hashtags with a trailing load-state footer, and
 * reports each tag's exposure and clicks. The holder builds its adapter, attaches it to the bound
 * RecyclerView and subscribes to the view model's load state with the fragment's view lifecycle,
 * so updates stop when that view is destroyed. Each state change finishes any running footer load
 * and rebinds the footer row. Tag rows fill themselves from the paged list and hand clicks to the
 * externally set tagClickListener.
 */
package app.hottopic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.jiandan.R;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.analytics.PingbackReporter;
import app.helper.AppHelperKt;
import app.chat.net.LoadStatus;
import app.chat.net.NetworkState;
import app.editor.menu.SpacingItemDecoration;
import app.ui.binding.IconTextBinding2;
import app.ui.binding.SmartRefreshListBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class HotTagsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set from outside after construction; while it is null, tag taps do nothing. It receives a
     * null feed, the adapter position and the tapped tag.
     */
    public Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> tagClickListener;
    public final SmartRefreshListBinding binding;
    public final HotTagAdapter adapter;
    public final Fragment fragment;
    public final HashTagViewModel2 viewModel;

    public HotTagsViewHolder(SmartRefreshListBinding binding, HashTagViewModel2 viewModel, Fragment fragment) {
        super(binding.rootView);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.binding = binding;
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.adapter = new HotTagAdapter();
        this.binding.recyclerView.setAdapter(this.adapter);
        SmartRefreshLayout smartRefreshLayout = this.binding.refreshLayout;
        // Pull refresh and automatic load-more are switched off here; the only footer handling in
        // this class is finishing a load in onLoadStateChanged.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        this.binding.recyclerView.addItemDecoration(new SpacingItemDecoration(15, 10, 15));
        // The observer is bound to the fragment's view lifecycle, so the holder must be created
        // while the fragment's view exists, or getViewLifecycleOwner throws.
        this.viewModel.loadState.observe(this.fragment.getViewLifecycleOwner(), networkState -> onLoadStateChanged(this, networkState));
    }

    // Finishes a pending footer load and refreshes the footer item with the new status.
    public static final void onLoadStateChanged(HotTagsViewHolder hotTagsViewHolder, NetworkState networkState) {
        Intrinsics.checkNotNullParameter(hotTagsViewHolder, "this$0");
        SmartRefreshHorizontal smartRefreshHorizontal = hotTagsViewHolder.binding.refreshLayout;
        Intrinsics.checkNotNullExpressionValue(smartRefreshHorizontal, "binding.refreshLayout");
        // Only a load the layout is still showing is finished; the footer status update below
        // happens either way.
        if (AppHelperKt.isFooterLoading(smartRefreshHorizontal)) {
            hotTagsViewHolder.binding.refreshLayout.finishLoadMore(true);
        }
        HotTagAdapter hotTagAdapter = hotTagsViewHolder.adapter;
        LoadStatus loadStatus = networkState.status;
        if (hotTagAdapter != null) {
            Intrinsics.checkNotNullParameter(loadStatus, "status");
            hotTagAdapter.footerStatus = loadStatus;
            // The footer always sits at the last position, for example index 4 when four tags are
            // loaded, or 0 when none are.
            hotTagAdapter.notifyItemChanged(hotTagAdapter.getItemCount() - 1);
            return;
        }
        throw null;
    }

    /**
     * Merges the paged tag list and one footer row into a single adapter; footerStatus stays EMPTY
     * until the first load state arrives.
     */
    public final class HotTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LoadStatus footerStatus = LoadStatus.EMPTY;
        public final AsyncPagedListDiffer<HashTagItem> tagList;

        public HotTagAdapter() {
            Intrinsics.checkNotNullParameter(HotTagsViewHolder.this, "this$0");
            HashTagItem hashTagItem = HashTagItem.EMPTY;
            DiffUtil.ItemCallback<HashTagItem> diffCallback = HashTagItem.DIFF_CALLBACK;
            // The differ computes list diffs off the main thread with HashTagItem.DIFF_CALLBACK
            // and reports the changes to this adapter.
            this.tagList = new AsyncPagedListDiffer<>(this, diffCallback);
        }

        // One extra position at the end holds the load-state footer.
        @Override
        public int getItemCount() {
            return this.tagList.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 marks a tag and 1 the footer: with three tags, positions 0 to 2 are tags
            // and position 3 is the footer.
            return position < this.tagList.getItemCount() ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Object obj;
            // Positions past the paged list bind the current footer status, so the holder's view
            // type decides which branch below runs; the casts rely on getItemViewType matching
            // this split.
            if (position < this.tagList.getItemCount()) {
                obj = this.tagList.getItem(position);
            } else {
                obj = this.footerStatus;
            }
            if (obj instanceof HashTagItem) {
                HotTagItemViewHolder hotTagItemViewHolder = (HotTagItemViewHolder) holder;
                HashTagItem hashTagItem = (HashTagItem) obj;
                Intrinsics.checkNotNullParameter(hashTagItem, "item");
                hotTagItemViewHolder.tag = hashTagItem;
                hotTagItemViewHolder.tagId = String.valueOf(hashTagItem.id);
                ImageView imageView = hotTagItemViewHolder.binding.imageView;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.tagImg");
                // Loads the tag icon with the placeholder applied while the request is pending.
                AppHelperKt.loadImageUrl(imageView, hashTagItem.icon, PlaceholderOptionsApplier.INSTANCE);
                // The title is shown with a leading hash, so a title of music reads #music.
                hotTagItemViewHolder.binding.textView.setText(Intrinsics.stringPlus("#", hashTagItem.title));
                // The holder itself is the click listener, so a rebind only changes which tag it
                // reports.
                hotTagItemViewHolder.binding.rootView.setOnClickListener(hotTagItemViewHolder);
            } else if (obj instanceof LoadStatus) {
                LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
                LoadStatus loadStatus = (LoadStatus) obj;
                Intrinsics.checkNotNullParameter(loadStatus, "status");
                // EMPTY and NO_MORE share the no-more result view, ERROR shows the failure one,
                // LOADING animates, and SUCCESS changes nothing.
                switch (loadStatus) {
                    case EMPTY:
                    case NO_MORE:
                        loadingFooterViewHolder.footerView.showResult(true, true);
                        return;
                    case LOADING:
                        LoadingFooterView loadingFooterView = loadingFooterViewHolder.footerView;
                        // A footer that is already animating is left alone, so repeated LOADING
                        // binds do not restart its timer; otherwise the message view is hidden and
                        // the start time recorded.
                        if (!loadingFooterView.animating) {
                            loadingFooterView.invalidate();
                            loadingFooterView.messageView.setVisibility(8);
                            loadingFooterView.animating = true;
                            loadingFooterView.startTime = System.currentTimeMillis();
                            loadingFooterView.dotPaint.setColor(loadingFooterView.backgroundColor);
                            return;
                        }
                        return;
                    case ERROR:
                        loadingFooterViewHolder.footerView.showResult(false, false);
                        return;
                    default:
                        return;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Type 0 inflates the tag layout and checks both child views by id, throwing a
            // NullPointerException that names any missing one. Any other type builds a loading
            // footer view in code.
            if (viewType == 0) {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hot_tag, viewGroup, false);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.tagImg);
                String missingId;
                if (imageView != null) {
                    TextView textView = (TextView) inflate.findViewById(R.id.tagTitle);
                    if (textView != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        IconTextBinding2 iconTextBinding2 = new IconTextBinding2(constraintLayout, imageView, textView);
                        Intrinsics.checkNotNullExpressionValue(iconTextBinding2, "inflate(LayoutInflater.f….context), parent, false)");
                        return new HotTagItemViewHolder(iconTextBinding2);
                    }
                    missingId = "tagTitle";
                } else {
                    missingId = "tagImg";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            return new LoadingFooterViewHolder(new LoadingFooterView(context, null, 2));
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Each time a tag row is attached it sends a block-show pingback with its adapter
            // position and tag id; footer rows send nothing, and rows scrolled back into view
            // report again.
            if (holder instanceof HotTagItemViewHolder) {
                PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
                PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "hottopic", "topic1", String.valueOf(((HotTagItemViewHolder) holder).getAdapterPosition()), null, ((HotTagItemViewHolder) holder).tagId, null, null, null, null, null, 1000);
            }
        }
    }

    public final class HotTagItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final IconTextBinding2 binding;
        public String tagId;
        public HashTagItem tag;

        public HotTagItemViewHolder(IconTextBinding2 iconTextBinding2) {
            super(iconTextBinding2.rootView);
            Intrinsics.checkNotNullParameter(HotTagsViewHolder.this, "this$0");
            Intrinsics.checkNotNullParameter(iconTextBinding2, "binding");
            this.binding = iconTextBinding2;
        }

        @Override
        public void onClick(View view) {
            Function3 function3 = HotTagsViewHolder.this.tagClickListener;
            if (function3 != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and that value is passed on unchanged.
                Integer valueOf = Integer.valueOf(getAdapterPosition());
                HashTagItem hashTagItem = this.tag;
                // A click before the first bind would throw here, but the listener is only
                // installed during bind, after the tag has been set.
                Intrinsics.checkNotNull(hashTagItem);
                function3.invoke(null, valueOf, hashTagItem);
            }
        }
    }
}
