/*
 * Full-screen, non-cancelable fragment dialog that shows a storage permission notice with an allow
 * and a refuse control. Its lifecycle steps run in a set order. onCreate sets the no-title
 * fullscreen style, onCreateView inflates and binds the views, and onViewCreated wires both
 * controls and fills the text and icon. After that, onActivityCreated sizes and flags the window,
 * and onStart applies immersive system UI. Each control stores the choice under the preference key
 * permission_storage_notice_state (1 for allow, 2 for refuse), notifies the optional listener and
 * dismisses.
 */
package app.creation.download;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.feed.share.SafeDialogFragment;
import app.ui.binding.ButtonCardBinding;
import app.helpers.Helpers;
import fingerprint.core.FingerPrintUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionDialog extends SafeDialogFragment {
    /**
     * Optional; when null, a tap still saves the choice and closes the dialog.
     */
    public PermissionDialogListener listener;
    /**
     * Assigned only in onCreateView; read it through getBinding, which throws before that.
     */
    public ButtonCardBinding binding;
    /**
     * title, message and backgroundRes start empty or zero and are overwritten in onViewCreated,
     * so values assigned earlier do not reach the screen.
     */
    public String title = "";
    public String message = "";
    public int backgroundRes;

    public StoragePermissionDialog() {
    }

    /**
     * Stores 1 in the notice-state preference before calling onAllow, so the saved state is
     * already in place when the listener runs.
     */
    public static final void onAllowClicked(StoragePermissionDialog storagePermissionDialog, View view) {
        Intrinsics.checkNotNullParameter(storagePermissionDialog, "this$0");
        FingerPrintUtils.putIntPref(storagePermissionDialog.getContext(), "permission_storage_notice_state", 1, false);
        PermissionDialogListener dialogListener = storagePermissionDialog.listener;
        if (dialogListener != null) {
            dialogListener.onAllow();
        }

        storagePermissionDialog.dismiss();
    }

    /**
     * Mirrors onAllowClicked but stores 2 and calls onRefuse.
     */
    public static final void onRefuseClicked(StoragePermissionDialog storagePermissionDialog, View view) {
        Intrinsics.checkNotNullParameter(storagePermissionDialog, "this$0");
        FingerPrintUtils.putIntPref(storagePermissionDialog.getContext(), "permission_storage_notice_state", 2, false);
        PermissionDialogListener dialogListener = storagePermissionDialog.listener;
        if (dialogListener != null) {
            dialogListener.onRefuse();
        }

        storagePermissionDialog.dismiss();
    }

    /**
     * Throws an uninitialized-property exception if called before onCreateView has built the
     * binding.
     */
    public final ButtonCardBinding getBinding() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return this.binding;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        Window window;
        super.onActivityCreated(savedInstanceState);
        // getDialog is read again before each step, and a step is skipped when the dialog or its
        // window is absent.
        Dialog dialog = this.getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            Helpers.setWindowColor(0, window);
        }

        dialog = this.getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // -1 is MATCH_PARENT for both width and height, stretching the window across the
            // screen.
            window.setLayout(-1, -1);
        }

        dialog = this.getDialog();
        if (dialog != null) {
            // Back presses and outside taps cannot close it; only the two controls dismiss.
            dialog.setCancelable(false);
        }

        dialog = this.getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // 1024 is FLAG_FULLSCREEN, hiding the status bar for this window.
            window.addFlags(1024);
        }

    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is STYLE_NO_TITLE, paired with the FullscreenDialog theme.
        this.setStyle(1, R.style.FullscreenDialog);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before content is attached, which DialogFragment does
        // with this view right after this method.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(1);
        }
        String missingId;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because DialogFragment adds the returned view itself.
        View contentView = inflater.inflate(R.layout.dialog_permisstion_storage_notice_layout, container, false);
        // Required views are looked up in turn, and the first one missing sets missingId and skips
        // the rest. For example, a layout without R.id.refuse ends in a NullPointerException
        // reading "Missing required view with ID: refuse".
        Button allowButton = (Button) contentView.findViewById(R.id.allow);
        if (allowButton == null) {
            missingId = "allow";
        } else {
            ImageView permissionImage = (ImageView) contentView.findViewById(R.id.permissionImg);
            if (permissionImage == null) {
                missingId = "permissionImg";
            } else {
                TextView titleView = (TextView) contentView.findViewById(R.id.permissionTextTitle);
                if (titleView == null) {
                    missingId = "permissionTextTitle";
                } else {
                    TextView refuseView = (TextView) contentView.findViewById(R.id.refuse);
                    if (refuseView == null) {
                        missingId = "refuse";
                    } else {
                        TextView descView = (TextView) contentView.findViewById(R.id.textDes);
                        if (descView == null) {
                            missingId = "textDes";
                        } else {
                            // The layout root must be a LinearLayout or this cast throws.
                            this.binding = new ButtonCardBinding((LinearLayout) contentView, allowButton, permissionImage, titleView, refuseView, descView);
                            return this.getBinding().root;
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window;
        View decorView;
        if (dialog != null && (window = dialog.getWindow()) != null && (decorView = window.getDecorView()) != null) {
            // immersive fullscreen: hide navigation and status bars
            decorView.setSystemUiVisibility(2822);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Taps on actionButton record allow, and taps on subtitleText record refuse.
        this.getBinding().actionButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onAllowClicked(StoragePermissionDialog.this, it);
            }
        });
        this.getBinding().subtitleText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onRefuseClicked(StoragePermissionDialog.this, it);
            }
        });

        // Fixed text and icon replace whatever the fields held before.
        this.title = "获取存储空间权限";
        this.message = "随刻创作需要访问您的相册才能对本地视频进行编辑和保存";
        this.backgroundRes = R.drawable.permission_icon_notice;
        this.getBinding().iconImage.setBackgroundResource(this.backgroundRes);
        this.getBinding().descText.setText(this.message);
        this.getBinding().titleText.setText(this.title);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 256 is FLAG_LAYOUT_IN_SCREEN and the 512 below is FLAG_LAYOUT_NO_LIMITS, letting
                // the content extend under the system bars.
                window.addFlags(256);
            }
        }

        dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(512);
            }
        }
    }

    /**
     * Callbacks for the user's choice; each runs after the preference is written and before
     * dismiss.
     */
    public interface PermissionDialogListener {
        void onRefuse();

        void onAllow();
    }
}
