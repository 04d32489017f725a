/*
 * Reacts to every edit in NicknameEditFragment's input. It shows the clear icon only for non-empty
 * text and measures the text's display length against maxLength. Over the limit, it toasts and
 * trims; otherwise it updates the counter. Finally it enables the activity's right-hand text
 * button only when the input differs from initialText.
 */
package app.profile.edit;

import android.view.View;
import app.login.finger.StringUtils;
import app.passport.helper.PsdkUtils;
import app.zalrivik.res.StringRes;
import text.watcher.SimpleTextWatcher;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import account.common.ToastUtils2;

public class CountTextWatcher extends SimpleTextWatcher {
    public final NicknameEditFragment owner;

    public CountTextWatcher(NicknameEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s1 = String.valueOf(s);
        if (StringUtils.isEmpty(s1) && owner.clearIcon != null) {
            owner.clearIcon.setVisibility(View.INVISIBLE);
        } else if (owner.clearIcon != null) {
            owner.clearIcon.setVisibility(View.VISIBLE);
        }
        // Length is measured with PsdkUtils.getDisplayLength rather than String.length, and the
        // same unit is compared with maxLength.
        int len = PsdkUtils.getDisplayLength(s1);
        if (len > owner.maxLength) {
            if (owner.editType == 1) {
                ToastUtils2.showToast(owner.activity, StringRes.psdk_half_info_nickname_within_number);
                // The trim targets are fixed at 32 for nicknames and 280 for signatures, not read
                // from maxLength.
                NicknameEditFragment.limitInputLength(owner, s1, 32);
            } else {
                ToastUtils2.showToast(owner.activity, StringRes.psdk_intro_max);
                NicknameEditFragment.limitInputLength(owner, s1, 280);
            }
        } else {
            // For example, len 5 with maxLength 32 shows "5/32". The over-limit branch leaves the
            // counter as it was.
            owner.countTips.setText(len + "/" + owner.maxLength);
        }
        ((PhoneAccountActivity) owner.activity).rightTextView.setEnabled(!owner.inputEdit.getText().toString().equals(owner.initialText));
    }
}
