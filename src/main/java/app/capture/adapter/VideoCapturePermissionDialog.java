/*
 * Full-screen dialog that stays up until both the camera and the audio-recording permissions are
 * granted. Each time it resumes, it rechecks both permissions and restyles the camera and audio
 * rows. Once both are held, it notifies grantedListener and dismisses itself. Tapping a row whose
 * permission is still missing opens a PermissionDialog for that permission in the child fragment
 * manager. The view is inflated lazily through viewBindingHolder and returned from onCreateView,
 * and the SHOW_ENTER_FULL_MODE argument chooses between a close control and a full-mode button.
 */
package app.capture.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.ui.widget.JDLoadingButton;
import com.iqiyi.jiandan.R;

import app.creation.download.PermissionDialog;
import app.feed.share.SafeDialogFragment;
import app.helpers.Helpers;
import app.ui.binding.LoadingButtonBinding;
import share.util.ShareUtils;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoCapturePermissionDialog extends SafeDialogFragment {
    /**
     * Refreshed in onResume and read by onCloseClick; both flags are false until the first resume.
     */
    public boolean audioGranted;
    public boolean cameraGranted;
    /**
     * Optional; it is told once both permissions are held, either from onResume or from the close
     * control.
     */
    public OnGrantedListener grantedListener;
    public OnFullModeListener fullModeListener;
    /**
     * Inflates the layout on the first getViewBinding call and returns the same binding
     * afterwards, so every getter and onCreateView share one view tree.
     */
    public final Lazy viewBindingHolder;

    public final LoadingButtonBinding getViewBinding() {
        return (LoadingButtonBinding) this.viewBindingHolder.getValue();
    }


    /**
     * Opens a PermissionDialog built for the camera permission under the tag "PermissionDialog".
     * The row responds only while the camera permission is missing, because onResume sets its
     * clickability.
     */
    public static final void requestCameraPermission(VideoCapturePermissionDialog videoCapturePermissionDialog, View view) {
        Intrinsics.checkNotNullParameter(videoCapturePermissionDialog, "this$0");
        SafeDialogFragment a = PermissionDialog.Factory.create$default(PermissionDialog.Companion, "android.permission.CAMERA", null, null, 4);
        FragmentManager childFragmentManager = videoCapturePermissionDialog.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        a.show(childFragmentManager, "PermissionDialog");
    }

    /**
     * Works like the camera request, but for audio recording; its row is clickable only while that
     * permission is missing.
     */
    public static final void requestAudioPermission(VideoCapturePermissionDialog videoCapturePermissionDialog, View view) {
        Intrinsics.checkNotNullParameter(videoCapturePermissionDialog, "this$0");
        SafeDialogFragment a = PermissionDialog.Factory.create$default(PermissionDialog.Companion, "android.permission.RECORD_AUDIO", null, null, 4);
        FragmentManager childFragmentManager = videoCapturePermissionDialog.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        a.show(childFragmentManager, "PermissionDialog");
    }

    public static final void onCloseClick(VideoCapturePermissionDialog videoCapturePermissionDialog, View view) {
        Intrinsics.checkNotNullParameter(videoCapturePermissionDialog, "this$0");
        // With both permissions held, the dialog closes after notifying grantedListener. Otherwise
        // it closes and also finishes the hosting activity.
        if (videoCapturePermissionDialog.cameraGranted && videoCapturePermissionDialog.audioGranted) {
            OnGrantedListener onGrantedListener = videoCapturePermissionDialog.grantedListener;
            if (onGrantedListener != null) {
                onGrantedListener.onPermissionsGranted();
            }
            videoCapturePermissionDialog.dismiss();
            return;
        }
        videoCapturePermissionDialog.dismiss();
        videoCapturePermissionDialog.requireActivity().finish();
    }

    /**
     * Only forwards the tap; the dialog is not dismissed here.
     */
    public static final void onFullModeClick(VideoCapturePermissionDialog videoCapturePermissionDialog, View view) {
        Intrinsics.checkNotNullParameter(videoCapturePermissionDialog, "this$0");
        OnFullModeListener onFullModeListener = videoCapturePermissionDialog.fullModeListener;
        if (onFullModeListener != null) {
            onFullModeListener.onFullModeSelected();
        }
    }

    public VideoCapturePermissionDialog() {
        this.viewBindingHolder = LazyKt.lazy(new ViewBindingInitializer());
    }

    /**
     * Window setup runs here, after the dialog exists. Each step checks for a missing dialog or
     * window, because getDialog can return null.
     */
    public void onActivityCreated(Bundle bundle) {
        Window window2;
        Window window3;
        Window window4;
        super.onActivityCreated(bundle);
        Dialog dialog2 = getDialog();
        if (!(dialog2 == null || (window4 = dialog2.getWindow()) == null)) {
            Helpers.setWindowColor(0, window4);
        }
        Dialog dialog3 = getDialog();
        if (!(dialog3 == null || (window3 = dialog3.getWindow()) == null)) {
            // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
            window3.setLayout(-1, -1);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            // Back presses and touches outside do not close the dialog; it closes only through
            // dismiss.
            dialog4.setCancelable(false);
        }
        Dialog dialog5 = getDialog();
        if (!(dialog5 == null || (window2 = dialog5.getWindow()) == null)) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar while
            // the dialog shows.
            window2.addFlags(1024);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requests a title-less full-screen theme. setStyle has to be called before the dialog is
        // created, which is why it runs in onCreate.
        setStyle(SafeDialogFragment.STYLE_NO_TITLE, R.style.FullscreenDialog);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Window window5;
        Dialog dialog = getDialog();
        if (!(dialog == null || (window5 = dialog.getWindow()) == null)) {
            // 1 is Window.FEATURE_NO_TITLE. It must be requested before DialogFragment sets the
            // dialog's content (with this view, right after this method), or requestFeature throws.
            window5.requestFeature(1);
        }
        // Returns the lazily inflated root, so repeated calls give the same view.
        return getViewBinding().root;
    }

    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so coming back to this screen after a permission change
        // updates it without recreating the dialog.
        this.cameraGranted = ShareUtils.isPermissionGrantedCompat(getActivity(), "android.permission.CAMERA");
        if (this.cameraGranted) {
            getViewBinding().leftIcon.setVisibility(View.VISIBLE);
            getViewBinding().contentLayout.setClickable(false);
            // -1 is opaque white as an ARGB int; the missing-permission branch uses a different
            // fixed colour.
            getViewBinding().messageText.setTextColor(-1);
        } else {
            getViewBinding().leftIcon.setVisibility(View.GONE);
            getViewBinding().contentLayout.setClickable(true);
            getViewBinding().messageText.setTextColor(-14625902);
        }
        boolean isPermissionGrantedCompat = ShareUtils.isPermissionGrantedCompat(getActivity(), "android.permission.RECORD_AUDIO");
        this.audioGranted = isPermissionGrantedCompat;
        if (isPermissionGrantedCompat) {
            getViewBinding().closeIcon.setVisibility(View.VISIBLE);
            getViewBinding().footerLayout.setClickable(false);
            getViewBinding().titleText.setTextColor(-1);
        } else {
            getViewBinding().closeIcon.setVisibility(View.GONE);
            getViewBinding().footerLayout.setClickable(true);
            getViewBinding().titleText.setTextColor(-14625902);
        }
        // The dialog closes on the first resume where both permissions are held, including the
        // very first resume.
        if (this.cameraGranted && this.audioGranted) {
            OnGrantedListener onGrantedListener = this.grantedListener;
            if (onGrantedListener != null) {
                onGrantedListener.onPermissionsGranted();
            }
            dismiss();
        }
    }

    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // 2822 combines View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, FULLSCREEN, LAYOUT_STABLE,
                // LAYOUT_HIDE_NAVIGATION and IMMERSIVE. It is set after super.onStart, once the
                // dialog window is showing.
                decorView.setSystemUiVisibility(2822);
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        Window window;
        Window window2;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setOnClickListener makes a view clickable, but onResume runs after this and sets
        // clickability from the permission state, so a granted row ignores taps.
        getViewBinding().contentLayout.setOnClickListener(clicked -> requestCameraPermission(this, clicked));
        getViewBinding().footerLayout.setOnClickListener(clicked -> requestAudioPermission(this, clicked));
        getViewBinding().rightIcon.setOnClickListener(clicked -> onCloseClick(this, clicked));
        View view2 = getViewBinding().rightIcon;
        Intrinsics.checkNotNullExpressionValue(view2, "viewBinding.closeBtn");
        Bundle arguments = getArguments();
        // SHOW_ENTER_FULL_MODE false or absent shows the close control and hides the full-mode
        // button, and true does the opposite, so exactly one of the two is visible.
        view2.setVisibility((arguments == null ? false : arguments.getBoolean("com.iqiyi.fry.capture.widget.VideoCapturePermissionDialog.SHOW_ENTER_FULL_MODE", false)) ? View.GONE : View.VISIBLE);
        View view3 = getViewBinding().actionButton;
        Intrinsics.checkNotNullExpressionValue(view3, "viewBinding.fullMode");
        Bundle arguments2 = getArguments();
        view3.setVisibility(!(arguments2 == null ? false : arguments2.getBoolean("com.iqiyi.fry.capture.widget.VideoCapturePermissionDialog.SHOW_ENTER_FULL_MODE", false)) ? 8 : View.VISIBLE);
        getViewBinding().actionButton.setOnClickListener(clicked -> onFullModeClick(this, clicked));
        Dialog dialog = getDialog();
        if (!(dialog == null || (window2 = dialog.getWindow()) == null)) {
            // 256 and 512 are FLAG_LAYOUT_IN_SCREEN and FLAG_LAYOUT_NO_LIMITS, which let the
            // window lay out over the whole screen, including the system bar areas.
            window2.addFlags(256);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null && (window = dialog2.getWindow()) != null) {
            window.addFlags(512);
        }
    }


    /**
     * Inflates the layout the way a generated view binding does, and throws a NullPointerException
     * naming the first required view id it cannot find.
     */
    private final class ViewBindingInitializer extends Lambda<LoadingButtonBinding> implements Function0<LoadingButtonBinding> {
        ViewBindingInitializer() {
            super(0);
        }

        @Override
        public LoadingButtonBinding invoke() {
            // The layout is inflated with a null parent and is not attached here; the fragment
            // attaches the root returned from onCreateView.
            View view = getLayoutInflater().inflate(R.layout.video_capture_permission_layout, null, false);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.cameraPermissionLayout);
            if (linearLayout != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.cameraPermissionOpen);
                if (imageView != null) {
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.closeBtn);
                    if (imageView2 != null) {
                        JDLoadingButton jDLoadingButton = (JDLoadingButton) view.findViewById(R.id.fullMode);
                        if (jDLoadingButton != null) {
                            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.recordAudioPermissionLayout);
                            if (linearLayout2 != null) {
                                ImageView imageView3 = (ImageView) view.findViewById(R.id.recordAudioPermissionOpen);
                                if (imageView3 != null) {
                                    TextView textView = (TextView) view.findViewById(R.id.txtRequestAudioRecord);
                                    if (textView != null) {
                                        TextView textView2 = (TextView) view.findViewById(R.id.txtRequestCapture);
                                        if (textView2 != null) {
                                            LoadingButtonBinding loadingButtonBinding = new LoadingButtonBinding((RelativeLayout) view, linearLayout, imageView, imageView2, jDLoadingButton, linearLayout2, imageView3, textView, textView2);
                                            Intrinsics.checkNotNullExpressionValue(loadingButtonBinding, "inflate(\n      layoutInflater\n    )");
                                            return loadingButtonBinding;
                                        }
                                        throw new NullPointerException("Missing required view with ID: ".concat("txtRequestCapture"));
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat("txtRequestAudioRecord"));
                                }
                                throw new NullPointerException("Missing required view with ID: ".concat("recordAudioPermissionOpen"));
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat("recordAudioPermissionLayout"));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat("fullMode"));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat("closeBtn"));
                }
                throw new NullPointerException("Missing required view with ID: ".concat("cameraPermissionOpen"));
            }
            throw new NullPointerException("Missing required view with ID: ".concat("cameraPermissionLayout"));
        }
    }

    /**
     * Receives the both-granted event from onResume or from the close control.
     */
    public interface OnGrantedListener {
        void onPermissionsGranted();
    }

    /**
     * Receives taps on the full-mode button.
     */
    public interface OnFullModeListener {
        void onFullModeSelected();
    }
}
