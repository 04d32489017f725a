/*
 * Re-evaluates the certification form's submit state each time the checkbox toggles; the checked
 * value is ignored and only the activity is passed to refreshSubmitState.
 */
package app.feed.action;

import com.iqiyi.fry.main.CertificationActivity;
import com.iqiyi.fry.publish.JDCheckedImageView;

/**
 * 复选框状态监听
 */
public final class CertCheckListener implements JDCheckedImageView.OnCheckedListener {
    public final CertificationActivity activity;

    public CertCheckListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        CertificationActivity.refreshSubmitState(activity);
    }
}
