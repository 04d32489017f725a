/*
 * Click handler that closes the lite account activity it was built with, by passing that activity
 * to LiteAccountActivity.closeActivity on each click.
 */
package app.lite.listeners;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteBackClickListener implements View.OnClickListener {

    public final LiteAccountActivity activity;

    public LiteBackClickListener(LiteAccountActivity liteAccountActivity) {
        activity = liteAccountActivity;
    }

    @Override
    public void onClick(View v) {
        LiteAccountActivity.closeActivity(activity);
    }
}
