/*
 * Lists local MP3 and AAC audio for selection. Once the view is created, the fragment checks
 * storage read permission, loads matching media through the loader and swaps the resulting cursor
 * into AudioCursorAdapter; without permission it switches to state 2 and may request it. A play
 * tap on a row toggles preview playback through the activity's MusicMaterialViewModel. A choose
 * tap hands the item to the view model, returns it to the activity as the result and finishes the
 * activity. viewModel is set in onAttach, which runs before onViewCreated passes it to the
 * adapter.
 */
package app.edit.music;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.share.RecyclerViewFragment;
import app.media.picker.MediaLoaderCallbacks2;
import app.analytics.PingbackReporter;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.mediapicker.MimeType;
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 本地音乐列表UI
 */
public final class MusicSelectFragment extends RecyclerViewFragment implements
        MediaLoaderCallbacks2.Callback2,
        AudioCursorAdapter.Listener {
    /**
     * Taken from the host in onAttach, which requires the host to be a MusicMaterialActivity. It
     * also serves as the adapter's playing-state checker.
     */
    public MusicMaterialViewModel viewModel;
    public final MediaLoaderCallbacks2 loader = new MediaLoaderCallbacks2();
    /**
     * Starts with no cursor; onItemsLoaded swaps one in.
     */
    public AudioCursorAdapter audioAdapter = new AudioCursorAdapter(null);

    @Override
    public View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_music_local_empty, container, false);
    }

    @Override
    public View createErrorView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NestedScrollView errorView = (NestedScrollView) inflater.inflate(R.layout.view_music_permission_error, container, false);
        TextView permissionGo = (TextView) errorView.findViewById(R.id.permissionGo);
        // Fails fast with a message naming the missing id if the layout has no retry view.
        if (permissionGo == null) {
            String message = "Missing required view with ID: ".concat("permissionGo");
            throw new NullPointerException(message);
        } else {
            permissionGo.setOnClickListener(view -> {
                onRetryClick(this, view);
            });
            return errorView;
        }
    }

    public static final void onRetryClick(MusicSelectFragment this$0, View it) {
        // Retrying from the error view passes true, so a missing permission is requested again.
        this$0.checkPermissionAndLoad(true);
    }

    /**
     * With false, a missing permission only switches the state. With true, used by the retry
     * paths, the fragment also asks the system for the permission.
     */
    public final void checkPermissionAndLoad(boolean raiseRequest) {
        Context context = this.getContext();
        boolean granted;
        // 0 is PackageManager.PERMISSION_GRANTED. A fragment with no context counts as not
        // granted.
        if (context != null && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            granted = true;
        } else {
            granted = false;
        }

        if (granted) {
            this.setState(1);
            MediaLoaderCallbacks2 mediaLoader = this.loader;
            // Results arrive later through onItemsLoaded.
            mediaLoader.loadMedia(MimeType.Companion.of2(MimeType.MP3, MimeType.AAC));
        } else {
            this.setState(2);
            if (raiseRequest) {
                // Request code 0 is the one matched in onRequestPermissionsResult.
                this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
            }

        }
    }

    @Override
    public void onSelect(AudioItem item, int index) {
        // Reports a use event with the row index and audio id before acting on the selection.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "createmusic", "block", String.valueOf(index), "use", null, String.valueOf(item.audioId), null, null, null, null, 976);

        MusicMaterialViewModel model = this.viewModel;
        // The item is passed to the view model's check-and-copy step before it is converted and
        // returned to the caller.
        model.checkAndCopyToInternal(this.getContext(), item);
        MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromAudioItem(item);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN", vo);
            // -1 is Activity.RESULT_OK, and the VO is stored under the activity's RETURN extra
            // key.
            activity.setResult(-1, intent);
        }

        // Finishing after setResult delivers the chosen item to whoever started the activity.
        activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    @Override
    public void onItemsLoaded(int n, Cursor cursor) {
        // An empty cursor switches to state 3 and is not swapped in, so the adapter keeps its
        // previous cursor.
        if (cursor.getCount() == 0) {
            this.setState(3);
        } else {
            this.audioAdapter.swapCursor(cursor);
        }

    }

    @Override
    public void onLoaderReset() {
    }

    @Override
    public void onPlay(AudioItem item, int index) {
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "createmusic", "block", String.valueOf(index), "audition", null, String.valueOf(item.audioId), null, null, null, null, 976);
        Context context = this.getContext();
        if (context == null) {
        } else {
            MusicMaterialViewModel model = this.viewModel;
            model.checkAndCopyToInternal(context, item);
            MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromAudioItem(item);
            model = this.viewModel;

            // A tap toggles playback. If the tapped item is not playing, current playback is
            // stopped and this item is started; if it is playing, playback just stops.
            if (!model.isPlaying(vo)) {
                model = this.viewModel;
                model.notifyPlayStopped();
                model = this.viewModel;

                // The view model reports back a VO and a position, and that row is refreshed so
                // its icon and animation are rebound.
                model.playItem(context, vo, index, new Function2() {
                    @Override
                    public Object invoke(Object p1, Object p2) {
                        this.invoke((MusicMaterialVO) p1, ((Number) p2).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(MusicMaterialVO playedVo, int position) {
                        audioAdapter.notifyItemRangeChanged(position, 1, null);
                    }
                });
                // Refreshes the tapped row at once so it rebinds against the new playing state.
                audioAdapter.notifyItemRangeChanged(index, 1, null);
            } else {
                model = this.viewModel;
                model.notifyPlayStopped();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for request code 0 with a non-empty, granted first result. A denial or a
        // cancelled request (an empty array) leaves state 2 in place.
        if (requestCode == 0 && !(grantResults.length == 0) && grantResults[0] == 0) {
            this.checkPermissionAndLoad(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The loader is initialised with the activity and this callback before the first load
            // request, which goes through it. Without an activity, nothing is loaded.
            this.loader.init(activity, this);
            this.checkPermissionAndLoad(false);
        }
        this.setRefreshEnabled(false);
        AudioCursorAdapter adapter = this.audioAdapter;
        adapter.listener = this;
        MusicMaterialViewModel mViewModel = this.viewModel;

        // The view model serves as the adapter's player checker. It must be set before the adapter
        // creates holders, because each holder copies it.
        adapter.player = mViewModel;
        RecyclerView recyclerView = this.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.audioAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the loader together with the view.
        this.loader.onDestroy();
    }

    @Override
    public void onRetry() {
        this.checkPermissionAndLoad(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other kind of host.
        this.viewModel = ((MusicMaterialActivity) context).getViewModel();
    }
}
