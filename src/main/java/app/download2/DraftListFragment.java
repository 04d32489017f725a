/*
 * Lists the user's drafts in a paged list and lets the user open, copy or delete them. Injection
 * happens in onAttach, the view binding is built by hand in onCreateView, and onViewCreated wires
 * the adapter callbacks and observes four LiveData streams of DraftListViewModel: paged drafts,
 * copy progress, clip info loads and editor-ready results. Tapping a row opens the draft according
 * to its type, either directly or through a coroutine task. The more action opens a copy/delete
 * sheet whose choices return through ActionSheetListener and DeleteConfirmListener. The adapter,
 * its observer and two lazy progress dialogs belong to the fragment, while the binding is rebuilt
 * with each view.
 */
package app.download2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.editor.LoginManager;
import app.fry.JDAppDelegate;
import app.feed.action.DraftListAdapter;
import app.home.tabs.DraftItem;
import app.settings.ViewModelFactory;
import app.feed.share.BaseNotchFragment;
import app.feed.share.SafeDialogFragment;
import app.feed.share.StateLayout;
import app.ui.binding.FragmentDraftBinding;
import app.ui.dialog.ActionSheetDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ProgressDialog2;
import common.view.ViewUtils2;

import com.iqiyi.fry.edit.draft.VideoEditingVO;
import com.iqiyi.fry.quick.JDOKEditorActivity;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.fry.template.TemplateEditVO;
import com.iqiyi.fry.template.TemplatePreviewActivity;
import com.iqiyi.fry.ui.JDStateListLayout;

import java.util.LinkedList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DraftListFragment extends BaseNotchFragment {
    /**
     * Set in onCreateView and read by the LiveData handlers and the adapter observer, which are
     * attached in onViewCreated after it has been set.
     */
    public FragmentDraftBinding mBinding;
    /**
     * Filled by the injection in onAttach. The view model lazy reads it only when first resolved,
     * so getViewModel must not run before onAttach.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Created with the fragment rather than the view, so it survives view recreation. That is why
     * its data observer is registered in onViewCreated and removed in onDestroyView.
     */
    public final DraftListAdapter draftAdapter = new DraftListAdapter();
    public final Lazy viewModel;
    public final RecyclerView.AdapterDataObserver draftObserver;
    /**
     * Each lazy builds its dialog once per fragment, so show, dismiss and the isDialogShowing
     * checks always refer to the same dialog instance.
     */
    public final Lazy copyingDialog;
    public final Lazy loadingDialog;
    // Keeps the current list's weak callback reachable for as long as that list is shown.
    private androidx.paging.PagedList.Callback draftsCallback;

    public DraftListFragment() {
        // Supplies the injected factory to the view model lazy
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return DraftListFragment.this.viewModelFactory;
            }

            public ViewModelFactoryProducer() {
                super(0);
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Scopes the view model to this fragment's own ViewModelStore, reached through
        // FragmentProvider and ViewModelStoreProvider, and builds it with the injected factory;
        // nothing is created until getViewModel is first called.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DraftListViewModel.class),
                new ViewModelStoreProvider(fragmentProvider), factoryProducer);
        draftObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Scrolls to the first inserted row so new drafts come into view. For example, a
                // row inserted at 0 brings the top of the list on screen; if there is no layout
                // manager, the scroll is skipped.
                RecyclerView.LayoutManager layoutManager = mBinding.stateListLayout.getRecyclerView().getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(positionStart);
                }
            }
        };
        copyingDialog = LazyKt.lazy(CopyingDialogProvider.INSTANCE);
        loadingDialog = LazyKt.lazy(LoadingDialogProvider.INSTANCE);
    }

    /**
     * Drives the copying dialog from the view model's action results. Case 1 of WhenMappings shows
     * the dialog and case 2 hides it.
     */
    public static final void handleProgressState(DraftListFragment fragment, Resource resource) {
        LoadStatus status = resource.status;
        switch (WhenMappings.$EnumSwitchMapping$0[status.ordinal()]) {
            case 1:
                {
                    SafeDialogFragment dialog = (ProgressDialog2) fragment.copyingDialog.getValue();
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    dialog.show(childFragmentManager, "JDProgressDialog");
                    break;
                }
            case 2:
                // A copy that ends before the posted loading state is delivered never showed the
                // dialog (postValue keeps only the latest value): there is nothing to dismiss.
                if (((ProgressDialog2) fragment.copyingDialog.getValue()).isDialogShowing()) {
                    ((ProgressDialog2) fragment.copyingDialog.getValue()).dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles clip info loads. Case 1 shows the loading dialog, case 2 applies the loaded clips
     * and then hides the dialog, and case 3 hides the dialog and shows a toast.
     */
    public static final void handleClipInfos(DraftListFragment fragment, Resource resource) {
        LoadStatus status = resource.status;
        switch (WhenMappings.$EnumSwitchMapping$0[status.ordinal()]) {
            case 1:
                fragment.showLoadingDialog();
                break;
            case 2:
                {
                    // The pair holds a list position (first) and the loaded clip list (second).
                    // For example, a position of 2 looks up drafts.get(2) in the adapter's current
                    // PagedList, so the position must still point at the same draft when the
                    // result arrives. A null at any step (no data, no list, an unloaded item, no
                    // videoDraft) skips the update.
                    Pair result = (Pair) resource.data;
                    if (result != null) {
                        androidx.paging.PagedList<DraftItem> drafts = fragment.draftAdapter.getCurrentList();
                        if (drafts != null) {
                            DraftItem item = drafts.get(((Number) result.getFirst()).intValue());
                            if (item != null) {
                                VideoDraft videoDraft = item.videoDraft;
                                if (videoDraft != null) {
                                    fragment.getViewModel().updateClipInfo(videoDraft, (List) result.getSecond());
                                }
                            }
                        }
                    }
                    // Reached even when a null check skipped the update, so the dialog opened in
                    // case 1 is always closed.
                    fragment.dismissLoadingDialog();
                    break;
                }
            case 3:
                fragment.dismissLoadingDialog();
                ViewUtils2.showToast(fragment, "\u8349\u7a3f\u5347\u7ea7\u5931\u8d25", 0, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a template draft in a preview screen. If neither videoMaterials nor templateInfoList
     * is set, it goes to TemplatePreviewActivity; otherwise it goes to
     * IntellectTemplatePreviewActivity. Both hand over the whole VideoDraft as template_draft.
     */
    public static final void openTemplateDraft(DraftListFragment fragment, DraftItem draft) {
        Parcelable data = draft.videoDraft.getData();
        TemplateEditVO vo;
        if (data instanceof TemplateEditVO) {
            vo = (TemplateEditVO) data;
        } else {
            vo = null;
        }
        // Data that is null or not a TemplateEditVO makes the method do nothing.
        if (vo != null) {
            if (vo.videoMaterials == null && vo.templateInfoList == null) {
                // Both branches require a login. Without one, a toast is shown and login starts
                // instead of the preview opening.
                if (!LoginManager.INSTANCE.isLogin()) {
                    ViewUtils2.showToastRes(fragment, com.iqiyi.zenvaro.R.string.not_initialized_yet, 0);
                    LoginManager.login(LoginManager.INSTANCE, fragment.getContext(), null, 2);
                } else {
                    Context context = fragment.getContext();
                    // A detached fragment has no context, and then nothing opens.
                    if (context != null) {
                        Intent intent = new Intent(context, TemplatePreviewActivity.class);
                        intent.putExtra("template_draft", draft.videoDraft);
                        fragment.startActivity(intent);
                    }
                }
            } else if (!LoginManager.INSTANCE.isLogin()) {
                ViewUtils2.showToastRes(fragment, com.iqiyi.zenvaro.R.string.not_initialized_yet, 0);
                LoginManager.login(LoginManager.INSTANCE, fragment.getContext(), null, 2);
            } else {
                Context context = fragment.getContext();
                if (context != null) {
                    Intent intent = new Intent(context, IntellectTemplatePreviewActivity.class);
                    intent.putExtra("template_draft", draft.videoDraft);
                    fragment.startActivity(intent);
                }
            }
        }
    }

    /**
     * Item values 0 and 1 are the ones ActionSheetListener switches on: 0 copies the draft and 1
     * asks to confirm deletion.
     */
    public static final void showDraftMenu(DraftListFragment fragment, DraftItem draftItem) {
        ActionSheetDialog.newInstance(CollectionsKt.listOf(new ActionSheetDialog.ItemAction[]{
                new ActionSheetDialog.ItemAction(0, "\u590d\u5236"),
                new ActionSheetDialog.ItemAction(1, "\u5220\u9664")}),
                new ActionSheetListener(fragment, draftItem), 1)
                .show(fragment.getChildFragmentManager(), "ActonSheet");
    }

    public final ProgressDialog2 getLoadingDialog() {
        return (ProgressDialog2) loadingDialog.getValue();
    }

    public final DraftListViewModel getViewModel() {
        return (DraftListViewModel) viewModel.getValue();
    }

    /**
     * Dismisses only a dialog that is showing, so it can be called when none was opened, as
     * handleEditResult does every time.
     */
    public final void dismissLoadingDialog() {
        if (getLoadingDialog().isDialogShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Checks isDialogShowing first so that repeated calls do not show the same dialog fragment a
     * second time.
     */
    public final void showLoadingDialog() {
        if (!getLoadingDialog().isDialogShowing()) {
            SafeDialogFragment dialog = getLoadingDialog();
            FragmentManager childFragmentManager = getChildFragmentManager();
            dialog.show(childFragmentManager, "JDProgressDialog");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here, before onViewCreated first resolves the view model through
        // viewModelFactory.
        JDAppDelegate.getAppComponent(context).plusAuthComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the returned root is attached by the fragment manager.
        // The required views are checked in the order back button, list, title, and the first
        // missing one raises a NullPointerException naming its ID, for example "Missing required
        // view with ID: draftList".
        View view = inflater.inflate(com.iqiyi.zenvaro.R.layout.fragment_draft, null, false);
        ImageView backButton = (ImageView) view.findViewById(com.iqiyi.zenvaro.R.id.draftBackBtn);
        String missingId;
        if (backButton != null) {
            JDStateListLayout draftList = (JDStateListLayout) view.findViewById(com.iqiyi.zenvaro.R.id.draftList);
            if (draftList != null) {
                TextView title = (TextView) view.findViewById(com.iqiyi.zenvaro.R.id.draftTitle);
                if (title != null) {
                    FragmentDraftBinding binding = new FragmentDraftBinding((ConstraintLayout) view, backButton, draftList, title);
                    mBinding = binding;
                    return binding.root;
                }
                missingId = "draftTitle";
            } else {
                missingId = "draftList";
            }
        } else {
            missingId = "draftBackBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        RecyclerView.Adapter adapter = draftAdapter;
        // The adapter outlives the view, so the observer has to be removed here. Otherwise the
        // next onViewCreated would register it again, and RecyclerView rejects an observer
        // registered twice with an IllegalStateException.
        adapter.unregisterAdapterDataObserver(draftObserver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.closeImage.setOnClickListener(v -> onBackClick(this, v));
        // Starts in the loading state; observeDrafts switches to the empty or content state once
        // the first list arrives.
        mBinding.stateListLayout.setState(StateLayout.State.Loading.instance);
        mBinding.stateListLayout.getEmptyContent().setText(com.iqiyi.zenvaro.R.string.empty_draft_hint);
        mBinding.stateListLayout.getEmptyContent().setImageSource(com.iqiyi.zenvaro.R.drawable.emptystate_creation_draftbox);
        RecyclerView recyclerView = mBinding.stateListLayout.getRecyclerView();
        // Opens a draft according to its type
        final class ItemActionHandler extends Lambda implements Function2 {
            @Override
            public Object invoke(Object positionArg, Object draftArg) {
                int position = ((Number) positionArg).intValue();
                DraftItem draft = (DraftItem) draftArg;
                PingbackReporter.sendPingback(PingbackReporter.INSTANCE, "drafts", "block", "0", "opendraft", null, null,
                        null, null, null, null, 1008);
                VideoDraft videoDraft = draft.videoDraft;
                // Branches on the draft type. Type 0 opens an editing draft, type 1 a one-click
                // draft, and types 2 and 3 run template open tasks; any other type gets only the
                // pingback.
                int type = videoDraft.getType();
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 3) {
                                // Template open tasks run in the lifecycle scope, so they are
                                // cancelled when the fragment is destroyed.
                                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(DraftListFragment.this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        new IntellectDraftOpenTask(draft, DraftListFragment.this, recyclerView, null));
                            }
                        } else {
                            BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(DraftListFragment.this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new TemplateDraftOpenTask(draft, DraftListFragment.this, recyclerView, null));
                        }
                    } else {
                        // The getRotation value is compared with getClipLimit (3). A value below
                        // it, for example 2, starts ClipInfoLoadTask with this row position and
                        // the draft's clips. A value of 3 or more shows the loading dialog and
                        // calls updateClipInfo with null clips right away.
                        int version = videoDraft.getRotation();
                        if (version < getClipLimit()) {
                            DraftListViewModel draftViewModel = DraftListFragment.this.getViewModel();
                            // The cast assumes a type-1 draft always carries OneClickVO data; any
                            // other data throws ClassCastException.
                            LinkedList<VideoClipVO> clips = ((OneClickVO) draft.videoDraft.getData()).getVideos();
                            // Runs on the main dispatcher in the view model's scope, so the task
                            // outlives the view but not the view model.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(draftViewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                    new ClipInfoLoadTask(draftViewModel, position, clips, null));
                        } else {
                            DraftListFragment.this.showLoadingDialog();
                            DraftListFragment.this.getViewModel().updateClipInfo(draft.videoDraft, null);
                        }
                    }
                } else {
                    Parcelable data = videoDraft.getData();
                    VideoEditingVO vo;
                    if (data instanceof VideoEditingVO) {
                        vo = (VideoEditingVO) data;
                    } else {
                        vo = null;
                    }
                    // A VideoEditingVO that reports isEditable opens through EditingDraftOpenTask
                    // once the lifecycle is at least CREATED. Anything else shows the same toast
                    // as a failed handleEditResult, anchored on the list.
                    if (vo != null && vo.isEditable()) {
                        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(DraftListFragment.this).launchWhenCreated(new EditingDraftOpenTask(DraftListFragment.this, vo, draft, null));
                    } else {
                        ViewUtils2.showToastOnView(recyclerView, "\u8349\u7a3f\u7d20\u6750\u4e22\u5931,\u52a0\u8f7d\u5931\u8d25", 0, 2);
                    }
                }
                return Unit.INSTANCE;
            }

            public ItemActionHandler() {
                super(2);
            }
        }
        // onItemAction receives the row position and the draft, while onItemClick below receives
        // only the draft and opens the more menu.
        draftAdapter.onItemAction = new ItemActionHandler();
        // Shows the copy/delete menu for a draft
        final class ItemMoreHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object draftArg) {
                DraftItem draft = (DraftItem) draftArg;
                PingbackReporter.sendPingback(PingbackReporter.INSTANCE, "drafts", "block", "0", "more", null, null,
                        null, null, null, null, 1008);
                showDraftMenu(DraftListFragment.this, draft);
                return Unit.INSTANCE;
            }

            public ItemMoreHandler() {
                super(1);
            }
        }
        draftAdapter.onItemClick = new ItemMoreHandler();
        recyclerView.setAdapter(draftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        RecyclerView.Adapter adapter = draftAdapter;
        adapter.registerAdapterDataObserver(draftObserver);
        // All four observers use the view lifecycle owner, so they stop with the view and are
        // added afresh on the next onViewCreated without piling up.
        getViewModel().getPagedClips().observe(getViewLifecycleOwner(), drafts -> observeDrafts(this, drafts));
        getViewModel().getActionResultLive().observe(getViewLifecycleOwner(), resource -> handleProgressState(this, resource));
        getViewModel().getClipInfos().observe(getViewLifecycleOwner(), resource -> handleClipInfos(this, resource));
        getViewModel().getDraftUpdates().observe(getViewLifecycleOwner(), result -> handleEditResult(this, (Pair) result));
    }

    public static final DraftListViewModel viewModelOf(DraftListFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Finishes the whole host activity instead of popping the fragment; does nothing once the
     * fragment is detached.
     */
    public static final void onBackClick(DraftListFragment fragment, View view) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Hands each new PagedList to the adapter's differ, sets the empty or content state at once,
     * then keeps that state current as the list changes.
     */
    public static final void observeDrafts(DraftListFragment fragment, androidx.paging.PagedList drafts) {
        fragment.draftAdapter.differ.submitList(drafts, null);
        fragment.mBinding.stateListLayout.setState(drafts.isEmpty() ? StateLayout.State.Empty.instance
                : StateLayout.State.Content.instance);
        // Each callback checks isEmpty again on any change. For example, removing the last draft
        // (from 1 item to 0) switches to the empty state.
        fragment.draftsCallback = new androidx.paging.PagedList.Callback() {
            @Override
            public void onChanged(int position, int count) {
                fragment.mBinding.stateListLayout.setState(drafts.isEmpty() ? StateLayout.State.Empty.instance
                        : StateLayout.State.Content.instance);
            }

            @Override
            public void onInserted(int position, int count) {
                fragment.mBinding.stateListLayout.setState(drafts.isEmpty() ? StateLayout.State.Empty.instance
                        : StateLayout.State.Content.instance);
            }

            @Override
            public void onRemoved(int position, int count) {
                fragment.mBinding.stateListLayout.setState(drafts.isEmpty() ? StateLayout.State.Empty.instance
                        : StateLayout.State.Content.instance);
            }
        };
        // A null previous snapshot means no earlier changes are replayed; the callback hears only
        // about changes made after this point.
        drafts.addWeakCallback((List) null, fragment.draftsCallback);
    }

    /**
     * Deletion runs only through DeleteConfirmListener, when the dialog invokes it.
     */
    public static final void confirmDelete(DraftListFragment fragment, DraftItem draftItem) {
        SafeDialogFragment dialog = ConfirmDialog.Factory
                .create$default(ConfirmDialog.factory, "\u786e\u8ba4\u5220\u9664\u89c6\u9891?", null, null, null, null, null,
                new DeleteConfirmListener(fragment, draftItem), 0, false, false, null, false, 4030);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        dialog.show(childFragmentManager, "JDConfirmDialog");
    }

    /**
     * draft.getSecond() reports success, and draft.getFirst() is the Parcelable that is handed to the editor. The
     * loading dialog is always dismissed first.
     */
    public static final void handleEditResult(DraftListFragment fragment, Pair draft) {
        fragment.dismissLoadingDialog();
        // The Boolean is unboxed directly, so a null second element throws NullPointerException.
        if ((Boolean) draft.getSecond()) {
            //是否登录、是否实名信息
            if (!LoginManager.INSTANCE.isLogin() || !LoginManager.INSTANCE.isRealName()) {
                // Either check failing leads here, so a logged-in user without real-name status is
                // also sent to login.
                ViewUtils2.showToastRes(fragment, com.iqiyi.zenvaro.R.string.not_initialized_yet, 0);
                LoginManager.login(LoginManager.INSTANCE, fragment.getContext(), null, 2);
            } else {
                Context context = fragment.getContext();
                // A detached fragment has no context, and then the editor is not started.
                if (context != null) {
                    Intent intent = new Intent(context, JDOKEditorActivity.class);
                    intent.putExtra("com.iqiyi.fry.quick.OneClickEditActivity.DRAFT", (Parcelable) draft.getFirst());
                    fragment.startActivity(intent);
                }
            }
        } else {
            ViewUtils2.showToast(fragment, "\u8349\u7a3f\u7d20\u6750\u4e22\u5931,\u52a0\u8f7d\u5931\u8d25", 0, 2);
        }
    }

    /**
     * Starts DraftCopyTask in the view model's scope and shows the completion toast right away,
     * before the copy has finished.
     */
    public static final void copyDraft(DraftListFragment fragment, DraftItem draftItem) {
        DraftListViewModel draftViewModel = fragment.getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(draftViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DraftCopyTask(draftViewModel, draftItem, null));
        ViewUtils2.showToastResDefault(fragment, com.iqiyi.zenvaro.R.string.copy_complete, 0, 2);
    }

    /**
     * Limit used by the type-1 branch of the row tap: a draft whose getRotation value is below it
     * has its clip info loaded first.
     */
    public static final int getClipLimit() {
        return 3;
    }

    // Maps LoadStatus ordinals to the switch cases used above
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized to the enum so every status ordinal is in range. Ordinals not set below stay
            // 0, match no case and fall to default. Here ordinal 4 maps to case 1, ordinal 0 to
            // case 2 and ordinal 3 to case 3.
            int[] mapping = new int[LoadStatus.values().length];
            LoadStatus loading = LoadStatus.LOADING;
            mapping[4] = 1;
            LoadStatus success = LoadStatus.SUCCESS;
            mapping[0] = 2;
            LoadStatus error = LoadStatus.ERROR;
            mapping[3] = 3;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
