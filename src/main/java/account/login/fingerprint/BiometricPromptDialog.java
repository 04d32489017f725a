package account.login.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import com.iqiyi.jiandan.R;
import app.login.page.ViewIds;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.helper.PassportHelper;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import passport.ui.account.AccountUiHelper;
import fingerprint.core.FingerPrintUtils;

/**
 * Dialog used by FingerprintPromptApi23. onResume starts the scan, onPause and onDismiss stop it,
 * and the back key and cancel button become onCancel. promptListener must be a
 * FingerprintPromptApi23Listener, or the casts below throw.
 */
public class BiometricPromptDialog extends DialogFragment {

    public BiometricDialogListener promptListener;
    public ThemeColors colorConfig;
    public TextView stateText;

    public interface BiometricDialogListener {
    }

    /**
     * stateText and colorConfig are set in onCreateView, so call this only once the view exists.
     * Code 1 shows normal text. Code 2 shows error text and clears it after 300 ms. Code 3 (error)
     * and code 4 (success) both dismiss.
     */
    public void showState(int stateCode, CharSequence code) {
        switch (stateCode) {
            case 1:
                stateText.setTextColor(StringUtils.getColor(colorConfig.textColor));
                stateText.setText(code);
                break;

            case 2:
                stateText.setTextColor(StringUtils.getColor(colorConfig.errorColor));
                stateText.setText(code);
                stateText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed reset can fire after dismissal. The check stops it from
                        // touching a detached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        stateText.setTextColor(StringUtils.getColor(colorConfig.textColor));
                        stateText.setText("");
                    }
                }, 300);
                break;

            case 3:
                stateText.setTextColor(StringUtils.getColor(colorConfig.errorColor));
                stateText.setText(code);
                dismiss();
                break;

            case 4:
                stateText.setTextColor(StringUtils.getColor(colorConfig.successColor));
                stateText.setText(code);
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // No dimming and a full-screen window leave the rounded content panel as the only
            // visible part.
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.bg_biometric_prompt_dialog);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog theDialog = super.onCreateDialog(savedInstanceState);
        theDialog.requestWindowFeature(1);
        if (theDialog.getWindow() != null) {
            theDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_biometric_prompt_dialog);
        }
        // Outside touches are ignored. Only back, the cancel button or a final state closes the
        // dialog.
        theDialog.setCanceledOnTouchOutside(false);
        theDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back reports onCancel before dismissing. Returning true consumes the key, so the
                // dialog's default cancel does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    final BiometricDialogListener promptListener = BiometricPromptDialog.this.promptListener;
                    if (promptListener != null) {
                        FingerprintPromptListener outerListener = ((FingerprintPromptApi23.FingerprintPromptApi23Listener) promptListener).outer.promptListener;
                        if (outerListener != null) {
                            ((FingerLoginDialog.PromptCallback) outerListener).onCancel();
                        }
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return theDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layout_biometric_prompt_dialog, container);
        ((RelativeLayout) view.findViewById(ViewIds.root_view)).setClickable(false);

        View fingerContent = view.findViewById(ViewIds.ll_finger_content);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.backgroundColor));
        bg.setCornerRadius(StringUtils.dpToPxDefault(10f));
        fingerContent.setBackground(bg);

        // The tip shows the stored finger phone number only in masked form.
        String maskedPhoneNumber = AccountUiHelper.maskSecret("", PassportHelper.getFingerPhoneNum());
        TextView tvTips = (TextView) view.findViewById(ViewIds.psdk_tips_tv);
        tvTips.setText(getString(PassportStrings.psdk_set_finger_success, maskedPhoneNumber));

        stateText = (TextView) view.findViewById(ViewIds.state_tv);
        view.findViewById(ViewIds.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BiometricDialogListener promptListener = BiometricPromptDialog.this.promptListener;
                if (promptListener != null) {
                    FingerprintPromptListener outerListener = ((FingerprintPromptApi23.FingerprintPromptApi23Listener) promptListener).outer.promptListener;
                    if (outerListener != null) {
                        ((FingerLoginDialog.PromptCallback) outerListener).onCancel();
                    }
                }
                // dismiss() triggers onDismiss, which cancels the running scan.
                dismiss();
            }
        });
        // showState depends on this assignment.
        this.colorConfig = ConfigHolder.DeviceColors.current;
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels only a signal that is still live. After onPause it is null and this is skipped.
        if (promptListener != null) {
            FingerprintPromptApi23.FingerprintPromptApi23Listener listener0 = (FingerprintPromptApi23.FingerprintPromptApi23Listener) promptListener;
            if (listener0.outer.cancellationSignal != null && !listener0.outer.cancellationSignal.isCanceled()) {
                listener0.outer.cancellationSignal.cancel();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (promptListener != null) {
            FingerprintPromptApi23.FingerprintPromptApi23Listener listener0 = (FingerprintPromptApi23.FingerprintPromptApi23Listener) promptListener;

            // Cancels and drops the signal and raises cancelled, so the error callback from the
            // cancel is ignored. A cancelled signal stays cancelled, so onResume needs a new one.
            if (listener0.outer.cancellationSignal != null && !listener0.outer.cancellationSignal.isCanceled()) {
                listener0.outer.cancellationSignal.cancel();
                listener0.outer.cancellationSignal = null;
                listener0.outer.cancelled = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (promptListener != null) {
            FingerprintPromptApi23.FingerprintPromptApi23Listener listener0 = (FingerprintPromptApi23.FingerprintPromptApi23Listener) promptListener;
            // Cleared before the scan restarts, so real errors are reported again.
            listener0.outer.cancelled = false;
            if (listener0.outer.cancellationSignal == null) {
                listener0.outer.cancellationSignal = new CancellationSignal();
            }

            try {
                Activity activity = listener0.outer.activity;
                FingerprintManager fingerprintManager = listener0.outer.fingerprintManager;
                // Fetched again if the field is empty.
                if (fingerprintManager == null) {
                    fingerprintManager = (activity.getSystemService(FingerprintManager.class));
                    listener0.outer.fingerprintManager = fingerprintManager;
                }
                fingerprintManager.authenticate(null, listener0.outer.cancellationSignal, 0, listener0.outer.authCallback, null);
            } catch (IllegalArgumentException | IllegalStateException ex) {
                FingerPrintUtils.logExceptionWithTag("BiometricPromptApi23", ex);
                Activity activity = listener0.outer.activity;
                if (activity instanceof PassportFingerLoginActivity) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
