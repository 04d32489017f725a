/*
 * Shows the phone clear icon only while the phone field has focus and holds text, and hides it
 * when focus is lost.
 */
package account.lite.ui2;

import android.view.View;

import app.login.finger.StringUtils;

public class PhoneFocusListener implements View.OnFocusChangeListener {
        public final AbsLitePasswordLoginUI host;

        public PhoneFocusListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 如果没有绑定手机，清空操作按钮不显示在这里控制
            if (!host.phoneEditable) {
                return;
            }

            if (!hasFocus) {
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the field does
                // not shift.
                host.clearPhoneIcon.setVisibility(View.INVISIBLE);
            } else {
                // Gaining focus with empty text leaves the icon's visibility as it was.
                if (!StringUtils.isEmpty(host.phoneEdit.getText().toString())) {
                    host.clearPhoneIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
