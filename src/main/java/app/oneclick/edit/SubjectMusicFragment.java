/*
 * Shows the stars of one subject in a grid and turns the user's star choices into one-click data.
 * onAttach takes the view-model factory and the one-click view model from the host activity. The
 * lazy StarListViewModel built in the constructor reads that factory only when first used, so it
 * must not be touched before attach. onActivityCreated builds the grid and starts loading the
 * subject named in the arguments, and handleState fills the adapter from each result, grouping
 * stars and padding rows. onStarsChanged writes the selected ids, group tags, names and pictures
 * into the one-click info, then calls the music callback.
 */
package app.oneclick.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.di.AppComponent2.ViewComponentImpl;
import app.editor.menu.BaseListAdapter;
import app.chat.net.Resource;
import app.clip.widget.EqualSpacingDecoration;
import app.content.model.SubjectContentStar;
import app.settings.ViewModelFactory;

import app.android.ActivityUtilsKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SubjectMusicFragment extends StarListener {
    /**
     * Resolving this lazy StarListViewModel before onAttach sets viewModelFactory throws.
     */
    public final Lazy viewModel;
    public StarListAdapter mAdapter;
    /**
     * This is invoked at the end of every onStarsChanged, so it must be assigned before the first
     * selection change, or that call throws.
     */
    public Function0<Unit> mMusicCallBack;
    public Function1<? super Star, Unit> onStarSelected;
    public JDOKProcedureViewModel mOneClickViewModel;

    /**
     * Number of grid columns.
     */
    public int spanCount;
    public ViewModelFactory viewModelFactory;

    /**
     * Each call goes through the lazy delegate, which creates the view model on first use.
     */
    public final StarListViewModel getViewModel() {
        return (StarListViewModel) this.viewModel.getValue();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The state is set to 1 while the grid is built and back to 0 once the adapter and
        // decoration are attached.
        setState(1);
        this.mAdapter = new StarListAdapter(new StarClickListener(this));
        RecyclerView recyclerView = getRecyclerView();
        final SubjectMusicFragment subjectMusicFragment = this;
        Context context = recyclerView.getContext();
        // Vertical grid with spanCount columns, which the constructor sets to 4.
        recyclerView.setLayoutManager(new GridLayoutManager(context, subjectMusicFragment.spanCount, 1, false));
        // Item animations are disabled, so the whole-list notifyDataSetChanged calls in
        // onLoadingStateChanged redraw without animating.
        recyclerView.setItemAnimator(null);
        StarListAdapter adapter2 = this.mAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter2);
        // The decoration gets the same column count as the layout so spacing follows the grid; its
        // size argument is 93 dp converted to pixels.
        recyclerView.addItemDecoration(new EqualSpacingDecoration(subjectMusicFragment.spanCount, ActivityUtilsKt.dpToPx(93.0f), false, false, 12));
        setState(0);
        // Each new resource from the subject star source is passed to handleState while the view
        // lifecycle is active.
        getViewModel().subStarsSource.observe(getViewLifecycleOwner(), resource -> handleState(this, resource));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Loading starts only when the arguments carry a subject id; without one the list
            // stays empty.
            String subjectId = arguments.getString("subject_content_by_id");
            if (subjectId != null) {
                getViewModel().loadSub(subjectId);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host context must be VideoEditingActivity2, or this throws ClassCastException.
        VideoEditingActivity2 host = (VideoEditingActivity2) context;
        // The factory comes from the host's component and is stored here, so the lazy view model
        // can be created later.
        this.viewModelFactory = ((ViewComponentImpl) host.getQuickCreationComponent()).outer.viewModelFactoryProvider.get();
        this.mOneClickViewModel = host.getViewModel();
    }

    public SubjectMusicFragment() {
        super();
        // Hands viewModelFactory to the lazy view model when it is resolved rather than at
        // construction, because onAttach has not yet run when the constructor executes.
        final class ViewModelFactoryProvider extends Lambda implements Function0 {
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelFactory factory = SubjectMusicFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }
        }
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The view model is kept in this fragment's own ViewModelStore, reached through
        // FragmentProvider and ViewModelStoreProvider.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StarListViewModel.class), new ViewModelStoreProvider(fragmentProvider), viewModelFactoryProvider);
        this.spanCount = 4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRetry() {
        StarListAdapter adapter2 = this.mAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Retry empties the adapter first and then reloads the same subject, whereas onRefresh
        // reloads without clearing.
        BaseListAdapter.clearDefault(adapter2, false, 1, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String subjectId = arguments.getString("subject_content_by_id");
            if (subjectId != null) {
                getViewModel().loadSub(subjectId);
            }
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Bundle arguments = getArguments();
        if (arguments != null) {
            String subjectId = arguments.getString("subject_content_by_id");
            if (subjectId != null) {
                getViewModel().loadSub(subjectId);
            }
        }
    }

    @Override
    public void onStarsChanged(List<Star> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Two parallel lists collect star ids and group ids in the order of the selection list.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        JDOKProcedureViewModel jDOKProcedureViewModel0 = this.mOneClickViewModel;
        if (jDOKProcedureViewModel0 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        // With an empty selection the lists stay cleared, and the id and tag strings below become
        // empty.
        jDOKProcedureViewModel0.getOneClickInfo().getThemeNames().clear();
        jDOKProcedureViewModel0.getOneClickInfo().getPictures().clear();
        Iterator<Star> iterator = list.iterator();
        while (iterator.hasNext()) {
            Star next = iterator.next();
            arrayList.add(Long.valueOf(next.starId));
            arrayList2.add(String.valueOf(next.groupId));
            JDOKProcedureViewModel jDOKProcedureViewModel = this.mOneClickViewModel;
            if (jDOKProcedureViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            // Names and pictures are appended to the lists reset above, so they match the
            // current selection.
            jDOKProcedureViewModel.getOneClickInfo().getThemeNames().add(next.starName);
            JDOKProcedureViewModel jDOKProcedureViewModel2 = this.mOneClickViewModel;
            if (jDOKProcedureViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            ArrayList<String> arrayList3 = jDOKProcedureViewModel2.getOneClickInfo().getPictures();
            String picture = next.picture;
            if (picture == null) {
                // A missing picture is stored as an empty string, so the picture list keeps one
                // entry per star, index for index with the star names.
                picture = "";
            }
            arrayList3.add(picture);
        }
        JDOKProcedureViewModel jDOKProcedureViewModel3 = this.mOneClickViewModel;
        if (jDOKProcedureViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        // Ids are joined with commas and no limit, e.g. stars 11, 12 and 30 give "11,12,30"; the
        // tag is built the same way from the group ids.
        jDOKProcedureViewModel3.getOneClickInfo().setStarId(CollectionsKt.joinToString((Iterable) arrayList, (CharSequence) ",", "", "", -1, "...", null));
        JDOKProcedureViewModel jDOKProcedureViewModel4 = this.mOneClickViewModel;
        if (jDOKProcedureViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        jDOKProcedureViewModel4.getOneClickInfo().setTag(CollectionsKt.joinToString((Iterable) arrayList2, (CharSequence) ",", "", "", -1, "...", null));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When the arguments carry a theme name, it is appended after the star names, so the
            // name list ends with it.
            String string = arguments.getString("com.iqiyi.fry.quick.MusicFragment.THEME_NAME");
            if (string != null) {
                JDOKProcedureViewModel jDOKProcedureViewModel5 = this.mOneClickViewModel;
                if (jDOKProcedureViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                    throw null;
                }
                jDOKProcedureViewModel5.getOneClickInfo().getThemeNames().add(string);
            }
        }
        Function0<Unit> function0 = this.mMusicCallBack;
        if (function0 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicCallBack");
            throw null;
        }
        // The callback runs last, after the one-click info holds the full new selection.
        function0.invoke();
    }

    @Override
    public void onLoadingStateChanged(boolean editMode) {
        if (editMode) {
            // Edit mode and normal mode differ only in the list background color; both push the
            // flag into the adapter and redraw every item.
            getRecyclerView().setBackgroundColor(Integer.MIN_VALUE);
            StarListAdapter adapter2 = this.mAdapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            adapter2.isEditMode = editMode;
            adapter2.notifyDataSetChanged();
            return;
        }
        getRecyclerView().setBackgroundColor(-15592942);
        StarListAdapter adapter3 = this.mAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        adapter3.isEditMode = editMode;
        adapter3.notifyDataSetChanged();
    }

    /**
     * Called by the observer for each resource; preload and refresh are turned off before the
     * status is checked.
     */
    public static final void handleState(SubjectMusicFragment subjectMusicFragment, Resource<List<SubjectContentStar>> resource) {
        subjectMusicFragment.setPreloadEnabled(false);
        subjectMusicFragment.setRefreshEnabled(false);
        StarListAdapter adapter2;
        // SUCCESS rebuilds the adapter from scratch and enables load-more; every other status sets
        // state 2 and leaves the adapter contents as they are.
        switch (resource.status) {
            case SUCCESS: {
                adapter2 = subjectMusicFragment.mAdapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                BaseListAdapter.clearDefault(adapter2, false, 1, null);
                subjectMusicFragment.setRefreshEnabled(false);
                subjectMusicFragment.setPreloadEnabled(false);
                subjectMusicFragment.setState(1);
                // Null data after a success leaves the adapter cleared and still enables
                // load-more.
                Iterable<SubjectContentStar> groups = resource.data;
                if (groups != null) {
                    for (SubjectContentStar subjectContentStar : groups) {
                        boolean first = true;
                        Iterator<Star> it = subjectContentStar.starList.iterator();
                        while (it.hasNext()) {
                            Star next = it.next();
                            // Only the first star of each group gets the group flag and name,
                            // while every star gets the groupId that onStarsChanged later joins
                            // into the tag. Null stars are still added to the adapter.
                            if (first) {
                                if (next != null) {
                                    next.isGroupFirst = true;
                                }
                                if (next != null) {
                                    next.groupName = subjectContentStar.name;
                                }
                                first = false;
                            }
                            if (next != null) {
                                next.groupId = subjectContentStar.groupId;
                            }
                            StarListAdapter adapter1 = subjectMusicFragment.mAdapter;
                            if (adapter1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                throw null;
                            }
                            BaseListAdapter.addDefault(adapter1, (Object) next, false, 2, (Object) null);
                        }
                        // Pad the group's last row with empty cells
                        if (subjectContentStar.starList.size() % 4 != 0) {
                            // Padding fills the group up to a multiple of four, e.g. 6 stars give
                            // 6 % 4 = 2 and 4 - 2 = 2 null cells, so the next group starts on a
                            // new row when spanCount is 4. A group whose size is a multiple of
                            // four adds none.
                            int padding = 4 - subjectContentStar.starList.size() % 4;
                            // The loop adds exactly padding null cells, counting index from 1 up
                            // to padding.
                            if (1 <= padding) {
                                int index = 1;
                                while (true) {
                                    int nextIndex = index + 1;
                                    StarListAdapter adapter11 = subjectMusicFragment.mAdapter;
                                    if (adapter11 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                        throw null;
                                    }
                                    BaseListAdapter.addDefault((BaseListAdapter) adapter11, (Object) null, false, 2, (Object) null);
                                    if (index == padding) {
                                        break;
                                    }
                                    index = nextIndex;
                                }
                            }
                        }
                    }
                }
                subjectMusicFragment.setLoadMoreEnabled(true);
                break;
            }
            default:
                subjectMusicFragment.setState(2);
                break;
        }
    }
}
