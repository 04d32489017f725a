package account.lite.ui2;

import android.text.InputType;
import android.widget.CompoundButton;

import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

/**
 * The lite password page's eye box: checked shows the password as plain text. The choice is
 * saved through setWordInputShow, which the page reads back when its view is created.
 */
public class ShowPwdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AbsLitePasswordLoginUI host;

    public ShowPwdCheckedListener(AbsLitePasswordLoginUI host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LoginStatistics.sendPassportPingback("psprt_swvisi", "pssdkhf-psph");
            host.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            host.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        host.pwdEdit.setSelection(host.pwdEdit.getText().length());
        PassportHelper.setWordInputShow(isChecked);
    }
}
