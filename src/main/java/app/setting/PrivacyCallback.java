/*
 * Two actions a privacy row can trigger; PrivacyItemViewHolder passes the row's root view to each.
 */
package app.setting;

import android.view.View;

public interface PrivacyCallback {
    void onFirstAction(View view);

    void onSecondAction(View view);
}
