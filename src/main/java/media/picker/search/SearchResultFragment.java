/*
 * Shows the result page of a media search. It reads the request passed in its arguments into a
 * MaterialViewModel, starts the search on the IO dispatcher, and renders results in a three-column
 * grid below a preview video player. LiveData observers drive the view: the keyword fills the
 * title, a SUCCESS state reveals the content group, and each non-empty result batch is appended to
 * the adapter, with the first batch also previewing its first item. Calls must come in lifecycle
 * order, because onAttach supplies the view-model factory and onCreateView creates the binding
 * that every later method reads.
 */
package media.picker.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.chat.net.LoadStatus;
import app.di.AppComponent2;
import app.feed.share.BaseNotchFragment;
import app.media.model.Selectable;
import app.media.source.SelectableProvider;
import app.material.viewmodel.DoRequestSearchContinuationKt;
import app.material.viewmodel.MaterialViewModel;
import app.mediapicker.select.EndlessScrollListener;
import app.mediapicker.select.SearchResultAdapter;
import app.search.material.SearchData;
import app.settings.ViewModelFactory;
import app.ui.binding.VideoListBinding;
import app.ui.decoration.GridSpacingDecoration;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;
import com.iqiyi.fry.mediapicker.search.data.MediaSearchResultReqData;
import com.iqiyi.fry.ui.JDStatePtrListLayout;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.CommonVideoPlayer;
import com.iqiyi.jiandan.R;

import java.util.Arrays;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SearchResultFragment extends BaseNotchFragment {
    /**
     * Created in onCreateView. Every reader throws UninitializedPropertyAccessException, reported
     * as mViewBinding, while this is null, so no method that touches views may run before the view
     * exists.
     */
    public VideoListBinding viewBinding;
    /**
     * Replaced with a new adapter on every onViewCreated. showSearchResults and onViewCreated
     * throw if it is still null.
     */
    public SearchResultAdapter itemListAdapter;
    /**
     * Created only when it is null, so the same listener instance is added to each newly created
     * RecyclerView.
     */
    public EndlessScrollListener loadMoreListener;
    /**
     * Filled in onAttach from the host activity's dependency component. It stays null if the
     * activity is not a SelectableProvider or yields no Selectable, and in that case the first
     * view-model access throws.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Lazily resolves the MaterialViewModel from this fragment's own ViewModelStore using
     * viewModelFactory. Nothing is created until getViewModel is first called.
     */
    public final Lazy viewModel$delegate;

    public SearchResultFragment() {
        // The producer reads the factory only when the view model is first requested. Constructing
        // the fragment before onAttach therefore works, but that first request must come after
        // onAttach.
        Function0 viewModelFactoryProducer = () -> {
            ViewModelFactory factory = this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        };
        // FragmentProvider returns this fragment and ViewModelStoreProvider takes its store, so
        // the view model is kept in this fragment's own store rather than the activity's.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MaterialViewModel.class), new ViewModelStoreProvider(fragmentProvider), viewModelFactoryProducer);
    }

    /**
     * Called by LoadMoreListener on each load-more event. It throws NullPointerException for a
     * null fragment and otherwise returns at once.
     */
    public static final void assertViewCreated(SearchResultFragment searchResultFragment) {
        if (searchResultFragment == null) {
            throw null;
        }
    }

    /**
     * Called by RefreshAction when the list layout requests more data. It throws
     * NullPointerException for a null fragment and otherwise returns at once.
     */
    public static final void refreshData(SearchResultFragment searchResultFragment) {
        if (searchResultFragment == null) {
            throw null;
        }
    }

    /**
     * The first call triggers the lazy lookup, and it throws if viewModelFactory was never set.
     */
    public final MaterialViewModel getViewModel() {
        return (MaterialViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Entry point for ItemClickAction, so that a tapped result replaces whatever the preview
     * player is showing.
     */
    public static final void playPreviewItem(SearchResultFragment searchResultFragment, SearchItemInfo searchItemInfo) {
        searchResultFragment.playVideo(searchItemInfo);
    }

    /**
     * Observer for the view model's name LiveData; it writes the keyword into the binding's title
     * view.
     */
    private final void showDescribeText(String str) {
        VideoListBinding videoListBinding = this.viewBinding;
        if (videoListBinding != null) {
            videoListBinding.title.setText(str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    /**
     * Observer for the selection LiveData. An empty list is ignored completely and leaves
     * visibility and the adapter unchanged. Otherwise the content group is shown, the progress
     * view is hidden, and the items are appended.
     */
    private final void showSearchResults(SearchData searchData) {
        if (!searchData.list.isEmpty()) {
            VideoListBinding videoListBinding = this.viewBinding;
            if (videoListBinding != null) {
                videoListBinding.group.setVisibility(0);
                VideoListBinding videoListBinding2 = this.viewBinding;
                if (videoListBinding2 != null) {
                    videoListBinding2.progressView.setVisibility(8);
                    SearchResultAdapter searchResultAdapter = this.itemListAdapter;
                    if (searchResultAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mItemListAdapter");
                        throw null;
                    } else if (searchResultAdapter.getSelectPosition() == -1) {
                        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "Mediaresult", "block", "0", "watchmedia", null, null, null, null, null, null, 1008);
                        VideoListBinding videoListBinding3 = this.viewBinding;
                        if (videoListBinding3 != null) {
                            TextView textView = videoListBinding3.text;
                            String keyword = getViewModel().name.getValue();
                            // String.format gets a one-element array, so %s receives the keyword,
                            // or an empty string when the name LiveData holds null.
                            String format = String.format("为你搜索到“%s”的相关内容", Arrays.copyOf(new Object[]{keyword != null ? keyword : ""}, 1));
                            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                            textView.setText(format);
                            // This point is reached only after the isEmpty check above, so index 0
                            // is always in range.
                            playVideo(searchData.list.get(0));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                    }
                    SearchResultAdapter searchResultAdapter2 = this.itemListAdapter;
                    if (searchResultAdapter2 != null) {
                        // The second argument is the negation of hasMore, so a batch with hasMore
                        // false passes true.
                        searchResultAdapter2.addItems(searchData.list, !searchData.hasMore);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mItemListAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
        }
    }

    /**
     * Observer for the state LiveData. Only SUCCESS changes anything, by showing the content group
     * and hiding the progress view; every other state leaves the views as they are.
     */
    private final void updateLoadState(LoadStatus loadStatus) {
        if (loadStatus == LoadStatus.SUCCESS) {
            VideoListBinding videoListBinding = this.viewBinding;
            if (videoListBinding != null) {
                videoListBinding.group.setVisibility(0);
                VideoListBinding videoListBinding2 = this.viewBinding;
                if (videoListBinding2 != null) {
                    videoListBinding2.progressView.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FragmentActivity activity = getActivity();
        SelectableProvider selectableProvider = activity instanceof SelectableProvider ? (SelectableProvider) activity : null;
        if (selectableProvider != null) {
            Selectable selectable = selectableProvider.get();
            if (selectable != null) {
                // The cast requires the Selectable to be an AppComponent2.SubcomponentImpl; any
                // other implementation throws ClassCastException here.
                this.viewModelFactory = ((AppComponent2.SubcomponentImpl) selectable).this$0.viewModelFactoryProvider.get();
            }
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.media_picker_search_result_layout, viewGroup, false);
        ImageView backBtn = (ImageView) inflate.findViewById(R.id.backBtn);
        String missingId;
        if (backBtn != null) {
            TextView describe = (TextView) inflate.findViewById(R.id.describe);
            if (describe != null) {
                ConstraintLayout emptyScroll = (ConstraintLayout) inflate.findViewById(R.id.empty_scroll);
                if (emptyScroll != null) {
                    Group group = (Group) inflate.findViewById(R.id.group);
                    if (group != null) {
                        TextView hasNoMore = (TextView) inflate.findViewById(R.id.has_no_more);
                        if (hasNoMore != null) {
                            JDProgressView jdProgress = (JDProgressView) inflate.findViewById(R.id.jd_progress);
                            if (jdProgress != null) {
                                CommonVideoPlayer previewVideoPlayer = (CommonVideoPlayer) inflate.findViewById(R.id.previewVideoPlayer);
                                if (previewVideoPlayer != null) {
                                    JDStatePtrListLayout recPtr = (JDStatePtrListLayout) inflate.findViewById(R.id.rec_ptr);
                                    if (recPtr != null) {
                                        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
                                        if (recyclerView != null) {
                                            TextView searchDescribe = (TextView) inflate.findViewById(R.id.search_describe);
                                            if (searchDescribe != null) {
                                                VideoListBinding bind = new VideoListBinding((ConstraintLayout) inflate, backBtn, describe, emptyScroll, group,
                                                        hasNoMore, jdProgress, previewVideoPlayer, recPtr, recyclerView, searchDescribe);
                                                Intrinsics.checkNotNullExpressionValue(bind, "inflate(inflater, container, false)");
                                                this.viewBinding = bind;
                                                if (bind != null) {
                                                    // Gives the root a fixed dark background colour,
                                                    // parsed from a hex string.
                                                    bind.root.setBackgroundColor(Color.parseColor("#1e1e1e"));
                                                    VideoListBinding videoListBinding = this.viewBinding;
                                                    if (videoListBinding != null) {
                                                        ConstraintLayout constraintLayout = videoListBinding.root;
                                                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "mViewBinding.root");
                                                        return constraintLayout;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                                throw null;
                                            }
                                            missingId = "searchDescribe";
                                        } else {
                                            missingId = "recyclerView";
                                        }
                                    } else {
                                        missingId = "recPtr";
                                    }
                                } else {
                                    missingId = "previewVideoPlayer";
                                }
                            } else {
                                missingId = "jdProgress";
                            }
                        } else {
                            missingId = "hasNoMore";
                        }
                    } else {
                        missingId = "group";
                    }
                } else {
                    missingId = "emptyScroll";
                }
            } else {
                missingId = "describe";
            }
        } else {
            missingId = "backBtn";
        }
        // Every failed lookup above falls through to this point, with missingId naming the view
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoListBinding videoListBinding = this.viewBinding;
        if (videoListBinding != null) {
            videoListBinding.videoPlayer.stopVideo();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoListBinding videoListBinding = this.viewBinding;
        if (videoListBinding != null) {
            videoListBinding.videoPlayer.savePositionAndPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoListBinding videoListBinding = this.viewBinding;
        if (videoListBinding != null) {
            videoListBinding.videoPlayer.resumePlayback();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            MaterialViewModel viewModel = getViewModel();
            // A missing parcelable, or a null title or searchBody, leaves the matching view-model
            // value unchanged.
            MediaSearchResultReqData reqData = (MediaSearchResultReqData) arguments.getParcelable("com.iqiyi.fry.mediapicker.internal.media_search_req_data_key");
            if (reqData != null) {
                String keyword = reqData.title;
                if (keyword != null) {
                    viewModel.name.setValue(keyword);
                }
                SearchBody searchBody = reqData.searchBody;
                if (searchBody != null) {
                    viewModel.tag = searchBody;
                }
            }
        }
        VideoListBinding videoListBinding = this.viewBinding;
        if (videoListBinding != null) {
            JDStatePtrListLayout jDStatePtrListLayout = videoListBinding.listLayout;
            // Load-more is enabled and pull-to-refresh is disabled. The refresh listener only
            // closes the refresh indicator after a 1500 ms delay.
            jDStatePtrListLayout.getPtrLayout().setEnableLoadMore(true);
            jDStatePtrListLayout.getPtrLayout().setEnableRefresh(false);
            jDStatePtrListLayout.getPtrLayout().setOnRefreshListener((RefreshLayout refreshLayout) -> {
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                refreshLayout.finishRefresh(1500);
            });
            // The list layout's load-more callback runs RefreshAction, while the RecyclerView
            // separately gets LoadMoreListener for scroll events.
            jDStatePtrListLayout.setOnLoadMore(new RefreshAction(this));
            if (this.loadMoreListener == null) {
                this.loadMoreListener = new LoadMoreListener(this);
            }
            VideoListBinding videoListBinding2 = this.viewBinding;
            if (videoListBinding2 != null) {
                RecyclerView recyclerView = videoListBinding2.recycler;
                // A new adapter is created for each view. Item taps go to ItemClickAction, which
                // previews the item, and the last callback is the shared EmptyClickHandler, which
                // only logs a pingback.
                this.itemListAdapter = new SearchResultAdapter(getActivity(), false, 4098, 65537, new ItemClickAction(this), EmptyClickHandler.INSTANCE);
                this.itemListAdapter.setMultiSelect(false);
                recyclerView.setHasFixedSize(true);
                Context context = recyclerView.getContext();
                // The three columns here must match the spanCount of 3 passed to
                // GridSpacingDecoration below, because the decoration computes each item's column
                // as position % 3.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                VideoListBinding videoListBinding3 = this.viewBinding;
                if (videoListBinding3 != null) {
                    RecyclerView recyclerView2 = videoListBinding3.recycler;
                    EndlessScrollListener endlessScrollListener = this.loadMoreListener;
                    // This check holds because the listener was created above whenever it was
                    // null.
                    Intrinsics.checkNotNull(endlessScrollListener);
                    recyclerView2.addOnScrollListener(endlessScrollListener);
                    SearchResultAdapter searchResultAdapter = this.itemListAdapter;
                    if (searchResultAdapter != null) {
                        recyclerView.setAdapter(searchResultAdapter);
                        // includeEdge true puts spacing on the outer left and right edges.
                        // includeBottom false gives top spacing only to rows after the first and
                        // gives no item a bottom inset.
                        recyclerView.addItemDecoration(new GridSpacingDecoration(3, recyclerView.getResources().getDimensionPixelOffset(R.dimen.media_spacing), true, false));
                        // The observers use the view lifecycle owner, so they are removed when the
                        // view is destroyed and registered again by the next onViewCreated.
                        getViewModel().name.observe(getViewLifecycleOwner(), str -> showDescribeText(str));
                        getViewModel().state.observe(getViewLifecycleOwner(), loadStatus -> updateLoadState(loadStatus));
                        getViewModel().selection.observe(getViewLifecycleOwner(), searchData -> showSearchResults(searchData));
                        MaterialViewModel materialViewModel = getViewModel();
                        Object body = materialViewModel.tag;
                        // The search starts only when tag holds a SearchBody, which the arguments
                        // above may have set. It runs on the IO dispatcher in viewModelScope, so
                        // it is tied to the view model rather than to this view.
                        if (body instanceof SearchBody) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(materialViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> DoRequestSearchContinuationKt.doRequestSearch(materialViewModel, (SearchBody) body, continuation));
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mItemListAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Shows the player, stops any current video, loads the item's url, and starts the underlying
     * VideoView if the player exposes one. A null VideoView leaves the new path loaded but not
     * started.
     */
    public final void playVideo(SearchItemInfo searchItemInfo) {
        VideoListBinding videoListBinding = this.viewBinding;
        if (videoListBinding != null) {
            videoListBinding.videoPlayer.setVisibility(0);
            VideoListBinding videoListBinding2 = this.viewBinding;
            if (videoListBinding2 != null) {
                videoListBinding2.videoPlayer.stopVideo();
                VideoListBinding videoListBinding3 = this.viewBinding;
                if (videoListBinding3 != null) {
                    videoListBinding3.videoPlayer.setVideoPath(Uri.parse(searchItemInfo.url));
                    VideoListBinding videoListBinding4 = this.viewBinding;
                    if (videoListBinding4 != null) {
                        VideoView videoView = videoListBinding4.videoPlayer.getMVideoView();
                        if (videoView != null) {
                            videoView.start();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }
}
