/*
 * Lists the recommended music of one category in a paged list and handles auditioning and picking
 * a track. Pages are requested from the shared MusicMaterialViewModel taken from the host
 * activity. Results come back through recommendedMusicLive, which updates the page cursor, the
 * has-more flag and the adapter. Tapping a row downloads the track if it is not selected yet and
 * then plays it, or toggles playback of a selected track. Choosing a track returns it to the host
 * activity as the result and finishes that activity.
 */
package app.edit.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BaseListAdapter;
import ui.slider.AudioWaveExtractor;
import ui.slider.Pageable;
import app.feed.share.RecyclerViewFragment;
import app.analytics.PingbackReporter;

import com.iqiyi.fry.edit.musicmaterial.MusicCategory;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicMaterialFragment extends RecyclerViewFragment implements MusicListAdapter.MusicItemListener {

    public MusicListAdapter adapter = new MusicListAdapter();

    public MusicCategory musicCategory;

    public MusicMaterialViewModel viewModel;

    /**
     * The host must be a MusicMaterialActivity, or the cast throws. onAttach runs before
     * onViewCreated, so viewModel is set by the time the observer and adapter wiring need it.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = ((MusicMaterialActivity) context).getViewModel();
    }

    @Override public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        setRefreshEnabled(false);
        setPreloadEnabled(true);
        // The view model tells rows which item is selected or playing, and this fragment handles
        // the row taps.
        adapter.selector = viewModel;
        adapter.listener = this;
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        viewModel.recommendedMusicLive.observe(getViewLifecycleOwner(), it -> {
            if (isContentScrolling()) finishRefresh();
            Object value = ResultBoxes.payload(it);
            // A failed result leaves the list untouched.
            if (ResultBoxes.isFailure(it)) return;
            // The payload is a pair of (isRefresh, page). For a page with next = 2 and remaining =
            // true, page becomes 2 and hasMore becomes true, so the next load-more asks for page
            // 2. A null pair resets page to 0 and hasMore to false.
            Pair pair = (Pair) value;
            Boolean first = pair != null ? (Boolean) pair.getFirst() : null;
            boolean isRefresh = first != null ? first : false;
            Pageable<MusicMaterialVO> recommendedMusic = pair != null ? (Pageable<MusicMaterialVO>) pair.getSecond() : null;
            int nextIndex = recommendedMusic != null ? recommendedMusic.next : 0;
            page = nextIndex;
            boolean hasNext = recommendedMusic != null ? recommendedMusic.remaining : false;
            hasMore = hasNext;
            if (isRefresh) {
                // On refresh the old rows are cleared before the new page is appended, so a
                // refresh replaces the list and a load-more extends it.
                BaseListAdapter.clearDefault(adapter, false, 1, null);
            }
            List items;
            if (recommendedMusic == null) {
                Log.w("RecommendMusicList", "recommendedMusic is null");
                return;
            }
            items = recommendedMusic.list;
            if (items != null) {
                BaseListAdapter.addAllDefault(adapter, items, false, 2, null);
            }
            getPtrBinding().ptrLayout.setNoMoreData(!hasMore);
        });
        // The categories may have come in before this page existed: it loads the one its host picked.
        if (musicCategory == null && getParentFragment() instanceof MusicMaterialFragment2) {
            musicCategory = ((MusicMaterialFragment2) getParentFragment()).selectedCategory;
            loadMusic(true);
        }
    }

    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadMusic(false);
    }

    /**
     * A refresh restarts at page 0, and a load-more reuses the page stored by the last result.
     * Nothing is requested until a category is set, and each request asks for pageSize rows.
     */
    public final void loadMusic(boolean isRefresh) {
        if (isRefresh) page = 0;
        MusicCategory it = musicCategory;
        if (it == null) return;
        viewModel.loadRecommendedMusic(it, page, pageSize);
    }

    @Override public void onMusicAudition(MusicMaterialVO item, int position) {
        PingbackReporter.sendBlockShowTimely(
            PingbackReporter.INSTANCE,
            "createmusic",
            "block",
            String.valueOf(position),
            "audition",
            null,
            String.valueOf(item.musicId), null, null, null, null, 976);
        Context context = getContext();
        if (context == null) return;
        // An unselected item is downloaded first, and playback starts from the success callback
        // once the file exists.
        if (!viewModel.isSelected(item)) {
            final class DownloadFailedCallback extends Lambda implements Function1 {
                DownloadFailedCallback() {
                    super(1);
                }

                @Override public Object invoke(Object file) {
                    // Both callbacks may run after the fragment is detached, so they touch the
                    // adapter and context only while isAdded() holds.
                    if (isAdded()) {
                        adapter.notifyItemChanged(position);
                        Toast.makeText(getContext(), R.string.play_failed, Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
            }
            final class DownloadSuccessCallback extends Lambda implements Function1 {
                DownloadSuccessCallback() {
                    super(1);
                }

                @Override public Object invoke(Object task) {
                    File file = (File) task;
                    if (isAdded()) {
                        // Stops any current playback, stores the local path on the item, plays it,
                        // refreshes the row, and then requests the waveform for the new file.
                        viewModel.notifyPlayStopped();
                        item.filePath = file.getAbsolutePath();
                        viewModel.playItem(context, item, position, new NotifyItemChangedCallback(MusicMaterialFragment.this));
                        adapter.notifyItemChanged(position);
                        AudioWaveExtractor.requestWave(AudioWaveExtractor.instance, item.filePath, 0.0f, null, true, 2);
                    }
                    return Unit.INSTANCE;
                }
            }
            viewModel.downloadAudio(item, null, null, new DownloadFailedCallback(), new DownloadSuccessCallback());
            // Redraws the row right away, before the download finishes, so it rebinds with the
            // item's current state.
            adapter.notifyItemRangeChanged(position, 1);
            return;
        }
        // For a selected item the tap toggles playback: a playing item is stopped, and otherwise
        // the current playback is stopped before this item starts. In both cases the waveform is
        // requested for the item's stored file.
        boolean isPlayingItem = viewModel.isPlaying(item);
        if (!isPlayingItem) {
            viewModel.notifyPlayStopped();
            viewModel.playItem(context, item, position, new NotifyItemChangedCallback(MusicMaterialFragment.this));
            adapter.notifyItemRangeChanged(position, 1);
        } else {
            viewModel.notifyPlayStopped();
        }
        AudioWaveExtractor.requestWave(AudioWaveExtractor.instance, item.filePath, 0.0f, null, true, 2);
    }

    @Override public void onMusicUse(MusicMaterialVO item, int position) {
        // Playback is released before leaving, because the activity is finished below.
        viewModel.releasePlayer();
        PingbackReporter.sendBlockShowTimely(
            PingbackReporter.INSTANCE,
            "createmusic",
            "block",
            String.valueOf(position),
            "use",
            null,
            String.valueOf(item.musicId), null, null, null, null, 976);
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // The caller reads the chosen item under this extra key, with RESULT_OK.
            intent.putExtra("com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN", item);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        Activity activity2 = getActivity();
        if (activity2 != null) activity2.finish();
    }

    /**
     * Number of rows per request. page is the index sent with the next request, and hasMore drives
     * the no-more-data footer.
     */
    public int pageSize = 20;

    public int page;

    public boolean hasMore = true;

}
