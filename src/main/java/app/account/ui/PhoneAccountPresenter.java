/*
 * Presenter for the phone account page that keeps the activity it was built with and ignores all
 * lifecycle and activity-result calls.
 */
package app.account.ui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class PhoneAccountPresenter extends AccountPageBase{

    public PhoneAccountPresenter(PhoneAccountActivity activity){
        this.activity = activity;
    }

    /**
     * Ignores the intent and returns the shared static resultCode, so any page's last write
     * decides the value; parseRequest returns the same number.
     */
    @Override
    public int parseResult(Intent intent) {
        return AccountPageBase.resultCode;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public int parseRequest(Intent intent) {
        return AccountPageBase.resultCode;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
}
