/*
 * Fragment that shows one subject's stars in a grid. The star data comes from a fragment-scoped
 * SubjectStarListViewModel, whose factory is injected in onAttach. onCreate takes the title from
 * the subject_content_by_word argument, and onViewCreated puts it on the title bar.
 * onActivityCreated builds the adapter and grid, observes the view model's result and calls
 * loadSub with the subject_content_by_id argument. onRetry and onRefresh load the same way.
 * handleStarsResult rebuilds the list on success, tagging each star with its group id and padding
 * every group to a full row of 4.
 */
package app.mediapicker.select;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.chat.net.Resource;
import app.clip.widget.EqualSpacingDecoration;
import app.content.model.SubjectContentStar;
import app.editor.menu.BaseListAdapter;
import app.feed.share.BaseFragment;
import app.fry.JDAppDelegate;
import app.oneclick.edit.StarListAdapter;
import app.search.material.SubjectStarListViewModel;
import app.settings.ViewModelFactory;

import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.jiandan.R;

import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SubjectContentFragment extends BaseFragment {
    /**
     * Typed Object but holds a StarListAdapter, used both as a BaseListAdapter and as a
     * RecyclerView.Adapter. It is null before onActivityCreated, so an earlier onRetry or result
     * would throw naming mAdapter.
     */
    public Object adapter; // later StarListAdapter
    /**
     * Injected in onAttach; the lazy view model reads it on first access.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Created on the first getViewModel call, not in the constructor.
     */
    public final Lazy viewModel;
    /**
     * Grid column count, also given to the spacing decoration. The padding in handleStarsResult
     * uses a literal 4, so change both together.
     */
    public int spanCount;
    /**
     * Called with the tapped star; while null, taps are ignored.
     */
    public Function1<? super Star, Unit> onStarSelected;
    public String title;

    public SubjectContentFragment() {
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Throws if the view model is first reached before onAttach has injected the
                // factory.
                ViewModelFactory factory = SubjectContentFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }

        FactoryProducer factoryProvider = new FactoryProducer();

        // Returns this fragment, so the view model lives in this fragment's own ViewModelStore
        // rather than the activity's.
        final Function0 ownerProducer = new Function0() {
            @Override
            public Object invoke() {
                return SubjectContentFragment.this;
            }
        };

        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SubjectStarListViewModel.class), new Function0() {
            @Override
            public Object invoke() {
                ViewModelStore owner = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                Intrinsics.areEqual(owner, "ownerProducer().viewModelStore");

                return owner;
            }
        }, factoryProvider);

        this.spanCount = 4;
        this.title = "";
    }

    @Override
    public void onRetry() {
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        BaseListAdapter adapter = (BaseListAdapter) this.adapter;
        // Clears the list before reloading. Without a subject_content_by_id argument the list
        // stays empty.
        BaseListAdapter.clearDefault(adapter, false, 1, null);
        Bundle bundle = getArguments();
        String tid;
        if (bundle != null && (tid = bundle.getString("subject_content_by_id")) != null) {
            getViewModel().loadSub(tid);
        }
    }

    public final SubjectStarListViewModel getViewModel() {
        return (SubjectStarListViewModel) viewModel.getValue();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Unlike onRetry, this keeps the old rows until handleStarsResult clears them on success.
        Bundle bundle = getArguments();
        String tid;
        if (bundle != null && (tid = bundle.getString("subject_content_by_id")) != null) {
            getViewModel().loadSub(tid);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setState(1);

        this.adapter = new StarListAdapter(o -> {
            Star star = (Star) o;
            Intrinsics.checkNotNullParameter(star, "it");

            Function1<? super Star, Unit> listener = SubjectContentFragment.this.onStarSelected;
            if (listener != null) {
                listener.invoke(star);
            }

            return Unit.INSTANCE;
        });

        RecyclerView recyclerView = getRecyclerView();

        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(recyclerView.getContext(), this.spanCount, 1, false)));
        // No item animator, so adding and clearing rows shows no change animations.
        recyclerView.setItemAnimator(null);
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        recyclerView.addItemDecoration((RecyclerView.ItemDecoration) (new EqualSpacingDecoration(this.spanCount, ActivityUtilsKt.dpToPx(93.0F), false, false, 12)));
        // The state page measures the grid before the list has a width; the spacing read from that width 0 is redone once it has one.
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> { if (r - l != oldR - oldL) v.post(recyclerView::invalidateItemDecorations); });

        this.setState(0);

        // Bound to the view's lifecycle, so results stop arriving once the view is destroyed.
        this.getViewModel().getResult().observe(this.getViewLifecycleOwner(), (o) -> {
            Resource it = (Resource) o;
            handleStarsResult(SubjectContentFragment.this, it);
        });

        Bundle bundle = this.getArguments();
        String tid;
        if (bundle != null && (tid = bundle.getString("subject_content_by_id")) != null) {
            getViewModel().loadSub(tid);
        }

    }

    /**
     * Turns a Resource of SubjectContentStar groups into grid cells. Example: groups of 6 and 4
     * stars give 6 star cells plus 2 empty ones, then 4 star cells, for three full rows.
     */
    public static final void handleStarsResult(SubjectContentFragment owner, Resource it) {
        Intrinsics.checkNotNullParameter((SubjectContentFragment) owner, "this$0");
        // Turned off for every status and turned back on only on SUCCESS, so after a failure
        // refresh and preload stay disabled.
        owner.setPreloadEnabled(false);
        owner.setRefreshEnabled(false);

        switch (it.status) {
            case SUCCESS:
                if (owner.adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                BaseListAdapter adapter = (BaseListAdapter) owner.adapter;
                // Clearing first makes a refresh replace the rows instead of appending to them.
                BaseListAdapter.clearDefault(adapter, false, 1, null);

                owner.setRefreshEnabled(true);
                owner.setPreloadEnabled(true);

                owner.setState(1);

                // A SUCCESS with null data makes checkNotNull throw, so SUCCESS must carry a list.
                Integer count = it.data == null ? null : ((List) it.data).size();
                Intrinsics.checkNotNull(count);

                if (count.intValue() == 0) {
                    owner.setState(3);
                } else {
                    List<SubjectContentStar> list = (List<SubjectContentStar>) it.data;
                    if (list != null) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            SubjectContentStar item = (SubjectContentStar) it2.next();
                            // An empty group sets state 3 but the loop goes on, so later groups
                            // are still added and padded.
                            if (item.starList.size() == 0) {
                                owner.setState(3);
                            } else {
                                Iterator it3 = item.starList.iterator();
                                while (it3.hasNext()) {
                                    Star star = (Star) it3.next();
                                    if (star != null) {
                                        // Each star is tagged with its group's id. Null entries
                                        // skip the tag but are still added as cells.
                                        star.groupId = item.groupId;
                                    }

                                    BaseListAdapter.addDefault(adapter, star, false, 2, null);
                                }
                            }

                            // pad the group with empty cells up to a full row of 4
                            if (item.starList.size() % 4 != 0) {
                                // Example: 6 stars give 6 % 4 = 2, so 4 - 2 = 2 empty cells are
                                // added and the group fills two rows. A count of 0 or 4 adds none.
                                int size = 4 - item.starList.size() % 4;
                                if (1 <= size) {
                                    for (int i = 1; ; ++i) {
                                        BaseListAdapter.addDefault(adapter, null, false, 2, null);
                                        if (i == size) {
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                // Load-more is turned on only on a successful result.
                owner.setLoadMoreEnabled(true);
                break;
            // Any non-SUCCESS status lands here.
            default:
                owner.setState(2);
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Must run before anything reaches getViewModel, because the factory producer throws until
        // viewModelFactory is set.
        JDAppDelegate.Companion.from(context).getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String it;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key gives an empty title, and a missing arguments bundle also ends as an
            // empty title.
            it = bundle.getString("subject_content_by_word", "");
        } else {
            it = null;
        }

        if ((it != null)) {
            this.title = it;
        } else {
            this.title = "";
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        this.setRootBackground(R.color.background_dark_5);
        // Uses the title set in onCreate, which runs before onViewCreated.
        this.getTitleBar().setTitle(this.title);
        this.setPreloadEnabled(true);

    }
}
