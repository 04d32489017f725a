/*
 * Fragment that shows a paged music list for one category, which is read from its arguments in
 * onCreate. Pages are requested through the MusicMaterialViewModel of the host activity. Results
 * return through its musicList LiveData into onMusicListLoaded, which appends pages or replaces
 * the list. Refresh and load-more reuse the same request with a page cursor. Tapping play
 * downloads a track if needed before previewing it; choosing a track releases the player, returns
 * the track to the activity and finishes it.
 */
package app.edit.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.feed.share.BaseFragment;
import ui.slider.Pageable;
import common.view.ViewUtils2;

import com.iqiyi.fry.edit.musicmaterial.MusicCategory;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.drakeet.multitype.MutableTypes;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.TypeIntrinsics;

public final class MusicListFragment extends BaseFragment implements MusicSelectionAdapter.MusicClickListener {

    /**
     * Page cursor for the next request: null means the first page; each response sets it to its
     * next value, and onRefresh resets it to null.
     */
    @Nullable
    private Integer page = null;
    MultiTypeAdapter adapter;
    private int pageSize = 20;
    /**
     * Taken from the remaining flag of the latest page.
     */
    private boolean hasMore = true;
    private MusicMaterialViewModel viewModel;
    private MusicCategory category;

    /**
     * A playing position of -1 means nothing is playing; otherwise the player is paused and that
     * row is rebound to drop its playing state.
     */
    private void stopPlayback() {
        int pos = viewModel.getPlayingPosition();
        if (pos != -1) {
            viewModel.pausePlayer();
            adapter.notifyItemChanged(pos);
        }
    }

    public void onMusicListLoaded(@Nullable Result<Pageable<MusicMaterialVO>> result) {
        setState(1);
        if(isContentEmpty()){
            adapter.setItems(new ArrayList<>());
            finishLoadMore();
        }

        if(isContentScrolling()){
            finishRefresh();
        }
        // A null result clears the current items in place, but only when the adapter's list is
        // mutable.
        if (result == null) {
            List<Object> data = adapter.getItems();
            if (TypeIntrinsics.isMutableList(data)) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        Object value = ResultBoxes.payload(result);
        if (!ResultBoxes.isFailure(result)) {
            Pageable<MusicMaterialVO> recommendedMusic = (Pageable<MusicMaterialVO>) value;
            // Read before page is overwritten. After a refresh, page is null, so the list is
            // cleared before the new items are added; on load-more, page holds the cursor, so
            // items are appended.
            boolean firstPage = page == null;
            page = recommendedMusic != null ? recommendedMusic.next : null;
            this.hasMore = recommendedMusic != null ? recommendedMusic.remaining : false;
            List<Object> data = adapter.getItems();
            // onViewCreated installs an ArrayList, so pages are appended only after that has run.
            if(data instanceof ArrayList){

                if (recommendedMusic == null) {
                    Log.w("MusicListFragment", "onViewCreated: recommendedMusic is null");
                    return;
                }
                if(recommendedMusic.list!=null){
                    if (firstPage) {
                        data.clear();
                    }
                    ((ArrayList<Object>) data).addAll(recommendedMusic.list);
                    adapter.notifyDataSetChanged();
                }

                setLoadMoreEnabled(!hasMore);
            }



        } else {
            // A failed load leaves the current list unchanged and only shows a toast.
            ViewUtils2.showToast(this, "加载失败", 0, 2);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the cursor makes the request fetch the first page, which onMusicListLoaded
        // then uses to replace the list.
        page = null;
        viewModel.loadMusicByCategory(this.category, page, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMusicByCategory(this.category, page, pageSize);
    }
    @Override
    public void onPlay(@NotNull MusicMaterialVO item, final int position) {
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "createmusic", "block", String.valueOf(position), "audition", null, String.valueOf(item.musicId), null, null, null, null, 0);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A downloaded track toggles its preview like ExternalMusicFragment does. Otherwise it is
        // downloaded first, and the second callback plays it once the file exists.
        if (viewModel.isDownloaded(item)) {
            if (!viewModel.isPlaying(item)) {
                stopPlayback();
                viewModel.playItem(context, item,position, (music, pos) -> {
                    adapter.notifyItemChanged(pos);
                    return Unit.INSTANCE;
                });
                adapter.notifyItemChanged(position);
            } else {
                stopPlayback();
            }
        } else {
            viewModel.downloadAudio(item, null, null, file -> {

                        // Download callbacks can arrive after the fragment is detached, so each
                        // one touches the adapter only while it is still added.
                        if (isAdded()) {
                            adapter.notifyItemChanged(position);
                        }
                        return Unit.INSTANCE;
                    }
                    , file -> {

                        Log.w("MusicListFragment", "onPlayClick: ");
                        if (isAdded()) {
                            stopPlayback();
                            String path = file.getAbsolutePath();
                            // Stores the local path on the item before playing it, so the player
                            // reads the downloaded file.
                            item.filePath = path;


                            // isAdded was just checked, so requireContext has a context to return.
                            viewModel.playItem(requireContext(), item, position, (music, pos) -> {
                                adapter.notifyItemChanged(pos);
                                return Unit.INSTANCE;
                            });
                            adapter.notifyDataSetChanged();

                        }
                        return Unit.INSTANCE;
                    });
            // Rebinds the row right after the download is requested.
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onChoose(@NotNull MusicMaterialVO item, final int pos) {
        // Releases the player before the screen closes, so the preview stops.
        viewModel.releasePlayer();

        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "createmusic", "block", String.valueOf(pos), "use", null, String.valueOf(item.musicId), null, null, null, null, 0);
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN", item);

            activity.setResult(Activity.RESULT_OK, data);

        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onChosen(@NotNull MusicMaterialVO item, int pos) {
    }


    @Override
    public boolean onBackPressed() {
        viewModel.releasePlayer();
        return false;
    }


    @Override
    public void onLeftClick() {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }


    public MusicListFragment() {
        // Starts with an empty placeholder list; onViewCreated replaces it with a mutable
        // ArrayList and registers the row binder.
        adapter = new MultiTypeAdapter(java.util.Collections.emptyList(), 0, new MutableTypes());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not MusicMaterialActivity.
        MusicMaterialActivity activity = (MusicMaterialActivity) context;
        viewModel = activity.getViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        MusicCategory musicCategory = null;
        if (bundle != null) {
            musicCategory = bundle.getParcelable("com.iqiyi.fry.edit.musicMaterial.MusicListFragment.CATEGORY");
        }
        // The category is required; without it in the arguments, creation fails with
        // IllegalArgumentException.
        if (musicCategory == null) {
            throw new IllegalArgumentException("musicCategory not be null");
        }
        this.category = musicCategory;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the list state held by the shared activity view model when this view goes away.
        viewModel.getMusicListState().setValue(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        PingbackReporter.INSTANCE.sendActionReport("createmusictype", "22", null, null, null, null, null, null, null, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRootBackground(R.color.background_dark_5);
        getTitleBar().setTitle(category.name);
        setPreloadEnabled(true);

        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // With no item animator, the frequent notifyItemChanged calls during playback and download
        // rebind rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        adapter.setItems(new ArrayList<>());
        MusicSelectionAdapter musicAdapter = new MusicSelectionAdapter();
        musicAdapter.selector = viewModel;
        musicAdapter.listener = this;
        adapter.register(MusicMaterialVO.class, musicAdapter);


        // Bound to the view lifecycle, so updates stop after onDestroyView and a new view
        // registers a fresh observer.
        viewModel.getMusicList().observe(getViewLifecycleOwner(),result-> {
            onMusicListLoaded(result);
        });
        // page is still null here, so the first request fetches the first page.
        viewModel.loadMusicByCategory(this.category, page, pageSize);
    }
}
