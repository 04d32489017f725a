package app.verify.callback;

import android.view.View;

import passport.statistics.LoginStatistics;

/**
 * Listener for the skip button click.
 * Skips the password setup step.
 */
public class SkipClickListener implements View.OnClickListener {
    public final SetPasswordFragment fragment;

    public SkipClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("skipsetpwd", fragment.getPageCode());
        // skipped is read by SetPasswordFragment.onKey, which then leaves out its psprt_back
        // pingback.
        fragment.skipped = true;
        fragment.activity.handleBack();
    }
}
