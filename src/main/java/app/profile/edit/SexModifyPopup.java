/*
 * Shows a full-screen popup for choosing gender, with two styled radio buttons plus cancel and
 * confirm buttons. Only the root-layout click is wired here, and it dismisses the popup. The
 * radios and buttons are public fields, so the caller reads them and attaches its own listeners.
 */
package app.profile.edit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import passport.ui.account.AccountUiHelper;

public class SexModifyPopup extends PopupWindow {
    public View contentView;

    public RadioButton boyRadio;
    public RadioButton girlRadio;
    public TextView cancelButton;
    public TextView confirmButton;

    public SexModifyPopup(Activity activity) {
        super(activity.getLayoutInflater().inflate(LayoutRes.psdk_sex_modify_popup_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(false);
        setFocusable(true);

        contentView = getContentView();
        girlRadio = (RadioButton) contentView.findViewById(IdRes.girl);
        // The second argument differs between the radios, false for girl and true for boy, so each
        // one gets its own style.
        AccountUiHelper.setRadioButtonStyle(girlRadio, false);

        boyRadio = (RadioButton) contentView.findViewById(IdRes.boy);
        AccountUiHelper.setRadioButtonStyle(boyRadio, true);

        cancelButton = (TextView) contentView.findViewById(IdRes.tv_cancel);
        confirmButton = (TextView) contentView.findViewById(IdRes.tv_sexy_ok);

        contentView.findViewById(IdRes.root_layout).setOnClickListener(new SexPopupCancelListener(this));
    }
}
