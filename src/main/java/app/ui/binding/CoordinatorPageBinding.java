/*
 * Holds the views of a page under a ConstraintLayout root: an app bar, a header and a footer
 * frame, three RelativeLayout bars, a NestedScrollView, a title text and a LinearLayout of
 * actions. It has no lookup of its own, and the constructor stores the views it is handed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

public final class CoordinatorPageBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarLayout appBar;
    public final RelativeLayout bottomBar;
    public final ConstraintLayout contentLayout;
    public final FrameLayout footerFrame;
    public final FrameLayout headerFrame;
    public final RelativeLayout middleBar;
    public final NestedScrollView scrollView;
    public final RelativeLayout topBar;
    public final TextView titleText;
    public final LinearLayout actionLayout;
    public final ConstraintLayout rootView;

    /**
     * Several parameters share a type: three ConstraintLayouts counting the root, two FrameLayouts
     * and three RelativeLayouts. A value passed in the wrong slot of the same type still compiles
     * and only shows up at runtime.
     */
    public CoordinatorPageBinding(ConstraintLayout rootView, AppBarLayout appBar, FrameLayout headerFrame, CoordinatorLayout coordinatorLayout, RelativeLayout topBar, RelativeLayout middleBar, RelativeLayout bottomBar, NestedScrollView scrollView, ConstraintLayout scrollContent, ConstraintLayout titleLayout, TextView titleText, FrameLayout footerFrame, LinearLayout actionLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerFrame = headerFrame;
        this.topBar = topBar;
        this.middleBar = middleBar;
        this.bottomBar = bottomBar;
        this.scrollView = scrollView;
        this.contentLayout = titleLayout;
        this.titleText = titleText;
        this.footerFrame = footerFrame;
        this.actionLayout = actionLayout;
    }

    /**
     * Returns the outer ConstraintLayout, not the app bar or the scroll view.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
