/*
 * Holds the views of a page built around a ConstraintLayout root. These include an app bar and a
 * coordinator layout, header pieces, a video player, a tab layout with a ViewPager2, search
 * widgets and several JDIconButtons. All of them arrive through one long constructor and are kept
 * in final fields, so the holder never changes after it is built. getRoot returns the
 * ConstraintLayout as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;
import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu;
import com.iqiyi.fry.quick.advance.widget.JDOKEpisodeOrderView;
import com.iqiyi.fry.quick.advance.widget.JDOKHackScrollView;
import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout;
import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView;
import com.iqiyi.fry.quick.widget.JDOKSearchLayout;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.widget.JDImageView;

public final class MainPageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final JDImageView bgIcon;

    @NonNull
    public final ImageView bgIconMask;

    @NonNull
    public final JDIconButton btnBack;

    @NonNull
    public final JDIconButton btnFork;

    /**
     * A second layout besides the root. Since rootView is the ConstraintLayout, code that needs
     * the CoordinatorLayout must use this field rather than getRoot.
     */
    @NonNull
    public final CoordinatorLayout coordinateLayout;

    /**
     * dropMenu is a JDIconButton while dropMenu1 is a JDOKDropMenu. Despite their alike names they
     * are different types and cannot be used in each other's place.
     */
    @NonNull
    public final JDIconButton dropMenu;

    @NonNull
    public final JDOKDropMenu dropMenu1;

    @NonNull
    public final TextView dropTitle;

    @NonNull
    public final JDOKEpisodeOrderView episodeOrderView;

    @NonNull
    public final ViewPager2 episodesPageView;

    @NonNull
    public final ConstraintLayout headerCl;

    /**
     * A ConstraintLayout Group draws nothing itself; it ties the visibility of the views it
     * references, so setting its visibility changes all of those views at once.
     */
    @NonNull
    public final Group headerTop;

    @NonNull
    public final ImageView icLogoTitle;

    @NonNull
    public final CommonVideoBigPlayer jdPlayerView;

    @NonNull
    public final FloatingActionButton mFloatBtn;

    @NonNull
    public final JDIconButton mIbClose;

    @NonNull
    public final JDOKSearchLayout mIbFunction;

    @NonNull
    public final JDOKSearchTagLayout searchTag;

    @NonNull
    public final JDOKSelectionDockView selectionDockView;

    /**
     * A material TabLayout; nothing here ties its tabs to episodesPageView, so any linking must be
     * done by the code that uses this holder.
     */
    @NonNull
    public final TabLayout tablayout;

    /**
     * Twenty-five positional arguments, several sharing a type. There are four JDIconButton
     * (btnBack, btnFork, dropMenu, mIbClose), two ImageView (bgIconMask, icLogoTitle), two
     * TextView (dropTitle, headerTitle) and two ConstraintLayout (rootView, headerCl). Swapping
     * two of the same type compiles but stores the wrong view, so callers must match this order
     * exactly.
     */
    public MainPageBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarLayout,
                           @NonNull JDImageView bgIcon, @NonNull ImageView bgIconMask,
                           @NonNull JDIconButton btnBack, @NonNull JDIconButton btnFork,
                           @NonNull CoordinatorLayout coordinateLayout, @NonNull JDIconButton dropMenu,
                           @NonNull JDOKDropMenu dropMenu1, @NonNull TextView dropTitle,
                           @NonNull JDOKEpisodeOrderView episodeOrderView, @NonNull ViewPager2 episodesPageView,
                           @NonNull ConstraintLayout headerCl, @NonNull View headerLine,
                           @NonNull TextView headerTitle, @NonNull Group headerTop,
                           @NonNull ImageView icLogoTitle, @NonNull CommonVideoBigPlayer jdPlayerView,
                           @NonNull FloatingActionButton mFloatBtn, @NonNull JDIconButton mIbClose,
                           @NonNull JDOKSearchLayout mIbFunction,
                           @NonNull JDOKSearchTagLayout searchTag,
                           @NonNull JDOKSelectionDockView selectionDockView,
                           @NonNull JDOKHackScrollView tabContent, @NonNull TabLayout tablayout) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.bgIcon = bgIcon;
        this.bgIconMask = bgIconMask;
        this.btnBack = btnBack;
        this.btnFork = btnFork;
        this.coordinateLayout = coordinateLayout;
        this.dropMenu = dropMenu;
        this.dropMenu1 = dropMenu1;
        this.dropTitle = dropTitle;
        this.episodeOrderView = episodeOrderView;
        this.episodesPageView = episodesPageView;
        this.headerCl = headerCl;
        this.headerTop = headerTop;
        this.icLogoTitle = icLogoTitle;
        this.jdPlayerView = jdPlayerView;
        this.mFloatBtn = mFloatBtn;
        this.mIbClose = mIbClose;
        this.mIbFunction = mIbFunction;
        this.searchTag = searchTag;
        this.selectionDockView = selectionDockView;
        this.tablayout = tablayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
