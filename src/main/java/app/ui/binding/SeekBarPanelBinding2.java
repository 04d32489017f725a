/*
 * Groups a root with a title, an icon, a value label and a seek bar, stored as passed; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarPanelBinding2 implements androidx.viewbinding.ViewBinding {

    public final View root;
    public final ImageView icon;
    public final SeekBar seekBar;
    public final TextView title;
    public final TextView value;

    /**
     * title and value are both TextView, so passing them in swapped order still compiles.
     */
    public SeekBarPanelBinding2(View root, TextView title, View separator, ImageView icon, TextView value, SeekBar seekBar) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.value = value;
        this.seekBar = seekBar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
