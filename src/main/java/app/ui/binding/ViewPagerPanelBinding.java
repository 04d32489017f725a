package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * Binding for a panel with a ViewPager, success and failure layouts, and rescan and cancel
 * buttons.
 */
public final class ViewPagerPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnCancel;

    @NonNull
    public final LinearLayout btnReScan;

    @NonNull
    public final TextView desViewTv;

    @NonNull
    public final LinearLayout layoutFail;

    @NonNull
    public final ConstraintLayout layoutFailContent;

    @NonNull
    public final ImageView limian2;

    @NonNull
    public final RelativeLayout mResetSuccessLayout;

    @NonNull
    public final TextView mResetSuccessTxt;

    @NonNull
    public final TextView mResetSuccessTxt2;

    /**
     * vpContent is the androidx ViewPager, not ViewPager2, so it takes a PagerAdapter.
     */
    @NonNull
    public final ViewPager vpContent;

    /**
     * There are sixteen positional arguments. btnCancel, btnReScan, layoutFail and vpTabContainer
     * are all LinearLayout. rootView, layoutFailContent and layoutSuccessContent are all
     * ConstraintLayout. The order must match exactly, since a same-type swap compiles.
     */
    public ViewPagerPanelBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull View bgView,
                                 @NonNull LinearLayout btnCancel,
                                 @NonNull LinearLayout btnReScan,
                                 @NonNull JDProgressView circleProgress,
                                 @NonNull TextView desViewTv,
                                 @NonNull LinearLayout layoutFail,
                                 @NonNull ConstraintLayout layoutFailContent,
                                 @NonNull ConstraintLayout layoutSuccessContent,
                                 @NonNull ImageView limian2,
                                 @NonNull RelativeLayout mResetSuccessLayout,
                                 @NonNull TextView mResetSuccessTxt,
                                 @NonNull TextView mResetSuccessTxt2, @NonNull ViewPager vpContent,
                                 @NonNull RelativeLayout vpPagerLayout,
                                 @NonNull LinearLayout vpTabContainer) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnReScan = btnReScan;
        this.desViewTv = desViewTv;
        this.layoutFail = layoutFail;
        this.layoutFailContent = layoutFailContent;
        this.limian2 = limian2;
        this.mResetSuccessLayout = mResetSuccessLayout;
        this.mResetSuccessTxt = mResetSuccessTxt;
        this.mResetSuccessTxt2 = mResetSuccessTxt2;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout root typed as View.
        return rootView;
    }


}
