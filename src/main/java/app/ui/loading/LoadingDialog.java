/*
 * Shows a non-dimming, centered dialog whose image view hosts an ArcLoadingDrawable and whose text
 * view shows the given message. show starts the drawable after the window is up, and dismiss stops
 * it before closing. DismissHandler dismisses the dialog on message 100, holding it only weakly.
 */
package app.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.tips.res.TipsIds;
import app.tips.res.TipsLayouts;
import app.tips.res.TipsStyles;

public class LoadingDialog extends Dialog {
    public ArcLoadingDrawable drawable;
    public ImageView imageView;
    public CharSequence message = "";
    public View contentView;
    public TextView textView;

    public Handler handler = new DismissHandler(this);

    public LoadingDialog(Context context, String message) {
        super(context, TipsStyles.TipsLoadingDialog);
        this.message = message;

        Window window = getWindow();
        if (window != null) {
            // setLayout(-2, -2) is WRAP_CONTENT on both axes and gravity 17 is Gravity.CENTER.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(-2, -2);
            window.setGravity(17);
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            if (this.drawable != null) {
                // Stopped before closing so the animation does not outlive the window; the two
                // caught exceptions are ignored so dismissing against a detached window does not
                // crash.
                this.drawable.stop();
            }
            super.dismiss();
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
        } finally {
            // Drops queued messages, so a pending 100 cannot fire after this dismiss.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(TipsLayouts.tips_loading_dialog, null);
        this.contentView = inflate;

        this.imageView = (ImageView) inflate.findViewById(TipsIds.loading_dialog_image);
        this.textView = (TextView) contentView.findViewById(TipsIds.loading_dialog_tint);

        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(this.message)) {
            this.textView.setText(this.message);
        }
        // A drawable assigned before the first show is kept rather than replaced.
        if (this.drawable == null) {
            this.drawable = new ArcLoadingDrawable();
        }

        this.imageView.setImageDrawable(this.drawable);

        setContentView(this.contentView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, which creates the drawable, so start must
        // follow it.
        super.show();
        ArcLoadingDrawable arcLoadingDrawable = this.drawable;
        if (arcLoadingDrawable != null) {
            arcLoadingDrawable.start();
        }
    }

    public static class DismissHandler extends Handler {
        public WeakReference<LoadingDialog> dialogRef;

        public DismissHandler(LoadingDialog loadingDialog) {
            // Main looper makes dismiss run on the UI thread whichever thread sends the message.
            super(Looper.getMainLooper());
            dialogRef = new WeakReference<>(loadingDialog);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 100 && dialogRef != null && dialogRef.get() != null) {
                dialogRef.get().dismiss();
            }
        }
    }

}
