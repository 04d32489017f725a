/*
 * Styling callback CustomToast uses to apply a keyed style to a view, as a normal variant or a
 * dark variant that also receives a dark style string.
 */
package app.ui.toast;

import android.content.Context;
import android.view.View;

public interface ViewTextStyler {
    void setViewTextStyleByDark(Context context, View view, String key, String styleDark);

    void setViewTextStyleByNormal(Context context, View view, String key);
}
