/*
 * Shows the gender step of a multi-page profile editor. Tapping a row shows that row's check mark,
 * hides the other one and saves at once through saveUserInfo, with empty strings for the first two
 * arguments and 1 or 0 as the gender. onEditFinished marks the step done in the user preferences
 * and moves on to the birthday page. The title bar's left text leaves the whole flow instead.
 */
package app.profile.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportUtils;
import psdk.v.PTB;

public class GenderEditFragment extends EditInfoFragment {
    public View boyChoice;
    public View girlChoice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.psdk_multieditinfo_gender, container, false);
        PTB titleBar = (PTB) rootView.findViewById(IdRes.phoneTitleLayout);
        View rlBoy = rootView.findViewById(IdRes.rl_boy);
        View rlGirl = rootView.findViewById(IdRes.rl_girl);
        this.boyChoice = rootView.findViewById(IdRes.boy_choice);
        this.girlChoice = rootView.findViewById(IdRes.girl_choice);
        rlBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderEditFragment.this.boyChoice.setVisibility(0);
                GenderEditFragment.this.girlChoice.setVisibility(8);
                GenderEditFragment.this.saveUserInfo("", "", "1");
            }
        });
        rlGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderEditFragment.this.girlChoice.setVisibility(0);
                GenderEditFragment.this.boyChoice.setVisibility(8);
                GenderEditFragment.this.saveUserInfo("", "", "0");
            }
        });
        titleBar.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving shows the same success toast as a finished flow, then closes the host
                // activity instead of going back one step.
                ToastUtils2.showToast(GenderEditFragment.this.activity, StringRes.psdk_phone_my_account_reg_success);
                GenderEditFragment.this.activity.finish();
            }
        });
        return rootView;
    }

    @Override
    public void onEditFinished() {
        // Records the step as done in the preference file named by getUserSpName before the
        // birthday page is pushed.
        PassportUtils.putBooleanValue("GENDER", true, PassportHelper.getUserSpName());
        this.activity.showFragment(new BirthdayPage(), "MultiEditInfoBirthdayUI", true);
    }
}
