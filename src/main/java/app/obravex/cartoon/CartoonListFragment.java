/*
 * Shows a three-column grid of cartoons taken from the one-click view model and lets the user pick
 * one or close the screen. onCreateView builds the views and adapter, wires the close button,
 * fills the adapter from the view model's current materials and starts an entry animation.
 * onViewCreated then sets the background, and onResume sends an action report. Picks go to
 * CartoonItemClickHandler, which reaches the view model through the static accessor here.
 * mViewBinding must be set by onCreateView before any other method reads it.
 */
package app.obravex.cartoon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.jiandan.R;

import java.util.List;

import app.analytics.PingbackReporter;
import app.editor.menu.BaseListAdapter;
import app.content.model.CartoonItem;
import app.oneclick.edit.ClipBaseFragment;
import app.clip.music.adapter.CartoonAdapter;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.clip.widget.GridSpacingDecoration;
import app.ui.binding.RecyclerBinding;
import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CartoonListFragment extends ClipBaseFragment {

    /**
     * Created in onCreateView together with the click handler; reading it before then hits the
     * uninitialized-property exception.
     */
    public CartoonAdapter adapter;
    /**
     * Holds the inflated views; set once per onCreateView and read again by onViewCreated.
     */
    public RecyclerBinding mViewBinding;

    /**
     * Lets the click handler, which lives in its own class, reach the view model through the
     * inherited getViewModel.
     */
    public static final /* synthetic */ ObraVexOneClickViewModel access$getViewModel(CartoonListFragment cartoonListFragment) {
        return cartoonListFragment.getViewModel();
    }

    /**
     * Close button action: it routes through the activity's back handling, so closing behaves like
     * the system back key; nothing happens when detached.
     */
    public static final void onCloseClick(CartoonListFragment cartoonListFragment, View view) {
        Intrinsics.checkNotNullParameter(cartoonListFragment, "this$0");
        ComponentActivity activity = cartoonListFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Attaching to any context other than ObraVexActivity fails with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        ((ObraVexActivity) context).getQuickCreationComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent. Each of the three views looked up next must exist, otherwise
        // a NullPointerException names the first one missing.
        View view = inflater.inflate(R.layout.fragment_mix_clip_cartoon_list, null, false);
        RecyclerView cartoonList = (RecyclerView) view.findViewById(R.id.cartoonList);
        String missingId;
        if (cartoonList != null) {
            ImageView closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
            if (closeBtn != null) {
                RelativeLayout titleBar = (RelativeLayout) view.findViewById(R.id.titleBar);
                if (titleBar != null) {
                    // The binding is assembled by hand from the looked-up views: the root cast to
                    // ConstraintLayout, the grid, the close icon and the title bar.
                    RecyclerBinding recyclerBindingInflate = new RecyclerBinding((ConstraintLayout) view, cartoonList, closeBtn, titleBar);
                    Intrinsics.checkNotNullExpressionValue(recyclerBindingInflate, "inflate(inflater)");
                    this.mViewBinding = recyclerBindingInflate;
                    this.adapter = new CartoonAdapter(new CartoonItemClickHandler(this));
                    RecyclerBinding recyclerBinding = this.mViewBinding;
                    if (recyclerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    RecyclerView recyclerView = recyclerBinding.recyclerView;
                    // Three columns, with a 9dp gap converted to pixels for the spacing decoration
                    // of the same span count.
                    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
                    recyclerView.addItemDecoration(new GridSpacingDecoration(3, (int) ActivityUtilsKt.dpToPx(9.0f), false));
                    CartoonAdapter cartoonAdapter = this.adapter;
                    if (cartoonAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    recyclerView.setAdapter(cartoonAdapter);
                    RecyclerBinding recyclerBinding2 = this.mViewBinding;
                    if (recyclerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    recyclerBinding2.imageView.setOnClickListener(v -> onCloseClick(this, v));
                    // Sets the inherited animation type and swaps the activity's pending
                    // transition for a fade in and out.
                    setAnimationType(-1);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }
                    // The value is read once here, not observed, so the grid shows what the view
                    // model held when the view was created; a null value leaves the grid empty.
                    List<CartoonItem> listA = getViewModel().materialsResult.getValue();
                    if (listA != null) {
                        CartoonAdapter cartoonAdapter2 = this.adapter;
                        if (cartoonAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        BaseListAdapter.addAllDefault(cartoonAdapter2, listA, false, 2, null);
                    }
                    RecyclerBinding recyclerBinding3 = this.mViewBinding;
                    if (recyclerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    // Animates the grid into view with the item-enter animation each time the view
                    // is created.
                    recyclerBinding3.recyclerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.mix_clip_item_enter));
                    RecyclerBinding recyclerBinding4 = this.mViewBinding;
                    if (recyclerBinding4 != null) {
                        return recyclerBinding4.rootView;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                missingId = "titleBar";
            } else {
                missingId = "closeBtn";
            }
        } else {
            missingId = "cartoonList";
        }
        // Reached only when a required view is missing; the message names the first missing id in
        // lookup order cartoonList, closeBtn, titleBar.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not just the first, so coming back to this screen reports again.
        PingbackReporter.INSTANCE.sendActionReport("comicip", "22", null, null, null, null, null, "comic", null, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerBinding recyclerBinding = this.mViewBinding;
        if (recyclerBinding != null) {
            // The background is set here in code rather than in the layout; by this point
            // onCreateView has already set the binding.
            recyclerBinding.rootView.setBackgroundResource(R.color.background_dark_5);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }
}
