package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.iqiyi.fry.edit.draft.DraftItemLayout;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.widget.ForegroundImageView;

// 可折叠标题页（列表）
public final class CollapsingPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ForegroundImageView foregroundImage;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final ImageView shadowImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final DraftItemLayout draftItem;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView iconImage;

    /**
     * toolbarContainer and toolbarLayout are distinct LinearLayouts and arrive as adjacent
     * constructor arguments in that order.
     */
    @NonNull
    public final LinearLayout toolbarContainer;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout menuLayout;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final JDStatePtrListLayout2 statePtrList;

    @NonNull
    public final ConstraintLayout topBar;

    /**
     * Arguments are positional and several share a type (ImageView, LinearLayout,
     * ConstraintLayout). A swapped pair still compiles and binds the wrong view, so keep callers
     * in this exact order.
     */
    public CollapsingPageBinding(FrameLayout rootLayout, AppBarLayout appBar, RecyclerView recyclerView, ImageView topImage, ImageView bottomImage, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, LinearLayout toolbarContainer, LinearLayout toolbarLayout, ConstraintLayout headerContainer, ImageView iconImage, ForegroundImageView foregroundImage, DraftItemLayout draftItem, ConstraintLayout draftContainer, LinearLayout infoLayout, ConstraintLayout infoContainer, LinearLayout menuLayout, ConstraintLayout toolbar, ImageView closeImage, ImageView playImage, ImageView shadowImage, ImageView badgeImage, ImageView arrowImage, TextView titleText, JDStatePtrListLayout2 statePtrList, TextView draftText, ConstraintLayout titleContainer, ConstraintLayout topBar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbarContainer = toolbarContainer;
        this.toolbarLayout = toolbarLayout;
        this.iconImage = iconImage;
        this.foregroundImage = foregroundImage;
        this.draftItem = draftItem;
        this.infoLayout = infoLayout;
        this.menuLayout = menuLayout;
        this.toolbar = toolbar;
        this.closeImage = closeImage;
        this.playImage = playImage;
        this.shadowImage = shadowImage;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
        this.statePtrList = statePtrList;
        this.topBar = topBar;
    }

    /**
     * Returns rootLayout, the FrameLayout to attach as the page content.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
