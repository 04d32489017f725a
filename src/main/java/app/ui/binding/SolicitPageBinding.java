/*
 * Holds the views of a page whose root is a SolicitScrollView. These include a class header with
 * left and right image blocks, a header with an image, a progress view and several texts, three
 * RecyclerViews, two ObraVexStateViews and a title bar. The constructor receives everything by
 * position and keeps twenty-four views in final fields. getRoot returns the scroll view as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.ObraVexStateView;
import com.iqiyi.fry.solicit.view.SolicitScrollView;
import com.iqiyi.fry.ui.widget.JDProgressView;

public final class SolicitPageBinding implements ViewBinding {

    /**
     * The root is a SolicitScrollView rather than a plain layout, so getRoot hands back the scroll
     * view itself. Callers that need its own methods must cast or use this field.
     */
    @NonNull
    public final SolicitScrollView rootView;

    /**
     * The class header has two sides, each an ImageView paired with a RelativeLayout. Each side's
     * pair comes in adjacent constructor arguments, image first and left side before right.
     */
    @NonNull
    public final ImageView classHeaderLeftIv;

    @NonNull
    public final RelativeLayout classHeaderLeftRl;

    @NonNull
    public final ImageView classHeaderRightIv;

    @NonNull
    public final RelativeLayout classHeaderRightRl;

    /**
     * Passed as the seventh argument, right after the two side pairs.
     */
    @NonNull
    public final TextView classHeaderTv;

    @NonNull
    public final JDProgressView circleProgressBar;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final TextView headLevelTv;

    @NonNull
    public final TextView headNumContent;

    @NonNull
    public final TextView headTvWx;

    @NonNull
    public final ObraVexStateView headerContentLottie2;

    @NonNull
    public final TextView headerContentText;

    @NonNull
    public final RelativeLayout headerRl;

    /**
     * listView, rv and solicitRvVp are all RecyclerView at separate constructor positions. A
     * RecyclerView lays out nothing until it has a layout manager, which the code using this
     * holder must set on each.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RelativeLayout matchItemRl;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RelativeLayout rvAn;

    @NonNull
    public final RelativeLayout rvBottommask;

    /**
     * solicitDragLottie and headerContentLottie2 share the ObraVexStateView type, so their
     * arguments can be swapped without a compile error.
     */
    @NonNull
    public final ObraVexStateView solicitDragLottie;

    @NonNull
    public final TextView solicitDragView;

    @NonNull
    public final RecyclerView solicitRvVp;

    /**
     * The only LinearLayout among the kept views.
     */
    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final TextView uploadDesTv;

    /**
     * There are thirty-three positional arguments with many repeated types: ImageView, TextView,
     * RelativeLayout, RecyclerView, Barrier and ObraVexStateView. Swapping two of the same type
     * compiles but binds the wrong view, so callers must match this order exactly. scrollView is
     * an argument separate from rootView, though both are SolicitScrollView.
     */
    public SolicitPageBinding(@NonNull SolicitScrollView rootView, @NonNull ImageView avidImg,
                              @NonNull ImageView classHeaderLeftIv,
                              @NonNull RelativeLayout classHeaderLeftRl,
                              @NonNull ImageView classHeaderRightIv,
                              @NonNull RelativeLayout classHeaderRightRl,
                              @NonNull TextView classHeaderTv,
                              @NonNull JDProgressView circleProgressBar, @NonNull ImageView headIv,
                              @NonNull TextView headLevelTv,
                              @NonNull TextView headNumContent, @NonNull TextView headTvWx,
                              @NonNull Barrier classHeaderBgBottom,
                              @NonNull ObraVexStateView headerContentLottie2,
                              @NonNull TextView headerContentText, @NonNull SolicitScrollView scrollView,
                              @NonNull RelativeLayout headerRl,
                              @NonNull RecyclerView listView, @NonNull RelativeLayout matchItemRl,
                              @NonNull RecyclerView rv, @NonNull RelativeLayout rvAn,
                              @NonNull TextView rvLabelTv,
                              @NonNull RelativeLayout rvBottommask, @NonNull View cjbSetNewFlexBox,
                              @NonNull TextView solicitLabelTv, @NonNull Barrier cjbSetNewFlexBox2,
                              @NonNull TextView solicitHintTv,
                              @NonNull ObraVexStateView solicitDragLottie,
                              @NonNull TextView solicitDragView, @NonNull RecyclerView solicitRvVp,
                              @NonNull LinearLayout titleBar, @NonNull TextView uploadDesTv,
                              @NonNull TextView bottomTv) {
        this.rootView = rootView;
        this.classHeaderLeftIv = classHeaderLeftIv;
        this.classHeaderLeftRl = classHeaderLeftRl;
        this.classHeaderRightIv = classHeaderRightIv;
        this.classHeaderRightRl = classHeaderRightRl;
        this.classHeaderTv = classHeaderTv;
        this.circleProgressBar = circleProgressBar;
        this.headIv = headIv;
        this.headLevelTv = headLevelTv;
        this.headNumContent = headNumContent;
        this.headTvWx = headTvWx;
        // headerContentLottie2 takes the fourteenth argument and solicitDragLottie the
        // twenty-eighth. Since both are ObraVexStateView, keeping those positions is the only
        // thing that tells them apart.
        this.headerContentLottie2 = headerContentLottie2;
        this.headerContentText = headerContentText;
        this.headerRl = headerRl;
        this.listView = listView;
        this.matchItemRl = matchItemRl;
        this.rv = rv;
        this.rvAn = rvAn;
        this.rvBottommask = rvBottommask;
        this.solicitDragLottie = solicitDragLottie;
        this.solicitDragView = solicitDragView;
        this.solicitRvVp = solicitRvVp;
        this.titleBar = titleBar;
        this.uploadDesTv = uploadDesTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
