/*
 * Adapts the static ResnsLoginFragment.handleSubmitClick to View.OnClickListener, keeping a fixed
 * fragment reference so any view it is set on routes its clicks there.
 */
package account.login.ui;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final ResnsLoginFragment fragment;

    public RefreshClickListener(ResnsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click passes the held fragment to ResnsLoginFragment.handleSubmitClick.
        ResnsLoginFragment.handleSubmitClick(fragment);
    }
}
