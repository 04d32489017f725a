/*
 * Callback that a settings row calls with its row view when the row is tapped.
 */
package app.setting;

import android.view.View;

public interface SettingItemClickListener {
    void onClick(View view);
}
