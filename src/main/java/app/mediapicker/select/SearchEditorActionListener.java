/*
 * Forwards every editor action from the search field to
 * MaterialSearchActivity.onSearchEditorAction.
 */
package app.mediapicker.select;

import android.view.KeyEvent;
import android.widget.TextView;

import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final MaterialSearchActivity activity;

    public SearchEditorActionListener(MaterialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent event) {
        MaterialSearchActivity.onSearchEditorAction(this.activity, view, id, event);
        // Returning true tells the TextView that the action is handled, for every action id and
        // whatever the static handler did.
        return true;
    }
}
