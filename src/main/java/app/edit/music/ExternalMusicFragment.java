/*
 * Fragment that lists music extracted from external links, and lets the user preview, pick, delete
 * or download tracks. Its list comes from a MusicExternalExtractViewModel scoped to this fragment;
 * playback goes through the MusicMaterialViewModel owned by the host MusicMaterialActivity.
 * onAttach must run before the view is built, because it injects the factory and fetches that
 * shared view model. The adapter reports row actions back here. A submitted URL opens a download
 * dialog, which calls onMusicLoaded so the downloaded item is added to the list view model.
 */
package app.edit.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.draft.db.ExternalExtractMusicDbItem;
import app.fry.JDAppDelegate;
import app.helper.AppHelperKt;
import app.settings.ViewModelFactory;
import app.ui.binding.TextRecyclerBinding;
import app.ui.dialog.ActionSheetDialog;
import common.view.ViewUtils2;

import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.ui.SwipeItemLayout;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ExternalMusicFragment extends Fragment implements ExternalMusicAdapter.MusicActionListener, ExternalMusicDownloadDialog.DownloadCallback {
    /**
     * The adapter gets its playback view model and its action listener in onViewCreated, before it
     * is attached to the recycler view.
     */
    public final ExternalMusicAdapter adapter = new ExternalMusicAdapter();
    private TextRecyclerBinding binding;
    private SwipeItemLayout.OnSwipeItemTouchListener swipeTouchListener;
    /**
     * Taken from the host activity, so playback state is shared with MusicListFragment, which uses
     * the same activity view model.
     */
    private MusicMaterialViewModel musicViewModel;

    /**
     * Filled by injection in onAttach; the factory lambda below reads it only when the lazy view
     * model is first created, so getViewModel must not run before onAttach.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    private final Lazy<MusicExternalExtractViewModel> viewModel;


    public ExternalMusicFragment() {
        super();
        // FragmentProvider returns this fragment and ViewModelStoreProvider reads its store, so
        // the view model lives as long as this fragment's own store.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MusicExternalExtractViewModel.class),
                new ViewModelStoreProvider(new FragmentProvider(this)), new Function0<ViewModelFactory>() {
                    @Override
                    public ViewModelFactory invoke() {
                        return viewModelFactory;
                    }
                });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        JDAppDelegate.Companion.get(context).getAppComponent().inject(this);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        MusicMaterialActivity musicMaterialActivity = (MusicMaterialActivity) context;
        musicViewModel = musicMaterialActivity.getViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        adapter.musicViewModel = musicViewModel;
        adapter.musicActionListener = this;
        // The swipe touch listener lets rows slide open to show their swipe actions.
        binding.recyclerView.addOnItemTouchListener(swipeTouchListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        binding.recyclerView.setAdapter(adapter);

        getViewModel().getExtractMusicList().observe(getViewLifecycleOwner(), it -> {
            // The empty placeholder shows only when the list has no items; for example, 0 items
            // gives VISIBLE and 3 items gives GONE.
            binding.externalExtractMusicEmpty.setVisibility(it.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.setData(it);
        });
        // The load starts after the observer is registered, so its result reaches the observer
        // above.
        getViewModel().loadExtractMusicList();
    }

    @Override
    public void onMusicPlay(@NotNull ExternalExtractMusicDbItem item, int pos) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        MusicMaterialVO music = MusicMaterialVO.COMPANION.fromMusicItem(item);

        // Tapping a row that is not playing stops any other playback and starts this one; tapping
        // the playing row only stops it.
        if (!musicViewModel.isPlaying(music)) {
            musicViewModel.notifyPlayStopped();
            // The callback rebinds whichever row position the player reports when its state
            // changes.
            musicViewModel.playItem(ctx, music,pos,  (it, pos1) -> {
                adapter.notifyItemChanged(pos1);
                return Unit.INSTANCE;
            });
            // Rebinds the tapped row at once so it shows the new playing state.
            adapter.notifyItemChanged(pos);

        } else {
            musicViewModel.notifyPlayStopped();
        }
    }

    @Override
    public void onMusicPicked(@NotNull ExternalExtractMusicDbItem item) {
        MusicMaterialVO music = MusicMaterialVO.COMPANION.fromMusicItem(item);
        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            // The picked track goes back to the caller under this extra key, the same key
            // MusicListFragment uses.
            data.putExtra("com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN", music);
            activity.setResult(Activity.RESULT_OK, data);
        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onMusicRemove(@NotNull ExternalExtractMusicDbItem item) {
        ActionSheetDialog dialog = ActionSheetDialog.newInstance(
                CollectionsKt.listOf(new ActionSheetDialog.ItemAction(0, "删除")), new ActionSheetDialog.ActionListener() {

                    @Override
                    public void onAction(@NotNull ActionSheetDialog.ItemAction action) {
                        // Value 0 is the only action offered, the delete entry, so choosing it
                        // deletes the item; cancelling does nothing.
                        if (action.value == 0) {
                            MusicExternalExtractViewModel vm = ExternalMusicFragment.this.getViewModel();
                            vm.deleteItem(item);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 1);
        dialog.show(getChildFragmentManager(), "ActonSheet");
    }

    @NotNull
    private MusicExternalExtractViewModel getViewModel() {
        return viewModel.getValue();

    }

    @Override
    public void onUrlSubmit(@NotNull final String urlContent) {

        /**
         * 音乐下载
         */
        if (AppHelperKt.isNetworkConnected()) {
            ExternalMusicDownloadDialog downLoadDialog = ExternalMusicDownloadDialog.getInstance(urlContent);
            // This fragment then receives onMusicLoaded.
            downLoadDialog.listener = this;
            downLoadDialog.show(getChildFragmentManager(), "ExternalMusicDownLoadDialogFragment");
        } else {
            ViewUtils2.showToast(this, "没有网络连接", 0, 2);
        }
    }

    @Override
    public void onMusicLoaded(@Nullable ExternalMusicItem item, @NotNull String downloadPath) {
        MusicExternalExtractViewModel vm = this.getViewModel();
        // The item may be null and is passed through unchanged, together with the downloaded file
        // path.
        vm.addItem(item, downloadPath);

    }
}
