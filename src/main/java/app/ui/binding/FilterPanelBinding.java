package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.JDTransitionRangeSeekBar;

/**
 * Binding for a filter panel: an FPS list, a quality RadioGroup and a ratio seek bar under a
 * ConstraintLayout.
 */
public final class FilterPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup radioGroupQuality;

    @NonNull
    public final RecyclerView rvFpsList;

    @NonNull
    public final JDTransitionRangeSeekBar seekBarRatio;

    /**
     * rvFpsList comes before radioGroupQuality in the arguments, the reverse of the field order.
     */
    public FilterPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull RecyclerView rvFpsList,
                              @NonNull RadioGroup radioGroupQuality,
                              @NonNull JDTransitionRangeSeekBar seekBarRatio) {
        this.rootView = rootView;
        this.rvFpsList = rvFpsList;
        this.radioGroupQuality = radioGroupQuality;
        this.seekBarRatio = seekBarRatio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
