/*
 * onViewCreated configures the window and video view, observes two view model LiveData streams and
 * calls fetchData, which launches MatchedClipsCoroutine. onPlayStateChanged turns download
 * progress values into a loading state, video and music start, or the play error, and
 * onLoadingChanged toggles the overlay and network error. The PlaybackListener callbacks pause,
 * resume and restart the music with the video. playbackStarted and mediaPlayer are shared across
 * these paths. dismiss deletes tracked downloads and releases the player.
 */
package app.clip.widget;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.quick.widget.ObraVexVideoView;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;
import app.editor.ScreenDimensions;
import app.feed.share.SafeDialogFragment;
import app.obravex.viewmodel.MatchedClipsCoroutine;
import app.obravex.viewmodel.ObraVexFragmentViewModel;
import app.ui.binding.ObraVexBinding;
import file.download.manager.FileDownloadApi;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Dialog that previews the clip list in a ObraVexVideoView and plays the selected music through
 * its own MediaPlayer. The close and product buttons each run their optional callback, dismiss,
 * and send a pingback. viewModel must be assigned before the view is created.
 */
public final class TryToSeeDialog extends SafeDialogFragment
        implements MediaPlayer.OnCompletionListener, ObraVexVideoView.PlaybackListener {

    /**
     * When the network error is visible, this first sends an extra pingback with the view model's
     * current clip path. It then runs closeCallback, dismisses and reports the exit. The callback
     * runs before dismiss, so it still sees the downloads and player that dismiss clears.
     */
    public static final void onCloseClicked(TryToSeeDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (dialog.getViewBinding().videoView.isNetworkErrorShown()) {
            PingbackReporter reporter = PingbackReporter.INSTANCE;
            ObraVexFragmentViewModel fragmentViewModel = dialog.viewModel;
            if (fragmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }

            PingbackReporter.sendBlockShowWithDefaults(reporter,
                    "starspreoption", "tryseeerror", "0", "close",
                    null, null, null, null,
                    fragmentViewModel.getClipPathLive().getValue(), null, 752);
        }
        Function0<Unit> closeCallback = dialog.closeCallback;
        if (closeCallback != null) {
            closeCallback.invoke();
        }
        dialog.dismiss();
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE,
                "starspreoption", "trysee", "0", "exit",
                null, null, null, null, null, null, 1008);
    }

    /**
     * Same order as onCloseClicked, without the error pingback.
     */
    public static final void onProductClicked(TryToSeeDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Function0<Unit> productCallback = dialog.productCallback;
        if (productCallback != null) {
            productCallback.invoke();
        }
        dialog.dismiss();
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE,
                "starspreoption", "trysee", "0", "product",
                null, null, null, null, null, null, 1008);
    }

    /**
     * Observer for getDownloadProgressLiveData. A value of 2 sets playbackStarted and shows
     * loading. A later 0 with a non-empty clip list loads the clips from position 0 and plays the
     * selected music file, if one exists. A 0 before any 2, or with no clips, shows the play
     * error, as does 1. Null or any other value is ignored.
     */
    public static final void onPlayStateChanged(TryToSeeDialog dialog, Integer state) {
        try {
            Intrinsics.checkNotNullParameter(dialog, "this$0");
            if (state == null || state != 2) {
                if (state == null || state != 0) {
                    if (state == null || state != 1) {
                        return;
                    }
                    dialog.showPlayError();
                    return;
                }
                MediaPlayer player;
                if (dialog.playbackStarted) {
                    ObraVexFragmentViewModel fragmentViewModel = dialog.viewModel;
                    if (fragmentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                        throw null;
                    }
                    if (!fragmentViewModel.getClipList().isEmpty()) {
                        ObraVexVideoView obraVexVideoView = dialog.getViewBinding().videoView;

                        Lifecycle lifecycle = dialog.getLifecycle();

                        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
                        ObraVexFragmentViewModel clipsViewModel = dialog.viewModel;
                        if (clipsViewModel != null) {
                            obraVexVideoView.loadClips(lifecycle, clipsViewModel.getClipList(),
                                    0.0f, dialog);

                            ObraVexFragmentViewModel musicViewModel = dialog.viewModel;
                            if (musicViewModel != null) {
                                MusicMaterialVO music = musicViewModel.selectedMusic;
                                // Without selected music or a file path, the video plays with no
                                // separate music.
                                if (music == null) return;
                                String path = music.filePath;
                                if (path == null) return;
                                // Any earlier player is released first, so a repeated 0 does not
                                // leave two players running.
                                if (dialog.mediaPlayer != null) {
                                    dialog.mediaPlayer.release();
                                    dialog.mediaPlayer = null;
                                }
                                player = new MediaPlayer();
                                player.setAudioStreamType(3);
                                dialog.mediaPlayer = player;
                                player.setOnCompletionListener(dialog);
                                player = dialog.mediaPlayer;
                                if (player != null) {
                                    player.setDataSource(path);
                                }
                                player = dialog.mediaPlayer;
                                if (player != null) {
                                    // prepare() is synchronous and blocks this observer until the
                                    // file is ready. Its checked IOException, like those from
                                    // setDataSource, reaches the catch below.
                                    player.prepare();
                                }
                                player = dialog.mediaPlayer;
                                if (player == null) return;
                                player.start();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                        throw null;
                    }
                }
                dialog.showPlayError();
                return;
            }
            dialog.playbackStarted = true;
            dialog.getViewBinding().videoView.showLoading();
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown unchanged without a throws clause; unchecked ones
            // pass through as they are.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Observer for getTutorialShownLive: false hides the overlay and shows the network error, and
     * true hides the error.
     */
    public static final void onLoadingChanged(TryToSeeDialog dialog, Boolean loading) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (!loading.booleanValue()) {
            dialog.getViewBinding().videoView.hideOverlay();
        }
        dialog.getViewBinding().videoView.showNetworkError(!loading.booleanValue());
    }

    public Function0<Unit> closeCallback;

    public Function0<Unit> productCallback;

    public ObraVexBinding viewBinding;

    public ObraVexFragmentViewModel viewModel;

    public MediaPlayer mediaPlayer;

    public boolean playbackStarted;

    /**
     * Throws if called before onCreateView has built the binding.
     */
    public final ObraVexBinding getViewBinding() {
        ObraVexBinding binding = this.viewBinding;
        if (binding != null) return binding;
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Shows loading and launches MatchedClipsCoroutine in the view model's scope, so the work is
     * tied to the view model rather than to this dialog's view.
     */
    public final void fetchData() {
        getViewBinding().videoView.showLoading();
        ObraVexFragmentViewModel fragmentViewModel = this.viewModel;
        if (fragmentViewModel != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(fragmentViewModel),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MatchedClipsCoroutine(fragmentViewModel).run(continuation));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    /**
     * The error is shown over the video. The pingback is sent only when the error was not already
     * visible, so repeated failures report once until it is hidden again.
     */
    public final void showPlayError() {
        getViewBinding().videoView.hideOverlay();
        boolean wasErrorShown = getViewBinding().videoView.isNetworkErrorShown();
        getViewBinding().videoView.showNetworkError(true);
        if (!wasErrorShown) {
            PingbackReporter reporter = PingbackReporter.INSTANCE;
            ObraVexFragmentViewModel fragmentViewModel = this.viewModel;
            if (fragmentViewModel != null) {
                PingbackReporter.sendActionReport$default(reporter,
                        "starspreoption", null, "tryseeerror", null, null,
                        null, null, null, fragmentViewModel.getClipPathLive().getValue(),
                        null, 762);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
        }
    }

    @Override
    public void onClipsLoaded() {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * These PlaybackListener callbacks mirror the video's state onto the music player, and each
     * does nothing when no player exists.
     */
    @Override
    public void onCompleted() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onPaused() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onReplay() {
        // Replay restarts the music from 0, in step with the video.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    @Override
    public void onResumed() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.ShareLoadingStyle);
    }

    /**
     * Inflates without a parent and binds five required views; the first missing ID is named in
     * the NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String missingId;

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_mix_clip_try_to_see, null, false);
        Button closeBtn = (Button) view.findViewById(R.id.closeBtn);
        if (closeBtn == null) {
            missingId = "closeBtn";
        } else {
            ConstraintLayout btn2 = (ConstraintLayout) view.findViewById(R.id.startBtn);
            if (btn2 == null) {
                missingId = "startBtn";
            } else {
                ImageView btnImg = (ImageView) view.findViewById(R.id.startImg);
                if (btnImg == null) {
                    missingId = "startImg";
                } else {
                    TextView startText = (TextView) view.findViewById(R.id.startText);
                    if (startText == null) {
                        missingId = "startText";
                    } else {
                        ObraVexVideoView videoView = (ObraVexVideoView) view.findViewById(R.id.videoView);
                        if (videoView == null) {
                            missingId = "videoView";
                        } else {
                            ObraVexBinding inflate = new ObraVexBinding(
                                    (RelativeLayout) view, closeBtn,
                                    btn2, btnImg,
                                    startText, videoView);
                            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
                            Intrinsics.checkNotNullParameter(inflate, "<set-?>");
                            this.viewBinding = inflate;
                            return this.getViewBinding().rootLayout;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * viewModel must be set by now. Otherwise this throws after the click listeners and video
     * callbacks are already wired.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
        }

        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();

                layoutParams.width = -1;

                layoutParams.height = -1;

                layoutParams.gravity = 17;

                window.setAttributes(layoutParams);
            }
        }

        Dialog dialog5 = getDialog();
        if (dialog5 != null) {
            Window window3 = dialog5.getWindow();
            if (window3 != null) {
                // The window behind the dialog is not dimmed.
                window3.setDimAmount(0.0f);
            }
        }

        getViewBinding().actionButton.setOnClickListener((e) -> {
            onCloseClicked(this, e);
        });

        getViewBinding().contentLayout.setOnClickListener((e) -> {
            onProductClicked(this, e);
        });
        getViewBinding().videoView.showLoading();

        getViewBinding().videoView.setReplayTips(R.string.replay_tips);

        getViewBinding().videoView.setPlayStartCallback(TrySeeTracker.INSTANCE);

        getViewBinding().videoView.setPlayAgainCallback(TrySeeMoreAction.instance);

        // The video width is a fixed share of the screen width, and the height keeps 1920:1080
        // proportions. Example: a screen width of 1080 gives (int)(1080 * 0.8666667) = 936, and
        // 936 * 1080 / 1920 = 526.5, truncated to 526.
        int defaultSize = (int) (ScreenDimensions.INSTANCE.getScreenWidth() * 0.8666667f);
        int defaultHeight = (int) (1.0f * defaultSize * 1080 / 1920);
        getViewBinding().videoView.setLayoutParams(new RelativeLayout.LayoutParams(defaultSize, defaultHeight));

        getViewBinding().videoView.setRetryCallback(new RetryAction(this));
        ObraVexFragmentViewModel fragmentViewModel = this.viewModel;
        if (fragmentViewModel != null) {
            // Both observers use the view lifecycle owner, so they stop when the view is
            // destroyed, and both are attached before fetchData starts the load.
            fragmentViewModel.getDownloadProgressLiveData().observe(getViewLifecycleOwner(), (v) -> {
                onPlayStateChanged(this, v);
            });
            ObraVexFragmentViewModel fragmentViewModel2 = this.viewModel;
            if (fragmentViewModel2 != null) {
                fragmentViewModel2.getTutorialShownLive().observe(getViewLifecycleOwner(), (v) -> {
                    onLoadingChanged(this, v);
                });
                fetchData();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    /**
     * Deletes every tracked download by ID through FileDownloadApi, empties the map and releases
     * the player. This runs after super.dismiss, so if viewModel is unset the dialog is already
     * dismissed when this throws.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ObraVexFragmentViewModel fragmentViewModel = this.viewModel;
        if (fragmentViewModel != null) {
            Iterable allDownloadingObjects = fragmentViewModel.getDownloadTasks().values();
            Intrinsics.checkNotNullExpressionValue(allDownloadingObjects, "allDownloadingObjects.values");
            for (Object downloadObject : allDownloadingObjects) {
                FileDownloadApi.deleteDownload(((FileDownloadObject) downloadObject).getId());
            }
            fragmentViewModel.getDownloadTasks().clear();
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.mediaPlayer = null;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    // Rethrows checked exceptions from the media player setup without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
