/*
 * Holds a LinearLayout root with a list, a bottom view and a film-mode view, as passed in without
 * null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.SuspendFilmModeView;
import com.iqiyi.fry.quick.widget.VideoSelectBottomView;

public final class VideoSelectBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final SuspendFilmModeView filmMode;
    public final VideoSelectBottomView selectBottom;

    /**
     * Arguments put selectBottom before filmMode, the opposite of the field order; their types
     * differ, so a swap would not compile.
     */
    public VideoSelectBinding(LinearLayout root, RecyclerView list, VideoSelectBottomView selectBottom, SuspendFilmModeView filmMode) {
        this.root = root;
        this.list = list;
        this.selectBottom = selectBottom;
        this.filmMode = filmMode;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
