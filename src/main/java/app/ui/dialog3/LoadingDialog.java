/*
 * Loading dialog built on ProgressDialog that replaces its default content with an inflated layout
 * holding a message label and an ArcLoadingDrawable spinner. onCreate builds the views and applies
 * any message stored earlier, and updateMessage stores text and pushes it to the label once it
 * exists. show starts the spinner and dismiss stops it. The main-looper handler is also used by
 * DismissCallback to post the delayed close.
 */
package app.ui.dialog3;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.passport.bridge.theme.ConfigHolder;
import passport.runtime.PassportUtils;
import app.ui.loading.ArcLoadingDrawable;
import fingerprint.core.FingerPrintUtils;

public class LoadingDialog extends ProgressDialog {
    public Context context;
    public View loadingView;
    public String message;
    public TextView messageView;
    public ArcLoadingDrawable spinner;
    /**
     * Bound to the main looper so posted work, such as the delayed close, runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the message even before onCreate, while messageView is still null, so onCreate can
     * apply it later.
     */
    public void updateMessage(String message) {
        // Empty input is ignored, keeping the previous text.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        this.message = message;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(message);
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        // Exceptions from dismissing or stopping the spinner are logged, not thrown, and the field
        // reset below runs either way.
        try {
            super.dismiss();
            ArcLoadingDrawable arcLoadingDrawable = this.spinner;
            if (arcLoadingDrawable != null) {
                arcLoadingDrawable.stop();
            }
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
        }
        this.loadingView = null;
        this.message = null;
    }

    @Override // android.app.ProgressDialog, android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so clearing it removes the dimmed
        // backdrop.
        getWindow().clearFlags(2);
        this.loadingView = View.inflate(this.context, LayoutRes.psdk_layout_login_loading_dialog, null);
        View view = this.loadingView;
        if (view != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(StringUtils.dpToPx(this.context, 2.0f));
            // Packed ARGB colour; dark mode picks a different one, used for both the fill and a 1
            // px stroke.
            int i = -180136592;
            if (StringUtils.isDarkMode(this.context)) {
                i = -95988890;
            }
            gradientDrawable.setColor(i);
            gradientDrawable.setStroke(1, i);
            // Shape 0 is GradientDrawable.RECTANGLE, so the background is a rectangle with 2 dp
            // rounded corners.
            gradientDrawable.setShape(0);
            view.setBackground(gradientDrawable);
        }
        this.messageView = (TextView) this.loadingView.findViewById(ViewIds.phone_custom_toast_text);
        if (PassportUtils.isElderMode()) {
            TextView textView = this.messageView;
            if (textView != null) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value returned by
                // dpToPx.
                textView.setTextSize(0, StringUtils.dpToPx(this.context, 21.0f));
            }
        }
        ImageView imageView = (ImageView) this.loadingView.findViewById(ViewIds.phone_custom_toast_img);
        this.spinner = new ArcLoadingDrawable();
        ArcLoadingDrawable arcLoadingDrawable = this.spinner;
        arcLoadingDrawable.strokeColor = StringUtils.getColor(ConfigHolder.DeviceColors.current.loadingColor);
        arcLoadingDrawable.strokeWidth = StringUtils.dpToPx(this.context, 2.0f);
        arcLoadingDrawable.paint.setStrokeWidth(arcLoadingDrawable.strokeWidth);
        // The weight is half the stroke width, for example a 6 px stroke gives 3.
        arcLoadingDrawable.strokeWeight = arcLoadingDrawable.strokeWidth * 0.5f;
        imageView.setImageDrawable(this.spinner);
        // Visibility 0 is View.VISIBLE.
        this.loadingView.setVisibility(0);
        TextView textView2 = this.messageView;
        // Applies a message set through updateMessage before the views existed.
        if (textView2 != null) {
            textView2.setText(this.message);
        }
        setContentView(this.loadingView);
    }

    @Override // android.app.Dialog
    public void show() {
        try {
            // On first display super.show runs onCreate, so the spinner normally exists when start
            // is called; failures are logged.
            super.show();
            ArcLoadingDrawable arcLoadingDrawable = this.spinner;
            if (arcLoadingDrawable != null) {
                arcLoadingDrawable.start();
            }
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
        }
    }
}
