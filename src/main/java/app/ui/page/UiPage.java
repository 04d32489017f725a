/*
 * Fragment with a navigator page id and a key hook that reports unhandled.
 */
package app.ui.page;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class UiPage extends Fragment {

    public int pageId;

    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }
}
