/*
 * Callback contract for dismissal, primary and secondary actions, and clicks on single views.
 */
package app.login.sms;

import android.view.View;

public interface ViewActionListener {
    void onDismissed();

    void onPrimaryAction();

    void onSecondaryAction();

    void onViewClick(View view);
}
