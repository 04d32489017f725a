/*
 * Shows a paged list of sound effects for one category and plays a preview when an item is tapped,
 * downloading it first if needed. The view model holds the player, the selection and the loading,
 * and its LiveData delivers each page to onEffectListLoaded, which fills the adapter and drives
 * the list state and the pull-to-refresh layout. Item taps come back through ItemActionListener:
 * onItemPlay previews, and onItemChoose stops playback and hands the item to playCallback. The
 * view model factory must be injected in onAttach before the view model or adapter is first used,
 * and the player is released when the host activity is destroyed.
 */
package com.iqiyi.fry.edit.soundeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BaseListAdapter;
import app.fry.AppHolder;
import app.fry.JDAppDelegate;
import app.feed.share.RecyclerViewFragment;
import app.settings.Result;
import app.settings.ViewModelFactory;
import app.soundeffect.editor.FragmentItemClickHandler;
import app.soundeffect.editor.ItemActionListener;
import app.soundeffect.editor.SoundEffectDownloadCallback;
import app.soundeffect.editor.SoundEffectListAdapter;
import app.soundeffect.editor.SoundEffectViewModel;
import app.soundeffect.editor.SoundEffectVO;
import ui.slider.Pageable;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.MusesSoundEffectManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SoundEffectListFragment extends RecyclerViewFragment implements ItemActionListener, LifecycleObserver {

    public final Lazy viewModel$delegate;
    public final Lazy adapter$delegate;
    /**
     * Set by the host to receive a chosen item and its position; cleared in onDetach so that a
     * detached fragment forwards nothing.
     */
    public Function2<? super SoundEffectVO, ? super Integer, Unit> playCallback;
    /**
     * Injected in onAttach; reading it earlier through the factory lambda below throws
     * UninitializedPropertyAccessException.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Position of the most recent play tap, or -1 before any tap; a finished download starts
     * playback only if its position still equals this.
     */
    public int lastClickPosition;

    /**
     * Neither lazy runs here. The view model is built on the first getViewModel call from this
     * fragment's own store and the injected factory, and the adapter is built on the first
     * getAdapter call.
     */
    public SoundEffectListFragment() {
        final class FactoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory factory = SoundEffectListFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProvider() {
                super(0);
            }
        }
        FactoryProvider factoryProvider = new FactoryProvider();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SoundEffectViewModel.class),
                new ViewModelStoreProvider(fragmentProvider), factoryProvider);
        final class AdapterProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SoundEffectListAdapter adapter = new SoundEffectListAdapter();
                SoundEffectListFragment fragment = SoundEffectListFragment.this;
                // Building the adapter also builds the view model, so getAdapter has the same
                // after-onAttach requirement.
                adapter.stateProvider = SoundEffectListFragment.viewModelOf(fragment);
                adapter.listener = fragment;
                return adapter;
            }

            public AdapterProvider() {
                super(0);
            }
        }
        adapter$delegate = LazyKt.lazy(new AdapterProvider());
        lastClickPosition = -1;
    }

    public final SoundEffectViewModel getViewModel() {
        return (SoundEffectViewModel) viewModel$delegate.getValue();
    }

    public final SoundEffectListAdapter getAdapter() {
        return (SoundEffectListAdapter) adapter$delegate.getValue();
    }

    @Override
    public void onRetry() {
        // Resets the list state to 0 and reloads from the first page, passing true as a refresh
        // does.
        setState(0);
        if (getContext() != null) {
            getViewModel().loadSoundEffect(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Observes the host activity's lifecycle, not the fragment's, so onLifecycleEventDestroy
        // runs on the activity's ON_DESTROY; a context that is not a FragmentActivity gets no
        // observer.
        super.onAttach(context);
        ComponentActivity activity;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            activity = null;
        }

        if (activity != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }

        // Supplies viewModelFactory; this must happen before anything reads the view model.
        JDAppDelegate.Companion.from(context).getComponent().inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playCallback = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onLifecycleEventDestroy() {
        // Releases the shared player and marks the view model released, which makes onItemChoose
        // skip its player calls afterwards; it then unregisters from the activity lifecycle.
        SoundEffectViewModel viewModel = getViewModel();
        viewModel.getPlayer().release();
        viewModel.setReleased(true);

        Context context = this.getContext();
        ComponentActivity activity;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any preview when the fragment leaves the foreground.
        getViewModel().pausePlay();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setPreloadEnabled(true);

        Bundle arguments;
        if ((arguments = this.getArguments()) != null) {
            // The categoryId argument becomes the view model's cursor before the first load.
            getViewModel().setCursor(arguments.getLong("categoryId"));
        }

        RecyclerView recyclerView = this.getRecyclerView();
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setAdapter(getAdapter());
        if (getContext() != null) {
            this.setState(0);
            // The initial load runs as a refresh, so onEffectListLoaded clears the adapter and
            // sets the empty or error state if needed.
            getViewModel().loadSoundEffect(true);
        }

        SmartRefreshLayout ptrLayout = getPtrBinding().ptrLayout;
        Intrinsics.checkNotNullExpressionValue(ptrLayout, "mPtrBinding.ptrLayout");
        // Observation follows the view lifecycle, so callbacks stop when the view is destroyed and
        // a recreated view registers again.
        getViewModel().getSoundEffectsLiveData().observe(getViewLifecycleOwner(),
                pair -> SoundEffectListFragment.onEffectListLoaded(SoundEffectListFragment.this, ptrLayout, pair));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        SmartRefreshLayout ptrLayout = this.getPtrBinding().ptrLayout;
        // Passes false so the view model fetches the next page; onEffectListLoaded then appends
        // without clearing.
        ptrLayout.setEnableLoadMore(true);
        if (getContext() != null) {
            getViewModel().loadSoundEffect(false);
        }
    }

    /**
     * Handles three cases. If the item is selected but not current, the old preview pauses and
     * this one plays. If it is current, the tap only pauses. If it is not selected, it is marked
     * downloading and fetched, and playback waits for the download callback.
     */
    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onItemPlay(final SoundEffectVO item, final int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Stored before any download starts, so a later tap on another row overrides which
        // download may play.
        this.lastClickPosition = position;
        final Context context = this.getContext();
        if (context != null) {
            if (getViewModel().isSelected(item)) {
                SoundEffectViewModel selectedViewModel = getViewModel();
                if (selectedViewModel == null) {
                    throw null;
                } else if (!Intrinsics.areEqual(selectedViewModel.getCurrentItem(), item)) {
                    getViewModel().pauseIfPlaying();
                    getViewModel().playItem(context, item, position, (new Function2() {
                        public Object invoke(Object effect, Object index) {
                            this.invoke((SoundEffectVO) effect, ((Number) index).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void invoke(SoundEffectVO effect, int index) {
                            Intrinsics.checkNotNullParameter(effect, "$noName_0");
                            // Refreshes only the row whose index the view model reports.
                            SoundEffectListFragment.adapterOf(SoundEffectListFragment.this).notifyItemChanged(index);
                        }
                    }));
                    // Refreshes the tapped row as well, since its playing state changed.
                    getAdapter().notifyItemChanged(position);
                } else {
                    getViewModel().pauseIfPlaying();
                }
            } else {
                SoundEffectListAdapter adapter = getAdapter();
                // Shows the row as downloading at once, before the download callback fires.
                adapter.items.get(position).isDownloading = true;
                adapter.items.get(position).isPlaying = false;
                adapter.notifyItemChanged(position);
                SoundEffectViewModel viewModel = getViewModel();
                // The same callback is passed in two argument positions below; it checks isAdded,
                // so no Toast or adapter update happens after the fragment is removed.
                Function1 playFailedCallback = new Function1() {
                    public Object invoke(Object file) {
                        this.invoke((File) file);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(File it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        if (SoundEffectListFragment.this.isAdded()) {
                            SoundEffectListFragment.adapterOf(SoundEffectListFragment.this).setPlayingAndNotifyItemChanged(position);
                            Toast.makeText(SoundEffectListFragment.this.getContext(), R.string.play_failed, Toast.LENGTH_SHORT).show();
                        }

                    }
                };
                Function2 onSuccess = new Function2() {
                    public Object invoke(Object file, Object index) {
                        this.invoke((File) file, ((Number) index).intValue());
                        return Unit.INSTANCE;
                    }


                    // Example: tap row 2, then tap row 5 before row 2 finishes. lastClickPosition
                    // is then 5, so row 2's success only marks it downloaded, while row 5's
                    // success plays it.
                    public final void invoke(File task, int index) {
                        Intrinsics.checkNotNullParameter(task, "task");
                        if (SoundEffectListFragment.this.isAdded()) {
                            Log.d("SoundEffectListFragment", "onPlayClick thread name = " + Thread.currentThread().getName() + " position = " + index + " lastClickPosition = " + lastClickPosition);
                            if (index == lastClickPosition) {
                                getViewModel().pauseIfPlaying();
                                // The downloaded file's absolute path is stored on the item before
                                // the item is handed to playItem.
                                item.filePath = task.getAbsolutePath();
                                getViewModel().playItem(context, item, index, new FragmentItemClickHandler(SoundEffectListFragment.this));

                                // Only the freshly downloaded item is marked as playing
                                int i = 0;
                                // Sets isPlaying on every row, true only at index; the overflow
                                // check fires if the counter wraps negative.
                                for (SoundEffectVO effect : getAdapter().items) {
                                    int effectIndex = i++;
                                    if (effectIndex < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }

                                    effect.isPlaying = effectIndex == index;
                                }
                                // Refreshes the whole list because any row's isPlaying may have
                                // changed.
                                getAdapter().notifyDataSetChanged();
                            } else {
                                SoundEffectListAdapter listAdapter = getAdapter();
                                listAdapter.items.get(index).isDownloaded = true;
                                listAdapter.items.get(index).isPlaying = false;
                                listAdapter.notifyItemChanged(index);
                            }
                        }
                    }
                };
                if (viewModel == null) {
                    throw null;
                }
                item.isDownloading = true;
                // The download goes through the shared MusesSoundEffectManager with the
                // application context rather than this fragment's context.
                MusesSoundEffectManager.INSTANCE.loadEffect(AppHolder.getApplication(), item.soundEffect,
                        new SoundEffectDownloadCallback(position, item, playFailedCallback, null, playFailedCallback, onSuccess));
            }

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        if (getContext() != null) {
            // Passes true, like the retry and initial loads, where the next-page load passes false.
            // The flag comes back as pair.first in onEffectListLoaded.
            getViewModel().loadSoundEffect(true);
        }
    }

    @Override
    public void onItemChoose(SoundEffectVO item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Stops any preview and clears the playing index and the last and current items, unless
        // the player was already released on destroy; the host callback runs in both cases.
        SoundEffectViewModel viewModel = getViewModel();
        if (!viewModel.isReleased()) {
            viewModel.setPlayingIndex(-1);
            viewModel.setLastItem(null);
            viewModel.setCurrentItem(null);
            MediaPlayer mediaPlayer = viewModel.getPlayer();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }

            Log.d("SEViewModel", "stopPlay");
        }

        Function2<? super SoundEffectVO, ? super Integer, Unit> callback = this.playCallback;
        if (callback != null) {
            callback.invoke(item, position);
        }

    }

    /**
     * Static accessors used by the callback objects and the adapter provider.
     */
    public static final SoundEffectListAdapter adapterOf(SoundEffectListFragment fragment) {
        return fragment.getAdapter();
    }

    public static final SoundEffectViewModel viewModelOf(SoundEffectListFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * pair.first is the refresh flag given to loadSoundEffect, and pair.second is the Result. An
     * error on a refresh sets state 2, while a failed next page leaves the list as shown. On
     * success, a refresh with a null or empty list sets state 3 and anything else sets state 1; a
     * non-null list is appended, after the adapter is cleared on a refresh. Example: a refresh
     * that returns an empty list with remaining false sets state 3, clears the adapter and
     * disables load more.
     */
    public static final void onEffectListLoaded(SoundEffectListFragment fragment, SmartRefreshLayout smartRefreshLayout, Pair pair) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "$ptrLayout");
        boolean isRefresh = (Boolean) pair.getFirst();
        Result result = (Result) pair.getSecond();
        List list = null;
        boolean hasMore = false;
        if (result instanceof Result.Error) {
            if (isRefresh) {
                fragment.setState(2);
            }
        } else if (result instanceof Result.Success) {
            Pageable page = (Pageable) ((Result.Success) result).data;
            if (page == null) {
                // A null page counts as a null list; on a refresh it sets state 3 but leaves the
                // old rows in the adapter.
                list = null;
            } else {
                list = page.list;
            }

            boolean isEmpty = false;
            if (isRefresh && (list == null || list.isEmpty())) {
                isEmpty = true;
            }

            if (isEmpty) {
                fragment.setState(3);
            }

            if (list != null) {
                if (isRefresh) {
                    fragment.getAdapter().clear(false);
                }

                BaseListAdapter.addAllDefault(fragment.getAdapter(), list, false, 2, (Object) null);
            }

            if (page != null && page.remaining) {
                hasMore = true;
            }

            // Load more stays enabled only while the page reports remaining items; an error leaves
            // the setting unchanged.
            smartRefreshLayout.setEnableLoadMore(hasMore);
            if (!isEmpty) {
                fragment.setState(1);
            }
        }

        // Both spinners close on every result, error or success, whichever one started the load.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
    }
}
