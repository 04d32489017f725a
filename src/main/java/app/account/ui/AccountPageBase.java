/*
 * Base for phone account page presenters: each holds its activity and a deleting flag, while the
 * callback and result code are static and so shared by every subclass instance.
 */
package app.account.ui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public abstract class AccountPageBase {
    public static PageCallback callback;
    /**
     * Shared by all pages; it stays 0 until something assigns it.
     */
    public static int resultCode;

    public PhoneAccountActivity activity;

    public boolean isDeleting;

    public interface PageCallback{
    }

    public abstract int parseResult(Intent intent);

    public abstract void onStart();

    public abstract void onActivityResult(int i, int i2, Intent intent);

    public abstract int parseRequest(Intent intent);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();
}
