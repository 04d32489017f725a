/*
 * Lists music materials from the view model in a MusicAdapter placed ahead of the base class's
 * material adapter. onViewCreated registers a login-state listener and a debounced adapter
 * observer, both removed in onDestroyView, and also observes the music list to submit each new
 * list and scroll to the top. Row taps and listener callbacks lead to play toggling, a delete
 * action sheet, an upload or a recognition retry. Uploads start from EventBus audio items or from
 * a row. UploadCallback holds the fragment weakly and pushes progress and errors onto the row
 * whose file path matches, through payload updates.
 */
package app.oneclick.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.draft.db.LocalMusicRecord;
import app.helper.AppHelperKt;
import app.passport.bridge.PassportManager;
import app.editor.menu.DebouncedDataObserver;
import app.ui.binding.RetryErrorBinding;
import app.ui.dialog.ActionSheetDialog;

import chat.model.ImMessageData;

import com.iqiyi.fry.chatsdk.entity.ImMessageBody;
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem;
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import com.iqiyi.passportsdk.bean.PassportInfo;

import org.greenrobot.eventbus.Subscribe;


import java.lang.ref.WeakReference;
import java.util.List;

import androidx.recyclerview.widget.ConcatAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import passport.callback.thread.PassportCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OneClickMusicListFragment extends OneClickMusicListFragment2 implements PassportCallback {

    /**
     * Created on the first getMusicAdapter call; that one instance is then shared by
     * createAdapter, the listener setup, the list observer, the refresh methods and
     * UploadCallback.
     */
    public final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);

    public final MusicAdapter getMusicAdapter() {
        return (MusicAdapter) adapterLazy.getValue();
    }

    /**
     * The category is stored as a Parcelable and the five ids as strings under fixed keys; a null
     * id is stored as a null value, so any reader must use the same key text.
     */
    public static final OneClickMusicListFragment newInstance(@NonNull MusicCategoryVO categoryVO,
                                                              @Nullable String videoId, @Nullable String starId, @Nullable String groupId, @Nullable String subjectId, @Nullable String collectionIds) {
        final OneClickMusicListFragment fragment = new OneClickMusicListFragment();

        final Bundle args = new Bundle();
        args.putParcelable("com.iqiyi.fry.quick.OneClickMusicListFragment.CATEGORY", categoryVO);
        args.putString("com.iqiyi.fry.quick.MusicFragment.VIDEO_ID", videoId);
        args.putString("com.iqiyi.fry.quick.MusicFragment.STAR_ID", starId);
        args.putString("com.iqiyi.fry.quick.MusicFragment.GROUP_ID", groupId);
        args.putString("com.iqiyi.fry.quick.MusicFragment.SUBJECT_ID", subjectId);
        args.putString("com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS", collectionIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        final MusicAdapter adapter = getMusicAdapter();
        // MusicAdapter comes first in the ConcatAdapter, so its rows sit above the material rows
        // and its own positions equal list positions. notifyItemChanged on it therefore addresses
        // the right rows.
        return new ConcatAdapter(adapter, getMaterialAdapter());
    }

    @Override
    public void handleUploadClick(int state) {
        super.handleUploadClick(state);
        // The pingback is sent after the base handling and carries the view model's topic id and
        // content type name.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsmusic", "upload", "0",
                "upload",
                null,
                null,
                "local",
                getMCreationVM().getTopicId(),
                null,
                getMCreationVM().getContentTypeName(),
                304
        );
    }

    @Override
    public void onItemClicked(@NonNull MusicMaterialVO item, int duration) {
        // A tap opens the same delete sheet as requestDelete.
        OneClickMusicListFragment.this.showDeleteSheet(item);
    }

    @Override
    public void onItemLongClicked(@NonNull MusicMaterialVO item, int itemType) {
        final OneClickMusicViewModel viewModel = getViewModel();
        // A long press hands the item and this fragment's view model to retryRecognizeItem.
        RetryRecognizeContinuationKt.retryRecognizeItem(viewModel, item);
    }

    /**
     * Batches adapter change callbacks: inserts only call scheduleUpdate, and onUpdate decides the
     * page state from the item count.
     */
    public final DebouncedDataObserver dataObserver = new DebouncedDataObserver(false, 0, 2) {
        @Override
        public void onUpdate() {
            if (getAdapter().getItemCount() == 0) {
                // With no rows, state 3 is applied unless the load state is 2. For example, an
                // empty list while the state is 2 leaves the page as it is; any rows apply state
                // 1.
                if (getLoadState(OneClickMusicListFragment.this) != 2) {
                    OneClickMusicListFragment.this.applyState(OneClickMusicListFragment.this.getBaseBinding(), 3);
                }
            } else {
                OneClickMusicListFragment.updateState(OneClickMusicListFragment.this, 1);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            scheduleUpdate();
            // Only inserts at the top scroll to position 0, so entries added there become visible;
            // inserts further down keep the scroll position.
            if (positionStart == 0) {
                final RecyclerView.LayoutManager layoutManager = OneClickMusicListFragment.this.getRecyclerView().getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(positionStart);
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both registrations are undone in onDestroyView, so the listener and observer live only
        // as long as the view.
        PassportManager.INSTANCE.addStateListener(this);
        getAdapter().registerAdapterDataObserver(dataObserver);

        getMusicAdapter().itemListener = new MusicListAdapter.MusicActionListener() {
            @Override
            public void onItemSelected(@NotNull MusicMaterialVO item, int selected) {
            }

            @Override
            public void onItemRemoved(@NonNull final MusicMaterialVO record, int position) {
                // Toggles by play state: a playing record goes to markDeselected, and any other
                // record goes to markSelected.
                if (record.isPlaying) {
                    OneClickMusicListFragment.this.markDeselected(record, position);
                } else {
                    OneClickMusicListFragment.this.markSelected(record, position);
                }
            }

            @Override
            public void onItemAdded(@NonNull final MusicMaterialVO record, int position) {
                // Routed to the delete action sheet.
                OneClickMusicListFragment.requestDelete(OneClickMusicListFragment.this, record);
            }

            @Override
            public void onItemDownloaded(@NonNull final MusicMaterialVO record, int position) {
                // Starts an upload of this row's record, with progress reported back to the row.
                OneClickMusicListFragment.uploadMusic(OneClickMusicListFragment.this, record);
            }

            @Override
            public void onItemChanged(@NotNull final MusicMaterialVO record, int position) {
                OneClickMusicListFragment.requireFragment(OneClickMusicListFragment.this, record);
            }
        };

        // Observing with the view lifecycle owner stops updates when the view is destroyed, and a
        // recreated view registers afresh.
        getViewModel().getMusicList().observe(this.getViewLifecycleOwner(), list -> {
            OneClickMusicListFragment.this.onListLoaded(list);
            // onListLoaded runs before the adapter receives the list; submitList diffs against the
            // previous list using DIFF_CALLBACK, and no commit callback is given.
            getMusicAdapter().submitList(list, null);
            // Only a non-empty list scrolls back to the top.
            if (!list.isEmpty()) {
                final RecyclerView.LayoutManager layoutManager = OneClickMusicListFragment.this.getRecyclerView().getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
    }

    @NotNull
    @Override
    public View createEmptyView(@NonNull LayoutInflater linflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // emptyBinding is read after the super call; when it is null, the base empty view is
        // returned without the icon or text.
        final View view = super.createEmptyView(linflater, viewGroup, savedInstanceState);
        /* top icon */
        final RetryErrorBinding binding = this.emptyBinding;
        if (binding != null) {
            ImageView imageView = binding.image;
            Intrinsics.checkNotNullExpressionValue(imageView, "image");
            AppHelperKt.loadImageRes(imageView, R.drawable.emptystate_history_music, null, 2);
            binding.text.setText("还没有历史记录");
        }
        return view;
    }

    @Override
    public void refreshAuditionItem(@NonNull OneClickMusicViewModel.PositionalItem lastItem) {
        super.refreshAuditionItem(lastItem);
        // Only this row is notified, and it carries a payload built from the item, so MusicAdapter
        // takes its partial bind and updates just the playing and upload indicators; the two
        // refresh methods below do the same.
        getMusicAdapter().notifyItemChanged(lastItem.position, MusicMaterialVO.Companion.buildChangePayload$default(MusicMaterialVO.COMPANION, lastItem.item, false, 2));
    }

    @Override
    public void refreshCurrentItem(@NonNull OneClickMusicViewModel.PositionalItem currentItem) {
        super.refreshCurrentItem(currentItem);
        getMusicAdapter().notifyItemChanged(currentItem.position, MusicMaterialVO.Companion.buildChangePayload$default(MusicMaterialVO.COMPANION, currentItem.item, false, 2));
    }

    @Override
    public void refreshItem(@NonNull OneClickMusicViewModel.PositionalItem nextItem) {
        super.refreshItem(nextItem);
        getMusicAdapter().notifyItemChanged(nextItem.position, MusicMaterialVO.Companion.buildChangePayload$default(MusicMaterialVO.COMPANION, nextItem.item, false, 2));
    }

    @NotNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        final View contentView = super.createContentView(inflater, viewGroup, savedInstanceState);
        if (eggView != null) {
            // The egg view is hidden for this list whenever it exists.
            eggView.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener matters because PassportManager is a singleton that would
        // otherwise keep calling back into this fragment after its view is gone.
        PassportManager.INSTANCE.removeStateListener(this);
        getAdapter().unregisterAdapterDataObserver(this.dataObserver);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveAudioItem(@NotNull AudioItem audioItem) {
        // The picked audio becomes a new LocalMusicRecord with id 0, status -1, and both
        // timestamps set to the current time; each upload gets its own UploadCallback.
        LocalMusicRecord uploadItem = new LocalMusicRecord(0L, audioItem.localPath,
                0L, -1, "", audioItem.title, audioItem.artist, audioItem.duration, 0L, audioItem.mimeType, 0,
                System.currentTimeMillis(), System.currentTimeMillis());
        getViewModel().upload(uploadItem, new UploadCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveMessage(@NotNull ImMessageData data) {
        final ImMessageBody body = data.messageBody;
        // Only a message with trigger 18 and item type 7 reloads the list; every other message is
        // ignored.
        if (body.trigger == 18) {
            if (body.itemType == 7) {
                getViewModel().retryInitialList();
            }
        }
    }

    /**
     * Offers a single delete action: the playing material has playback stopped first, any other
     * material is deleted directly, and cancelling does nothing.
     */
    public final void showDeleteSheet(@NonNull final MusicMaterialVO material) {
        ActionSheetDialog.newInstance(
                CollectionsKt.listOf(new ActionSheetDialog.ItemAction(0, "删除")),
                new ActionSheetDialog.ActionListener() {
                    @Override
                    public void onAction(@NotNull ActionSheetDialog.ItemAction action) {
                        OneClickMusicViewModel.PositionalItem playing = playingItem;
                        // areEqual uses equals, so a distinct but equal material instance also
                        // counts as the playing one; with nothing playing, the material is
                        // compared with null and deleted directly.
                        if (!Intrinsics.areEqual(playing == null ? null : playing.item, material)) {
                            OneClickMusicViewModel viewModel = OneClickMusicListFragment.this.getViewModel();
                            DeleteHistoryItemContinuationKt.deleteHistoryItem(viewModel, material);
                            return;
                        }
                        OneClickMusicListFragment.this.stopPlayback();
                        OneClickMusicViewModel viewModel = OneClickMusicListFragment.this.getViewModel();
                        DeleteHistoryItemContinuationKt.deleteHistoryItem(viewModel, material);
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                1
        ).show(this.getChildFragmentManager(), "JDActionSheet");
    }

    @Override
    public void onPassportResult(@NotNull PassportManager.LoginState loginStatus, @Nullable PassportInfo passportInfo) {
        // Only a change to the logged-in state reloads the list; any other state leaves the
        // current rows.
        if (loginStatus == PassportManager.LoginState.LOGIN) {
            getViewModel().retryInitialList();
        }
    }


	/* upload callback */

    public static final class UploadCallback implements app.localmusic.history.UploadCallback {
        /**
         * The weak reference keeps a pending upload from holding the fragment; each callback does
         * nothing once the fragment has been collected.
         */
        public final WeakReference<OneClickMusicListFragment> fragmentRef;

        public UploadCallback(@NonNull OneClickMusicListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onStart(@NotNull LocalMusicRecord item) {
        }

        @Override
        public void onProgress(@NotNull LocalMusicRecord item, int progress) {
            OneClickMusicListFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                try {
                    // The row is found by file path in the adapter's current list and changed in
                    // place, so only a payload update shows the new progress.
                    List<MusicMaterialVO> list = OneClickMusicListFragment.adapterOf(fragment).getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list, "mUploadAdapter.currentList");
                    // -1 when no entry matches; list.get then throws and the failure is swallowed below
                    int findPosition = -1;
                    int index = 0;
                    for (MusicMaterialVO vo : list) {
                        if (Intrinsics.areEqual(item.filePath, vo.filePath)) {
                            findPosition = index;
                            break;
                        }
                        index++;
                    }
                    MusicMaterialVO materialVO = list.get(findPosition);
                    materialVO.uploadProgress = progress;
                    OneClickMusicViewModel.PositionalItem playingItem = fragment.playingItem;
                    if (playingItem != null) {
                        MusicMaterialVO playing = playingItem.item;
                        // A matching dbId with the playing item keeps isPlaying true for the
                        // payload bind; this method never sets it to false.
                        if (playing != null && playing.dbId == materialVO.dbId) {
                            materialVO.isPlaying = true;
                        }
                    }
                    fragment.getMusicAdapter().notifyItemChanged(findPosition,
                            MusicMaterialVO.Companion.buildChangePayload$default(MusicMaterialVO.COMPANION, materialVO, false, 2));
                } catch (Throwable throwable) {
                    ResultKt.createFailure(throwable);
                }
            }
        }

        @Override
        public void onSuccess(@NotNull LocalMusicRecord item) {
            OneClickMusicListFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // A successful upload reloads the whole list instead of patching the single row.
                fragment.getViewModel().retryInitialList();
            }
        }

        @Override
        public void onError(@NotNull LocalMusicRecord item, @NotNull Throwable throwable) {
            OneClickMusicListFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                try {
                    List<MusicMaterialVO> list = OneClickMusicListFragment.adapterOf(fragment).getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(list, "mUploadAdapter.currentList");
                    // -1 when no entry matches; list.get then throws and the failure is swallowed below
                    int findPosition = -1;
                    int index = 0;
                    for (MusicMaterialVO vo : list) {
                        if (Intrinsics.areEqual(item.filePath, vo.filePath)) {
                            findPosition = index;
                            break;
                        }
                        index++;
                    }

                    MusicMaterialVO materialVO = list.get(findPosition);
                    // On error the row takes the record's status, which the payload bind shows
                    // through updateUploadProgress.
                    materialVO.dbStatus = item.status;
                    OneClickMusicViewModel.PositionalItem playingItem = fragment.playingItem;
                    if (playingItem != null) {
                        MusicMaterialVO playing = playingItem.item;
                        if (playing != null && playing.dbId == materialVO.dbId) {
                            materialVO.isPlaying = true;
                        }
                    }
                    fragment.getMusicAdapter().notifyItemChanged(findPosition,
                            MusicMaterialVO.Companion.buildChangePayload$default(MusicMaterialVO.COMPANION, materialVO, false, 2));
                } catch (Throwable throwable2) {
                    ResultKt.createFailure(throwable2);
                }
            }
        }
    }

	/* static */

    public static final void uploadMusic(@NonNull OneClickMusicListFragment fragment, @NonNull MusicMaterialVO record) {
        long dbId = record.dbId;
        int dbStatus = record.dbStatus;
        String filePath = record.filePath;
        if (filePath == null) {
            filePath = "";
        }

        String singer = record.singer;
        String name = record.name;
        long length = record.length;
        LocalMusicRecord uploadItem = new LocalMusicRecord(dbId, filePath,
                0L, dbStatus, "", name, singer, length, 0L, "audio/*", 0,
                System.currentTimeMillis(), System.currentTimeMillis());
        fragment.getViewModel().upload(uploadItem, new UploadCallback(fragment));
    }

    public static final void requireFragment(@NonNull OneClickMusicListFragment fragment, @NonNull MusicMaterialVO record) {
    }

    public static final void requestDelete(@NonNull OneClickMusicListFragment fragment, @NonNull MusicMaterialVO record) {
        // The static helpers below let callers outside this class reach instance members through
        // an explicit fragment argument.
        fragment.showDeleteSheet(record);
    }

    public static final void updateState(@NonNull OneClickMusicListFragment fragment, int nextState) {
        // The state is always applied to the base binding.
        fragment.applyState(fragment.getBaseBinding(), nextState);
    }

    public static final int getLoadState(@NonNull OneClickMusicListFragment fragment) {
        // Returns the raw state field that dataObserver compares with 2.
        return fragment.state;
    }

    public static final MusicAdapter adapterOf(@NonNull OneClickMusicListFragment fragment) {
        return fragment.getMusicAdapter();
    }

    public static final RecyclerView getRecyclerView(@NonNull OneClickMusicListFragment fragment) {
        return fragment.getRecyclerView();
    }
}
