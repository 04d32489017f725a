/*
 * Shows a modal progress indicator with an optional message and close icon, using either a
 * JDProgressView or a JDRingTextProgressView depending on progressType. Factory.newInstance fills
 * the public fields. onCreateView stores the binding, and onViewCreated uses it to set the text,
 * pick the indicator, make the content box square when there is no message, and wire the close
 * icon. onStart applies the cancel rules and a back-key hook, and onConfigureWindow makes the
 * window fill the screen with an optional dim. cancelCallback is called from the close icon and
 * from onCancel; when backCallback is set, it takes over the back key.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.ui.widget.JDRingTextProgressView;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.ui.binding.ProgressItemBinding5;
import app.feed.share.SafeDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProgressDialog2 extends SafeDialogFragment {

    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
        }

        // Each set bit of defaultsMask replaces the matching argument by its default value.
        public static ProgressDialog2 newInstance(Factory factory, int progressType, String message, boolean dimBackground,
                boolean canceledOnTouchOutside, boolean cancelable, int sizePx, boolean closeVisible,
                Function0<Unit> cancelCallback, Function0<Unit> backCallback, int defaultsMask) {
            // For example, a mask of 0x62 clears message, uses the 156 dp default size and hides
            // the close icon, keeping the other arguments as passed.
            if ((defaultsMask & 1) != 0) {
                progressType = 0;
            }
            if ((defaultsMask & 2) != 0) {
                message = null;
            }
            if ((defaultsMask & 4) != 0) {
                dimBackground = true;
            }
            if ((defaultsMask & 8) != 0) {
                canceledOnTouchOutside = true;
            }
            if ((defaultsMask & 0x10) != 0) {
                cancelable = true;
            }
            if ((defaultsMask & 0x20) != 0) {
                sizePx = ActivityUtilsKt.dipToPx(156);
            }
            if ((defaultsMask & 0x40) != 0) {
                closeVisible = false;
            }
            if ((defaultsMask & 0x80) != 0) {
                cancelCallback = null;
            }
            if ((defaultsMask & 0x100) != 0) {
                backCallback = null;
            }
            // This runs after the defaults are applied. messageResId is not a factory argument, so
            // it stays 0 unless it is set on the instance.
            if (factory == null) {
                throw new NullPointerException();
            }
            ProgressDialog2 dialog = new ProgressDialog2();
            dialog.message = message;
            dialog.dimBackground = dimBackground;
            dialog.sizePx = sizePx;
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.cancelable = cancelable;
            dialog.closeVisible = closeVisible;
            dialog.cancelCallback = cancelCallback;
            dialog.backCallback = backCallback;
            dialog.progressType = progressType;
            return dialog;
        }
    }

    public String message;
    public boolean dimBackground = true;
    /**
     * Side length of the square content box, used only when there is no message.
     */
    public int sizePx = ActivityUtilsKt.dipToPx(156);
    public boolean canceledOnTouchOutside;
    public boolean cancelable = true;
    public boolean closeVisible;
    public Function0<Unit> cancelCallback;
    public Function0<Unit> backCallback;
    /**
     * 0 selects JDProgressView; any other value selects the ring view.
     */
    public int progressType;
    /**
     * String resource for the message, where 0 means none; a non-null message overrides it.
     */
    public int messageResId;
    public ProgressItemBinding5 binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.JDProgress);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up in order, and the first missing id is named in the
        // NullPointerException thrown at the end. The root must be a LinearLayout for the cast
        // below.
        View view = inflater.inflate(R.layout.layout_progress_dialog, container, false);
        ConstraintLayout contentLayout = view.findViewById(R.id.baseLayout);
        String missingId;
        if (contentLayout != null) {
            ImageView iconView = view.findViewById(R.id.progressClose);
            if (iconView != null) {
                TextView labelView = view.findViewById(R.id.progressMessage);
                if (labelView != null) {
                    JDProgressView progressView = view.findViewById(R.id.progressView);
                    if (progressView != null) {
                        JDRingTextProgressView ringProgressView = view.findViewById(R.id.ringText);
                        if (ringProgressView != null) {
                            ProgressItemBinding5 binding = new ProgressItemBinding5((LinearLayout) view, contentLayout,
                                    iconView, labelView, progressView, ringProgressView);
                            this.binding = binding;
                            return binding.root;
                        }
                        missingId = "ringText";
                    } else {
                        missingId = "progressView";
                    }
                } else {
                    missingId = "progressMessage";
                }
            } else {
                missingId = "progressClose";
            }
        } else {
            missingId = "baseLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onStart() {
        super.onStart();
        // These settings are applied again from the fields on every start, so changes made to the
        // fields before then take effect.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(cancelable);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // Key code 4 is the back key. With backCallback set, both the down and the up event
            // are consumed and the callback runs only on ACTION_UP, so one press calls it once and
            // back does not cancel the dialog. Without backCallback, the listener returns false
            // and normal back handling, governed by cancelable, applies.
            dialog3.setOnKeyListener((DialogInterface dialog1, int keyCode, KeyEvent event) -> {
                if (keyCode == 4 && backCallback != null) {
                    Function0<Unit> fun00 = backCallback;
                    if (fun00 != null && event.getAction() == KeyEvent.ACTION_UP) {
                        fun00.invoke();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgressItemBinding5 binding = this.binding;
        TextView labelView = binding.labelView;
        final int messageRes = messageResId;
        final String label = message;
        // The resource text is set first and a non-null string then replaces it, so when both are
        // present the string wins.
        if (messageRes != 0 && labelView != null) {
            labelView.setText(messageRes);
        }
        if (label != null && labelView != null) {
            labelView.setText(label);
        }

        // With no text at all, the label is hidden and the content box becomes a sizePx square,
        // for example 156 dp on each side by default.
        if (messageRes == 0 && label == null) {
            labelView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = binding.contentLayout.getLayoutParams();
            params.height = params.width = sizePx;
            binding.contentLayout.setLayoutParams(params);

        } else {
            labelView.setVisibility(View.VISIBLE);
        }
        if (this.progressType == 0) {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.ringProgressView.setVisibility(View.GONE);
        } else {
            binding.progressView.setVisibility(View.GONE);
            binding.ringProgressView.setVisibility(View.VISIBLE);
        }
        // Tapping the close icon dismisses the dialog and then calls cancelCallback directly,
        // because dismiss does not go through onCancel.
        binding.iconView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        binding.iconView.setOnClickListener(v -> {
            dismiss();
            Function0<Unit> fun00 = cancelCallback;
            if (fun00 != null) {
                fun00.invoke();
            }
        });
    }

    /**
     * Runs after the base configuration. The window covers the whole screen, dims what is behind
     * it at 0.5 when dimBackground is set and not at all otherwise, and keeps the soft keyboard
     * hidden.
     */
    @Override
    public void onConfigureWindow(@NonNull WindowManager.LayoutParams attr, @NonNull Window window) {
        super.onConfigureWindow(attr, window);
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.dimAmount = dimBackground ? 0.5f : 0.0f;
        attr.windowAnimations = R.style.Alpha;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Called when the dialog is cancelled, such as by an allowed touch outside or by back without
     * a backCallback, so cancelCallback also covers those exits.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Function0<Unit> fun00 = cancelCallback;
        if (fun00 != null) {
            fun00.invoke();
        }
    }

}
