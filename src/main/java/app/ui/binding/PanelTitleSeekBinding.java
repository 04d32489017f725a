/*
 * Holds a panel title view and a numbered seek bar under a LinearLayout root. The constructor
 * stores them as passed, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.widget.NumberedSeekBar;

public final class PanelTitleSeekBinding implements androidx.viewbinding.ViewBinding {
    public final NumberedSeekBar seekBar;
    public final CommonPanelTitleView titleView;
    public final LinearLayout rootView;

    /**
     * Each parameter has its own type, so a misordered call fails to compile.
     */
    public PanelTitleSeekBinding(LinearLayout rootView, CommonPanelTitleView titleView, NumberedSeekBar seekBar) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.seekBar = seekBar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
