/*
 * Holds the views of a panel under a ConstraintLayout root. These include loading and load-failure
 * layouts with a retry text, a category strip, a mask, a tip block of image, layout and text, an
 * unselect text and a ViewPager. Everything comes in through one positional constructor and is
 * kept in final fields, so the set of views is fixed once built. getRoot returns the
 * ConstraintLayout as a View.
 */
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

public final class ViewPagerPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * loadFailLayout and loadingLayout are both LinearLayout in the third and fourth argument
     * positions. Exchanging them compiles but stores each layout in the other's field.
     */
    @NonNull
    public final LinearLayout loadFailLayout;

    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * A TextView rather than a Button; any click handling is set on it as on any View.
     */
    @NonNull
    public final TextView retryBtn;

    @NonNull
    public final LinearLayout stickerCategory;

    /**
     * A ConstraintLayout like rootView; the constructor keeps them apart only by position, root
     * first and mask eighth.
     */
    @NonNull
    public final ConstraintLayout stickerMask;

    @NonNull
    public final ImageView stickerTipImg;

    @NonNull
    public final RelativeLayout stickerTipLayout;

    /**
     * stickerTipTxt and stickerUnselect are both TextView, in the twelfth and thirteenth
     * arguments, so their order matters.
     */
    @NonNull
    public final TextView stickerTipTxt;

    @NonNull
    public final TextView stickerUnselect;

    /**
     * stickersViewpage is the androidx ViewPager, not ViewPager2, so it takes a PagerAdapter.
     */
    @NonNull
    public final ViewPager stickersViewpage;

    /**
     * There are sixteen positional arguments. loadFailLayout, loadingLayout, stickerCategory and topBar
     * are all LinearLayout. rootView, stickerMask and stickerPanel are all
     * ConstraintLayout. The order must match exactly, since a same-type swap compiles.
     */
    public ViewPagerPanelBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull View divideLine,
                                 @NonNull LinearLayout loadFailLayout,
                                 @NonNull LinearLayout loadingLayout,
                                 @NonNull JDProgressView loadingView,
                                 @NonNull TextView retryBtn,
                                 @NonNull LinearLayout stickerCategory,
                                 @NonNull ConstraintLayout stickerMask,
                                 @NonNull ConstraintLayout stickerPanel,
                                 @NonNull ImageView stickerTipImg,
                                 @NonNull RelativeLayout stickerTipLayout,
                                 @NonNull TextView stickerTipTxt,
                                 @NonNull TextView stickerUnselect, @NonNull ViewPager stickersViewpage,
                                 @NonNull RelativeLayout svPlayer,
                                 @NonNull LinearLayout topBar) {
        this.rootView = rootView;
        this.loadFailLayout = loadFailLayout;
        this.loadingLayout = loadingLayout;
        this.retryBtn = retryBtn;
        this.stickerCategory = stickerCategory;
        this.stickerMask = stickerMask;
        this.stickerTipImg = stickerTipImg;
        this.stickerTipLayout = stickerTipLayout;
        this.stickerTipTxt = stickerTipTxt;
        this.stickerUnselect = stickerUnselect;
        this.stickersViewpage = stickersViewpage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
