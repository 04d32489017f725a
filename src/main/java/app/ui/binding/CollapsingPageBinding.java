/*
 * Binds the collapsing-header list page. bind looks up twenty-seven child views by id in a fixed
 * order and stops at the first missing one. It then casts each view to the type of the matching
 * constructor parameter. The constructor takes those views plus the root, twenty-eight in all, and
 * keeps twenty-one of them in public fields. The coordinator, header, draft, info and title
 * containers and the title and draft texts are taken but not stored. getRoot returns the root
 * FrameLayout.
 */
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
import com.iqiyi.jiandan.R;

// 可折叠标题页（列表）
public final class CollapsingPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingTBL;

    @NonNull
    public final RecyclerView banner;

    @NonNull
    public final ImageView basicEditorBtn;

    @NonNull
    public final ForegroundImageView creationTopContainer;

    @NonNull
    public final ImageView oneClickEditorTopBtn;

    @NonNull
    public final ImageView solicitEditorBtn;

    @NonNull
    public final ImageView solicitNewIcon;

    @NonNull
    public final ImageView solicitNewTopIcon;

    @NonNull
    public final DraftItemLayout draftContentLayout;

    @NonNull
    public final ImageView oneClickEditorBtn;

    @NonNull
    public final ImageView creationDraftTopBtn;

    @NonNull
    public final LinearLayout creationApplySettle;

    @NonNull
    public final LinearLayout creationApplySettleTop;

    @NonNull
    public final LinearLayout draftMore;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final ConstraintLayout mediaTopLabel;

    @NonNull
    public final ImageView basicEditorTopBtn;

    @NonNull
    public final JDStatePtrListLayout2 statePtrList;

    @NonNull
    public final ConstraintLayout topBanner;

    /**
     * Parameter order must match the ids array in bind: parameter n+2 receives views[n], because
     * the root comes first. Inserting or moving a parameter needs the same change to the array and
     * to the hand-written casts.
     */
    public CollapsingPageBinding(FrameLayout rootLayout, AppBarLayout appBarLayout, RecyclerView banner, ImageView basicEditorBtn, ImageView basicEditorTopBtn, CollapsingToolbarLayout collapsingTBL, CoordinatorLayout coordinatorLayout, LinearLayout creationApplySettle, LinearLayout creationApplySettleTop, ConstraintLayout headerContainer, ImageView creationDraftTopBtn, ForegroundImageView creationTopContainer, DraftItemLayout draftContentLayout, ConstraintLayout draftContainer, LinearLayout draftMore, ConstraintLayout infoContainer, LinearLayout indicatorLayout, ConstraintLayout mediaTopLabel, ImageView oneClickEditorBtn, ImageView oneClickEditorTopBtn, ImageView solicitEditorBtn, ImageView solicitNewIcon, ImageView solicitNewTopIcon, TextView titleText, JDStatePtrListLayout2 statePtrList, TextView draftText, ConstraintLayout titleContainer, ConstraintLayout topBanner) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.basicEditorBtn = basicEditorBtn;
        this.basicEditorTopBtn = basicEditorTopBtn;
        this.collapsingTBL = collapsingTBL;
        this.creationApplySettle = creationApplySettle;
        this.creationApplySettleTop = creationApplySettleTop;
        this.creationDraftTopBtn = creationDraftTopBtn;
        this.creationTopContainer = creationTopContainer;
        this.draftContentLayout = draftContentLayout;
        this.draftMore = draftMore;
        this.indicatorLayout = indicatorLayout;
        this.mediaTopLabel = mediaTopLabel;
        this.oneClickEditorBtn = oneClickEditorBtn;
        this.oneClickEditorTopBtn = oneClickEditorTopBtn;
        this.solicitEditorBtn = solicitEditorBtn;
        this.solicitNewIcon = solicitNewIcon;
        this.solicitNewTopIcon = solicitNewTopIcon;
        this.statePtrList = statePtrList;
        this.topBanner = topBanner;
    }

    /** Binds fragment_creation's views, looked up in the constructor's argument order. */
    @NonNull
    public static CollapsingPageBinding bind(@NonNull View rootView) {
        // Index i here is the view passed as constructor parameter i+2. For example, index 13 is
        // draftMore, which is cast to LinearLayout and passed as the fifteenth argument.
        int[] ids = {R.id.appBarLayout, R.id.banner, R.id.basicEditorBtn, R.id.basicEditorTopBtn,
                R.id.collapsingTBL, R.id.coordinatorLayout, R.id.creationApplySettle,
                R.id.creationApplySettleTop, R.id.headerContainer, R.id.creationDraftTopBtn,
                R.id.creationTopContainer, R.id.draftContentLayout, R.id.draftContainer, R.id.draftMore,
                R.id.infoContainer, R.id.indicatorLayout, R.id.mediaTopLabel, R.id.oneClickEditorBtn,
                R.id.oneClickEditorTopBtn, R.id.solicitEditorBtn, R.id.solicitNewIcon,
                R.id.solicitNewTopIcon, R.id.titleText, R.id.statePtrList, R.id.draftText,
                R.id.titleContainer, R.id.topBanner};
        // Sized from ids, so adding an id grows this array, but the cast list in the return
        // statement is written by hand and must grow with it.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // Runs only when a lookup failed. getResourceName yields the full resource name
                // with package, type and entry, unlike the short names the other bind methods in
                // this package put in their messages.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts run only after every lookup has succeeded. A view whose actual class differs from
        // the expected one throws ClassCastException here, and the root must be a FrameLayout.
        return new CollapsingPageBinding((FrameLayout) rootView, (AppBarLayout) views[0],
                (RecyclerView) views[1], (ImageView) views[2], (ImageView) views[3],
                (CollapsingToolbarLayout) views[4], (CoordinatorLayout) views[5], (LinearLayout) views[6],
                (LinearLayout) views[7], (ConstraintLayout) views[8], (ImageView) views[9],
                (ForegroundImageView) views[10], (DraftItemLayout) views[11], (ConstraintLayout) views[12],
                (LinearLayout) views[13], (ConstraintLayout) views[14], (LinearLayout) views[15],
                (ConstraintLayout) views[16], (ImageView) views[17], (ImageView) views[18],
                (ImageView) views[19], (ImageView) views[20], (ImageView) views[21], (TextView) views[22],
                (JDStatePtrListLayout2) views[23], (TextView) views[24], (ConstraintLayout) views[25],
                (ConstraintLayout) views[26]);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
