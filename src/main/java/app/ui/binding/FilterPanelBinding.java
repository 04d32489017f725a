package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.JDTransitionRangeSeekBar;

/**
 * Binding of the text animation panel (layout_text_animation): the animation list, the enter/exit/loop
 * tab group and the duration seek bar under a ConstraintLayout.
 */
public final class FilterPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup textAniTab;

    @NonNull
    public final RecyclerView enterAniRv;

    @NonNull
    public final JDTransitionRangeSeekBar textAnimationSeekBar;

    /**
     * The list comes before the tab group in the arguments, the reverse of the field order.
     */
    public FilterPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull RecyclerView rvFpsList,
                              @NonNull RadioGroup radioGroupQuality,
                              @NonNull JDTransitionRangeSeekBar seekBarRatio) {
        this.rootView = rootView;
        this.enterAniRv = rvFpsList;
        this.textAniTab = radioGroupQuality;
        this.textAnimationSeekBar = seekBarRatio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
