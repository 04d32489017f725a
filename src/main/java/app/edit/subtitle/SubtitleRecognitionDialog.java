/*
 * Dialog fragment offering a recognize action and a cancel action. onCreateView inflates the
 * layout and binds its four child views, then onViewCreated wires the two buttons, so the binding
 * must be set before that. Recognize dismisses the dialog and then notifies the optional listener;
 * cancel only dismisses.
 */
package app.edit.subtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.feed.share.SafeDialogFragment;
import app.ui.binding.ImageButtonBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleRecognitionDialog extends SafeDialogFragment {
    /**
     * May stay null; then a recognize click only closes the dialog.
     */
    public OnRecognizeListener listener;
    /**
     * Assigned in onCreateView; onViewCreated throws UninitializedPropertyAccessException if it is
     * still null.
     */
    public ImageButtonBinding binding;

    @Override
    public void onConfigureWindow(WindowManager.LayoutParams attr, Window window) {
        Intrinsics.checkNotNullParameter(attr, "attr");
        Intrinsics.checkNotNullParameter(window, "window");
        super.onConfigureWindow(attr, window);
        // The window is fixed at 260 by 263 dp, converted to pixels; gravity 17 is Gravity.CENTER.
        attr.height = ActivityUtilsKt.dipToPx(263);
        attr.width = ActivityUtilsKt.dipToPx(260);
        attr.gravity = 17;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the app's confirm theme.
        setStyle(1, R.style.JDConfirm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_substitle_recognition, container, false);
        JDImageView cancelBtn = (JDImageView) view.findViewById(R.id.cancelBtn);
        String missingId;
        // Views are looked up in a fixed order, and the first missing one names the exception. For
        // example, with recognitionBtn absent the message is "Missing required view with ID:
        // recognitionBtn".
        if (cancelBtn != null) {
            JDIconButton recognitionBtn = (JDIconButton) view.findViewById(R.id.recognitionBtn);
            if (recognitionBtn != null) {
                JDImageView recognitionIcon = (JDImageView) view.findViewById(R.id.recognition_icon);
                if (recognitionIcon != null) {
                    TextView recognitionText = (TextView) view.findViewById(R.id.recognition_text);
                    if (recognitionText != null) {
                        // The layout root is cast to ConstraintLayout, so a different root type
                        // fails with ClassCastException.
                        ImageButtonBinding inflate = new ImageButtonBinding((ConstraintLayout) view, cancelBtn, recognitionBtn, recognitionIcon, recognitionText);
                        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
                        binding = inflate;
                        return inflate.rootView;
                    }
                    missingId = "recognitionText";
                } else {
                    missingId = "recognitionIcon";
                }
            } else {
                missingId = "recognitionBtn";
            }
        } else {
            missingId = "cancelBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ImageButtonBinding imageButtonBinding = this.binding;
        if (imageButtonBinding != null) {
            // The binding's icon button starts recognition and its image view cancels; both go
            // through static helpers that take the dialog explicitly.
            imageButtonBinding.iconButton.setOnClickListener(v -> onRecognizeClicked(this, v));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ImageButtonBinding imageButtonBinding2 = this.binding;
        if (imageButtonBinding2 != null) {
            imageButtonBinding2.imageView.setOnClickListener(v -> onCancelClicked(this, v));

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Dismissing with state loss allowed avoids an IllegalStateException when the click lands
     * after state was saved. The listener runs after the dismiss call.
     */
    public static final void onRecognizeClicked(SubtitleRecognitionDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        OnRecognizeListener listener = this$0.listener;
        if (listener != null) {
            listener.onRecognize();
        }
    }

    /**
     * Cancel never informs the listener.
     */
    public static final void onCancelClicked(SubtitleRecognitionDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Called once per recognize click, after the dialog has been asked to dismiss.
     */
    public interface OnRecognizeListener {
        void onRecognize();
    }
}
