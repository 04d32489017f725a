/*
 * Editor-action listener for the music search box. It passes every action to
 * MusicSearchActivity.onSearchAction and always returns true, so the event counts as handled
 * whatever the action id.
 */
package app.oneclick.edit;

import android.view.KeyEvent;
import android.widget.TextView;

import com.iqiyi.fry.quick.MusicSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final MusicSearchActivity activity;

    public SearchEditorActionListener(MusicSearchActivity musicSearchActivity) {
        this.activity = musicSearchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        MusicSearchActivity.onSearchAction(this.activity, view, actionId, event);
        return true;
    }
}
