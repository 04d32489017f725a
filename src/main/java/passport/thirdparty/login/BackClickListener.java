/*
 * Back button handler: it writes false into the activity's pendingData, so the fragment's
 * SocialAccount check no longer matches, then goes back.
 */
package passport.thirdparty.login;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final ThirdPartyLoginFragment fragment;

    public BackClickListener(ThirdPartyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.pendingData = false;
        fragment.activity.handleBack();
    }
}
