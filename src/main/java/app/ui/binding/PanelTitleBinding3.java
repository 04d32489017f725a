package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.widget.NumberedMiddleSeekBar;

/**
 * Panel header under a LinearLayout root with a title view and a numbered seek bar; b() returns
 * rootView.
 */
public final class PanelTitleBinding3 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NumberedMiddleSeekBar seekBar;

    @NonNull
    public final CommonPanelTitleView titleView;

    /**
     * The title view comes before the seek bar here, the reverse of the field order.
     */
    public PanelTitleBinding3(
            @NonNull LinearLayout rootView,
            @NonNull CommonPanelTitleView titleView,
            @NonNull NumberedMiddleSeekBar seekBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
