/*
 * Shows a dialog that turns a music link into a downloaded mp3 file. getInstance stores the link
 * in the arguments, and onCreate reads it back and dismisses at once when it is empty.
 * onViewCreated starts OuterParseCoroutine on the view model with that link. The view model
 * answers through two LiveData fields: loading feeds onDownloadCheck, which shows a toast and
 * dismisses, and result feeds onMusicInfo, which queues a download of the item's audioUrl. When
 * that task completes, the DownloadCallback gets the item and the cached mp3 path, and the dialog
 * closes; the close button deletes any queued task before dismissing.
 */
package app.edit.music;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.helpers.Helpers;
import app.download.listener.FileDownloadListener;
import file.download.manager.FileDownloadApi;
import app.fry.AppHolder;
import app.fry.JDAppDelegate;
import app.settings.ViewModelFactory;
import app.feed.share.SafeDialogFragment;
import app.ui.binding.ProgressImageBinding;
import common.view.ViewUtils2;
import app.android.ActivityUtilsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ExternalMusicDownloadDialog extends SafeDialogFragment {
    /**
     * Never null: onCreate falls back to an empty string when the argument is missing, and
     * onViewCreated passes this value to the parse coroutine.
     */
    public String musicLink = "";
    /**
     * Filled by injection in onAttach; the view model lazy reads it only when getViewModel first
     * runs, so that first access must come after onAttach.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Assigned in onCreateView; onViewCreated throws UninitializedPropertyAccessException if it is
     * still null.
     */
    public ProgressImageBinding binding;
    /**
     * Optional receiver of the finished download; when null, completion only dismisses the dialog.
     */
    public DownloadCallback listener;
    /**
     * Kotlin Lazy holding a MusicViewModel scoped to this dialog's own ViewModelStore, created on
     * the first getValue.
     */
    public final Lazy viewModel;

    /** A dialog that downloads the music behind url, the argument onViewCreated reads. */
    public static ExternalMusicDownloadDialog getInstance(String url) {
        // onCreate reads the link back under the same key, music_link_url.
        ExternalMusicDownloadDialog dialog = new ExternalMusicDownloadDialog();
        Bundle arguments = new Bundle();
        arguments.putString("music_link_url", url);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Called from the download's onComplete handler with the current result item and the local mp3
     * path.
     */
    public interface DownloadCallback {
        void onMusicLoaded(ExternalMusicItem externalMusicItem, String mp3Path);
    }

    public ExternalMusicDownloadDialog() {
        // Supplies the factory for the view model and fails with
        // UninitializedPropertyAccessException when viewModelFactory has not been injected yet.
        final class FactoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory factory = viewModelFactory;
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
        // The owner is the dialog itself, so the view model lives in this fragment's
        // ViewModelStore, not the activity's.
        final Function0 ownerProducer = new Function0() {
            @Override
            public Object invoke() {
                return ExternalMusicDownloadDialog.this;
            }
        };

        // createViewModelLazy defers the lookup: nothing is created until getViewModel runs, and
        // later calls return the same instance from the store.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(MusicViewModel.class),
                new Function0() {
                    @Override
                    public Object invoke() {
                        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
                        return viewModelStore;
                    }
                },
                factoryProvider
        );
    }

    /**
     * Runs on each result emission. A null item or an empty audioUrl is ignored and leaves the
     * dialog open. Otherwise it builds a FileDownloadObject whose target is the view model's
     * cached mp3 path for the URL. It stores that object in viewModel.downloadObject so the close
     * button can delete it, then hands it to FileDownloadApi with a listener that reports back to
     * the dialog.
     */
    public static void onMusicInfo(ExternalMusicDownloadDialog dialog, ExternalMusicItem item) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (item == null) return;
        if (TextUtils.isEmpty(item.audioUrl)) return;

        MusicViewModel viewModel = dialog.getViewModel();
        String audioUrl = item.audioUrl;

        FileDownloadListener callbackListener = new FileDownloadListener() {
            @Override
            public void onStart(FileDownloadObject downloadObject) {
                ViewUtils2.showToast$default(dialog, "下载失败", 0, 2);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onComplete(FileDownloadObject downloadObject) {
                // Reads result again instead of using item, so the callback gets whatever result
                // holds when the download finishes; the path is requested again with the same
                // audioUrl that built the task.
                DownloadCallback listener = dialog.listener;
                if (listener != null) {
                    listener.onMusicLoaded(dialog.getViewModel().result.getValue(), dialog.getViewModel().getCachedMp3Path(item.audioUrl));
                }
                dialog.dismissAllowingStateLoss();
            }

            // Pause, error and resume events change nothing here; the dialog stays open for them.
            @Override
            public void onPause(FileDownloadObject downloadObject) {
            }

            @Override
            public void onError(FileDownloadObject downloadObject) {
            }

            @Override
            public void onResume2(FileDownloadObject downloadObject) {
            }
        };

        // Target file for the download; onComplete asks the view model for the path of the same
        // URL when it reports back.
        String downloadPath = dialog.getViewModel().getCachedMp3Path(item.audioUrl);

        if (viewModel == null) throw null;
        Intrinsics.checkNotNullParameter(audioUrl, "url");
        Intrinsics.checkNotNullParameter(callbackListener, "itemCallback");
        Intrinsics.checkNotNullParameter(downloadPath, "downloadPath");

        FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
        builder.url = audioUrl;
        builder.downloadPath = downloadPath;
        Helpers.setDownloadFlags(builder, 30L, true, true);
        builder.setOption(true);
        // Stored before the task is queued, so the close button can find its id as soon as the
        // download exists.
        viewModel.downloadObject = builder.build();

        FileDownloadApi.addDownloadTask(AppHolder.getApplication(), viewModel.downloadObject, callbackListener);
    }

    /**
     * Runs on each loading emission. Both outcomes show a toast and dismiss the dialog, and false
     * and true only choose different messages. A null value would throw on unboxing.
     */
    public static void onDownloadCheck(ExternalMusicDownloadDialog this$0, Boolean checkResult) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        if (!checkResult) {
            ViewUtils2.showToast$default(this$0, "该音乐不支持下载", 0, 2);
            this$0.dismissAllowingStateLoss();
        } else {
            ViewUtils2.showToast$default(this$0, "音乐不可重复下载", 0, 2);
            this$0.dismissAllowingStateLoss();
        }
    }

    /**
     * The first call creates the view model, which needs viewModelFactory, so it must not run
     * before onAttach.
     */
    public final MusicViewModel getViewModel() {
        return (MusicViewModel) viewModel.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // Fills viewModelFactory. This has to happen before any getViewModel call, and onAttach
        // comes before onCreate, onCreateView and onViewCreated.
        JDAppDelegate.Companion.from(context).getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.GuideDialog);

        Bundle arguments = getArguments();
        String link = "";
        if (arguments != null) {
            String key = arguments.getString("music_link_url");
            if (key != null) link = key;
        }
        musicLink = link;

        // An empty or missing link shows a toast and dismisses right away, with state loss
        // allowed, since no download can start.
        if (TextUtils.isEmpty(link)) {
            ViewUtils2.showToast$default(this, "链接地址不能为空", 0, 2);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The layout must hold an ImageView with id close and a JDProgressView with id
        // jd_progress; if either is missing, a NullPointerException naming it is thrown.
        View root = inflater.inflate(R.layout.external_music_load_layout, viewGroup, false);

        int closeId = R.id.close;
        ImageView close = root.findViewById(closeId);
        if (close != null) {
            int progressId = R.id.jd_progress;
            JDProgressView progress = root.findViewById(progressId);
            if (progress != null) {
                ProgressImageBinding binding = new ProgressImageBinding((ConstraintLayout) root, close, progress);

                Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
                this.binding = binding;

                ConstraintLayout layout = binding.rootView;
                Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
                return layout;
            }
            String id = "jdProgress";
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        String id = "close";
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Taps outside the window do not dismiss it; this call leaves the back key unaffected.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // The window is a fixed square of 165 dp per side, converted to pixels by dipToPx.
                params.width = ActivityUtilsKt.dipToPx(165);
                params.height = ActivityUtilsKt.dipToPx(165);
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ProgressImageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView close = binding.imageView;
        Intrinsics.checkNotNullExpressionValue(close, "binding.close");
        // Deletes the task stored in downloadObject, passing null if no download has been built
        // yet, then dismisses.
        ViewUtils2.setThrottledClickListener(close, 0L, new Function1() {
            @Override
            public Object invoke(Object p) {
                Intrinsics.checkNotNullParameter((View) p, "it");

                FileDownloadObject downloadObject = getViewModel().downloadObject;
                FileDownloadApi.deleteDownload(downloadObject == null ? null : downloadObject.getId());

                dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }
        }, 1);

        // Both observers are tied to the view lifecycle owner, so they stop when the view is
        // destroyed, and a recreated view registers fresh ones.
        getViewModel().loading.observe(getViewLifecycleOwner(), result -> onDownloadCheck(this, (Boolean) result));

        getViewModel().result.observe(getViewLifecycleOwner(), musicItem -> onMusicInfo(this, (ExternalMusicItem) musicItem));

        MusicViewModel viewModel = getViewModel();
        String link = musicLink;

        if (viewModel == null) throw null;
        Intrinsics.checkNotNullParameter(link, "share");

        // Parsing runs in viewModelScope, so it is cancelled when the view model is cleared, not
        // when the view goes away.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(viewModel),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new OuterParseCoroutine(viewModel, link).run(continuation)
        );
    }
}
