/*
 * Shows a non-cancelable spinner dialog whose label counts down once per second and that closes
 * itself when the count runs out. show() copies totalSeconds into remainingSeconds and schedules a
 * CountdownTask on a java.util.Timer. That task runs on the timer thread and posts message 0
 * (refresh the label) or -1 (dismiss) to CountdownHandler, which applies it on the thread that
 * created the dialog. dismiss() stops the spinner and cancels and drops the timer, so the next
 * show() builds a new Timer and task. The label view and spinner are created in onCreate, which
 * Dialog.show() runs before the label is first written.
 */
package passport.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.Gravity;

import app.helpers.Helpers;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.ui.loading.ArcLoadingDrawable;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.bridge.theme.ConfigHolder;
import app.login.finger.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownProgressDialog extends ProgressDialog {

    /**
     * CountdownTask casts this to Activity to check whether it is finishing, so it must be an
     * Activity.
     */
    public Context context;
    public ArcLoadingDrawable spinner;
    public Timer timer;
    /**
     * Count shown when show() starts; it is copied into remainingSeconds on every show.
     */
    public int totalSeconds;
    /**
     * Nothing in this class assigns it; the label begins with it and the count follows.
     */
    public String tipsText;
    public TextView tipsView;
    public TimerTask countdownTask;
    public CountdownHandler handler;
    /**
     * Decremented by CountdownTask on the timer thread and read by updateTipsText on the handler
     * thread.
     */
    public int remainingSeconds;

    /**
     * Holds the dialog only weakly, so queued messages do not keep it alive; it dispatches on the
     * looper of the thread that built the dialog.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<CountdownProgressDialog> ownerRef;
        public CountdownProgressDialog owner;

        public CountdownHandler(CountdownProgressDialog owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * Once the dialog has been collected, messages are ignored; code 0 refreshes the label and
         * -1 closes the dialog.
         */
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            this.owner = this.ownerRef.get();
            if (this.owner != null) {
                switch (msg.what) {
                    case 0: {
                        this.owner.updateTipsText();
                        break;
                    }
                    case -1: {
                        this.owner.dismiss();
                    }
                }
            }
        }
    }

    public CountdownProgressDialog(final Context context) {
        super(context);
        this.context = context;
        // Created up front so the first show() can schedule at once; dismiss() later drops it.
        this.timer = new Timer();
        this.handler = new CountdownHandler(this);

        final Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.setIndeterminate(true);
        // Together with the key listener below, no user action closes the dialog; only the
        // countdown or a direct dismiss() can.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new ConsumeKeyListener(this));
    }

    /**
     * tipsView is assigned in onCreate, so this must not run before the dialog was created; the
     * text is tipsText, then remainingSeconds, then "s", joined by the helper.
     */
    public final void updateTipsText() {
        this.tipsView.setText(Helpers.appendAndToString((new StringBuilder()).append(this.tipsText), this.remainingSeconds, "s"));
    }

    /**
     * May be called while hidden: super.dismiss is skipped, but the spinner and timer are still
     * stopped.
     */
    public void dismiss() {
        if (this.isShowing()) {
            super.dismiss();
        }

        if (this.spinner != null) {
            this.spinner.stop();
        }

        if (this.timer != null) {
            // A cancelled Timer cannot schedule again (it throws IllegalStateException), so it is
            // nulled here and show() creates a fresh one.
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.clearFlags(2);
        }

        final View contentView = LayoutInflater.from(this.context).inflate(LayoutRes.psdk_dialog_countdown, null);
        this.tipsView = (TextView) contentView.findViewById(ViewIds.countdown_tips);
        if (PassportUtils.isElderMode() && this.tipsView != null) {
            this.tipsView.setTextSize(0, StringUtils.dpToPxDefault(21.0F));
        }

        final ImageView spinnerView = (ImageView) contentView.findViewById(ViewIds.phone_custom_toast_img);
        this.spinner = new ArcLoadingDrawable();
        // The stroke is 4dp converted to pixels; strokeWeight is half of it, for example 12px
        // gives 6.0.
        final int strokeWidth = this.spinner.strokeWidth = StringUtils.dpToPxDefault(4.0F);
        this.spinner.paint.setStrokeWidth(strokeWidth);
        this.spinner.strokeWeight = this.spinner.strokeWidth * 0.5F;
        // The colour is read before the config check; with no passport config this throws before
        // any content view is set.
        final int loadingColor = StringUtils.getColor(ConfigHolder.DeviceColors.current.loadingColor);
        if (PassportApi.getPassportConfig() == null) {
            throw new NullPointerException();
        }
        this.spinner.strokeColor = loadingColor;
        spinnerView.setImageDrawable(this.spinner);
        this.setContentView(contentView);
    }

    public void show() {
        // A repeated show() while visible does not restart the countdown.
        if (!this.isShowing()) {
            super.show();
            if (this.spinner != null) {
                this.spinner.start();
            }

            this.remainingSeconds = this.totalSeconds;
            this.updateTipsText();
            // A new task on every show, because a TimerTask can be scheduled only once.
            this.countdownTask = new CountdownTask(this);
            if (this.timer == null) {
                this.timer = new Timer();
            }

            // The label already shows totalSeconds; the first tick comes one second later, then
            // one every second.
            this.timer.schedule(this.countdownTask, 1000L, 1000L);
        }
    }
}
