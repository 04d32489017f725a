/*
 * Shows a full-window, undimmed dialog that plays a tutorial video fetched through
 * ObraVexFragmentViewModel. onViewCreated sizes the window, wires the button and the retry
 * callback, observes three LiveData values and calls loadTutorialVideo. That call downloads the
 * known video bean, or requests the tutorial info if no bean is known yet. A new bean resizes the
 * video view to the bean's aspect ratio and starts its download. A status of 0 loads the
 * downloaded file as one clip covering the whole file. The load-success flag switches the
 * network-error overlay. binding and viewModel must be set before any of these run.
 */
package app.clip.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.iqiyi.fry.quick.bean.TutorialVideoBean;
import com.iqiyi.fry.quick.widget.ObraVexVideoView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.model.MuseMediaInfo;

import java.util.ArrayList;

import app.editor.MediaInfoUtils;
import app.editor.ScreenDimensions;
import app.feed.share.SafeDialogFragment;
import app.obravex.viewmodel.ObraVexFragmentViewModel;
import app.ui.binding.ObraVexBinding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialDialogFragment extends SafeDialogFragment {
    public ObraVexBinding2 binding;
    public ObraVexFragmentViewModel viewModel;
    /**
     * Called after the base dismiss, whether the dialog was closed by the button or by other code
     * calling dismiss.
     */
    public Function0<Unit> onDismissCallback;

    public final ObraVexBinding2 getBinding() {
        ObraVexBinding2 obraVexBinding = this.binding;
        if (obraVexBinding != null) {
            return obraVexBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    public final ObraVexFragmentViewModel getViewModel() {
        ObraVexFragmentViewModel obraVexFragmentViewModel = this.viewModel;
        if (obraVexFragmentViewModel != null) {
            return obraVexFragmentViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    public final void loadTutorialVideo() {
        // The loading state is shown first, on both paths. The retry callback reuses this method,
        // so a retry starts from the loading state again.
        getBinding().clipVideo.showLoading();
        // A bean that is already cached skips the info request and goes straight to the download.
        // Otherwise getTutorialInfo is called, and downloading then depends on the bean observer.
        if (getViewModel().getTutorialVideoLive().getValue() != null) {
            ObraVexFragmentViewModel viewModel = getViewModel();
            Object tutorialVideoBean = getViewModel().getTutorialVideoLive().getValue();
            Intrinsics.checkNotNull(tutorialVideoBean);
            Intrinsics.checkNotNullExpressionValue(tutorialVideoBean, "mViewModel.tutorialVideoBean.value!!");
            viewModel.downloadTutorialVideo((TutorialVideoBean) tutorialVideoBean);
            return;
        }
        getViewModel().getTutorialInfo();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Function0<Unit> function0 = this.onDismissCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and it has to be set in onCreate, before the
        // dialog is built.
        setStyle(1, R.style.ShareLoadingStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated with no parent, so its root's own layout parameters are not
        // applied. The window size is set in onViewCreated instead.
        View view = layoutInflater.inflate(R.layout.dialog_mix_clip_tutorial, null, false);
        String missingId;
        // Each required view is looked up in turn. The first one missing decides the ID named in
        // the NullPointerException thrown at the end, so this method either sets binding or
        // throws.
        Button button = (Button) view.findViewById(R.id.gotIt);
        if (button != null) {
            ImageView imageView = (ImageView) view.findViewById(com.bun.miitmdid.R.id.title);
            if (imageView != null) {
                ObraVexVideoView obraVexVideoView = (ObraVexVideoView) view.findViewById(R.id.tutorialVideoView);
                if (obraVexVideoView != null) {
                    ObraVexBinding2 obraVexBinding = new ObraVexBinding2((ConstraintLayout) view, button, imageView, obraVexVideoView);
                    Intrinsics.checkNotNullExpressionValue(obraVexBinding, "inflate(inflater)");
                    Intrinsics.checkNotNullParameter(obraVexBinding, "<set-?>");
                    this.binding = obraVexBinding;
                    return getBinding().root;
                }
                missingId = "tutorialVideoView";
            } else {
                missingId = "title";
            }
        } else {
            missingId = "gotIt";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // A width and height of -1 mean MATCH_PARENT, and a gravity of 17 centres the
                // content. Together with the zero dim amount below, the dialog fills the window
                // without darkening what lies behind it.
                attributes.width = -1;
                attributes.height = -1;
                attributes.gravity = 17;
                window.setAttributes(attributes);
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setDimAmount(0.0f);
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // Touches outside do not close the dialog. The button's dismiss path is the one that
            // runs onDismissCallback through dismiss.
            dialog3.setCanceledOnTouchOutside(false);
        }
        getBinding().actionButton.setOnClickListener(clicked -> onGotItClicked(this, clicked));
        ((ObraVexVideoView) getBinding().clipVideo).setRetryCallback(() -> {
            retryLoad(this);
            return Unit.INSTANCE;
        });
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed.
        // loadTutorialVideo runs after they are registered, so values it triggers reach them.
        getViewModel().getDownloadStatusLive().observe(getViewLifecycleOwner(), status -> onVideoStateChanged(this, status));
        getViewModel().getTutorialVideoLive().observe(getViewLifecycleOwner(), bean -> onTutorialBeanChanged(this, bean));
        getViewModel().getTutorialLoadSuccessLive().observe(getViewLifecycleOwner(), loaded -> onLoadingChanged(this, loaded));
        loadTutorialVideo();
    }

    public static final void onGotItClicked(TutorialDialogFragment tutorialDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(tutorialDialogFragment, "this$0");
        tutorialDialogFragment.dismiss();
    }

    public static final void retryLoad(TutorialDialogFragment tutorialDialogFragment) {
        tutorialDialogFragment.loadTutorialVideo();
    }

    public static final void onVideoStateChanged(TutorialDialogFragment tutorialDialogFragment, Integer num) {
        Intrinsics.checkNotNullParameter(tutorialDialogFragment, "this$0");
        // Only a status of 0 starts playback. A null or any other value is ignored. Setting the
        // status to 2 afterwards moves it off 0, so the same status does not start the load again.
        if (num != null && num.intValue() == 0) {
            MuseMediaInfo mediaInfo = MediaInfoUtils.getMediaInfo(tutorialDialogFragment.getViewModel().getVideoPath());
            ObraVexVideoView obraVexVideoView = (ObraVexVideoView) tutorialDialogFragment.getBinding().clipVideo;
            Intrinsics.checkNotNullExpressionValue(obraVexVideoView, "mViewBinding.tutorialVideoView");
            Lifecycle lifecycle = tutorialDialogFragment.getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
            ArrayList arrayList = new ArrayList();
            String videoPath = tutorialDialogFragment.getViewModel().getVideoPath();
            // The clip spans the whole file: the duration comes from the file's media info and is
            // used in the two duration slots. The path comes from the view model, and the other
            // arguments are zero, null or false.
            int duration = mediaInfo.duration;
            arrayList.add(new VideoClipVO((long) 0, null, null, duration, 0, duration, 0, 0, 0, null, null, 0, videoPath, false, 0, null, null, null, null, 0, 0, 0, 0, false, null, null, false, null, false));
            ObraVexVideoView.loadClips$default(obraVexVideoView, lifecycle, arrayList, null, null, 12);
            ((ObraVexVideoView) tutorialDialogFragment.getBinding().clipVideo).hideOverlay();
            tutorialDialogFragment.getViewModel().downloadStatus.setValue(2);
        }
    }

    public static final void onTutorialBeanChanged(TutorialDialogFragment tutorialDialogFragment, TutorialVideoBean tutorialVideoBean) {
        Intrinsics.checkNotNullParameter(tutorialDialogFragment, "this$0");
        Size videoSize = tutorialVideoBean.getVideoSize();
        if (videoSize != null) {
            // A video whose width divided by height is exactly 0.75, such as 720x960, keeps the
            // layout's own size. Any other size is given a width of the screen width scaled by
            // 0.85714287 and a height that keeps the video's ratio. For example, a 1080px screen
            // gives a width of 925, and a 1280x720 video then gets a height of 520.
            boolean isDefaultRatio = videoSize.getWidth() * 1.0f / videoSize.getHeight() == 0.75f;
            if (!isDefaultRatio) {
                int screenWidth = (int) (ScreenDimensions.INSTANCE.getScreenWidth() * 0.85714287f);
                int height = (int) (screenWidth * 1.0f * videoSize.getHeight() / videoSize.getWidth());
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(screenWidth, height);
                // Both sides are constrained to the parent, which centres the resized view
                // horizontally. No vertical constraint is set here.
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ObraVexVideoView) tutorialDialogFragment.getBinding().clipVideo).setLayoutParams(layoutParams);
            }
        }
        ObraVexFragmentViewModel viewModel = tutorialDialogFragment.getViewModel();
        Intrinsics.checkNotNullExpressionValue(tutorialVideoBean, "it");
        // Every bean that arrives starts a download, including a repeat of the same bean.
        viewModel.downloadTutorialVideo(tutorialVideoBean);
    }

    public static final void onLoadingChanged(TutorialDialogFragment tutorialDialogFragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(tutorialDialogFragment, "this$0");
        ((ObraVexVideoView) tutorialDialogFragment.getBinding().clipVideo).showNetworkError(!bool.booleanValue());
        if (!bool) {
            ((ObraVexVideoView) tutorialDialogFragment.getBinding().clipVideo).hideOverlay();
        }
    }
}
