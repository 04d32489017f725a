/*
 * Click handler that clears the code input of EmailVerifyCodeFragment for another attempt.
 * PhoneVerifyCodeCallback builds it with the failure code, which arrives in the field named phone.
 */
package app.login.phone;

import android.view.View;
import android.widget.TextView;

import app.login.sms.SmsCodeViewHolder;
import account.common.ToastUtils2;

public class ResendClickListener implements View.OnClickListener {
    public final EmailVerifyCodeFragment fragment;
    public final String phone;
    public ResendClickListener(EmailVerifyCodeFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }
    @Override
    public void onClick(View v) {
        if (phone != null) {
            ToastUtils2.sendFailPingback(fragment.getPageCode(), new String[]{phone, "1/1"});
        }
        SmsCodeViewHolder inputPanel = fragment.inputPanel;
        // Focus returns to the first block and every block is emptied; isClearing is set before
        // clearRunnable is posted on clearHandler to run 650 ms later.
        inputPanel.currentIndex = 0;
        inputPanel.getCurrentBlock().requestFocus();
        for (TextView block : fragment.inputPanel.codeBlocks) {
            block.setText(null);
        }
        inputPanel.isClearing = true;
        inputPanel.clearHandler.postDelayed(inputPanel.clearRunnable, 650L);
    }
}
