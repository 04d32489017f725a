/*
 * Cancel-button click handler that works like the back handler: each click passes its stored
 * activity to LiteAccountActivity.closeActivity.
 */
package app.lite.listeners;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteCancelClickListener implements View.OnClickListener {

    public final LiteAccountActivity activity;

    public LiteCancelClickListener(LiteAccountActivity accountActivity) {
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        LiteAccountActivity.closeActivity(activity);
    }
}
