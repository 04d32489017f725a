/*
 * Shows the one-click mode picker, with three modes (stars, cartoon and plot) and a close button.
 * onCreateView binds the layout's views, hides the three mode buttons and posts delayed actions
 * that bring them back. It also subscribes to the view model's loading and material results.
 * onViewCreated can then press one mode button for the caller through the ACTION argument. Each
 * mode handler resets the view model's one-click data, sets its contentType and opens the next
 * fragment. Cartoon mode is the exception: it first fetches a cartoon list in the view model's
 * coroutine scope and navigates only when materialsResult emits. Closing and isEnabled2 both
 * finish the hosting activity.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;

import app.analytics.PingbackReporter;
import app.helper.AppHelperKt;
import app.obravex.cartoon.CartoonListFragment;
import app.clip.select.MovieSelectFragment;
import app.obravex.viewmodel.CartoonListFetcher;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.ui.binding.DetailHeaderBinding;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import common.view.ViewUtils2;

import app.android.AndroidUtilsKt;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ObraVexModeSelectFragment extends ClipBaseFragment {
    /**
     * Assigned in onCreateView. Every later method reads it and throws
     * UninitializedPropertyAccessException, reported as mViewBinding, if the view has not been
     * created yet.
     */
    public DetailHeaderBinding binding;

    /**
     * Loaded in onCreateView from R.anim.mix_clip_item_enter.
     */
    public Animation enterAnimation;

    /**
     * Finishes the hosting activity when the fragment is attached and returns true either way.
     */
    @Override
    public boolean isEnabled2() {
        Activity activity = getActivity();
        if (activity != null) { 
            activity.finish();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent; the root must be a ConstraintLayout for the binding built
        // below.
        View view = layoutInflater.inflate(R.layout.fragment_mix_clip_mode_select, null, false);
        String missingId;
        // Views are looked up one by one in the order cartoonMode, closeBtn, loadingView,
        // plotMode, starMode. The first one missing is named in the NullPointerException thrown at
        // the end of this method.
        ImageView imageView = (ImageView) view.findViewById(R.id.cartoonMode);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) view.findViewById(R.id.closeBtn);
            if (imageView2 != null) {
                JDProgressView jDProgressView = (JDProgressView) view.findViewById(R.id.loadingView);
                if (jDProgressView != null) {
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.plotMode);
                    if (imageView3 != null) {
                        ImageView imageView4 = (ImageView) view.findViewById(R.id.starMode);
                        if (imageView4 != null) {
                            DetailHeaderBinding detailHeaderBinding = new DetailHeaderBinding(
                                    (ConstraintLayout) view, imageView, imageView2, jDProgressView, imageView3, imageView4);
                            Intrinsics.checkNotNullExpressionValue(detailHeaderBinding, "inflate(inflater)");
                            this.binding = detailHeaderBinding;
                            // Passes 1 to the base class's setAnimationType before the views are
                            // wired.
                            setAnimationType(1);
                            Animation loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.mix_clip_item_enter);
                            Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(requireCon\u2026anim.mix_clip_item_enter)");
                            this.enterAnimation = loadAnimation;
                            DetailHeaderBinding detailHeaderBinding2 = this.binding;
                            if (detailHeaderBinding2 != null) {
                                // Each listener forwards to a static handler, passing this
                                // fragment as the first argument.
                                detailHeaderBinding2.closeBtn.setOnClickListener(new View.OnClickListener() { 
                                    @Override
                                    public final void onClick(View view2) {
                                        ObraVexModeSelectFragment.onCloseClick(ObraVexModeSelectFragment.this, view2);
                                    }
                                });
                                DetailHeaderBinding detailHeaderBinding3 = this.binding;
                                if (detailHeaderBinding3 != null) {
                                    detailHeaderBinding3.plotMode.setOnClickListener(new View.OnClickListener() { 
                                        @Override
                                        public final void onClick(View view2) {
                                            ObraVexModeSelectFragment.onDramaClick(ObraVexModeSelectFragment.this, view2);
                                        }
                                    });
                                    DetailHeaderBinding detailHeaderBinding4 = this.binding;
                                    if (detailHeaderBinding4 != null) {
                                        detailHeaderBinding4.cartoonMode.setOnClickListener(new View.OnClickListener() { 
                                            @Override
                                            public final void onClick(View view2) {
                                                ObraVexModeSelectFragment.onComicClick(ObraVexModeSelectFragment.this, view2);
                                            }
                                        });
                                        DetailHeaderBinding detailHeaderBinding5 = this.binding;
                                        if (detailHeaderBinding5 != null) {
                                            detailHeaderBinding5.starMode.setOnClickListener(new View.OnClickListener() { 
                                                @Override
                                                public final void onClick(View view2) {
                                                    ObraVexModeSelectFragment.onStarClick(ObraVexModeSelectFragment.this, view2);
                                                }
                                            });
                                            DetailHeaderBinding detailHeaderBinding6 = this.binding;
                                            if (detailHeaderBinding6 != null) {
                                                View view2 = detailHeaderBinding6.plotMode;
                                                Intrinsics.checkNotNullExpressionValue(view2, "mViewBinding.plotMode");
                                                // 8 is View.GONE, so the three mode buttons take no
                                                // space until the delayed actions run.
                                                view2.setVisibility(8);
                                                DetailHeaderBinding detailHeaderBinding7 = this.binding;
                                                if (detailHeaderBinding7 != null) {
                                                    View view3 = detailHeaderBinding7.cartoonMode;
                                                    Intrinsics.checkNotNullExpressionValue(view3, "mViewBinding.cartoonMode");
                                                    view3.setVisibility(8);
                                                    DetailHeaderBinding detailHeaderBinding8 = this.binding;
                                                    if (detailHeaderBinding8 != null) {
                                                        View view4 = detailHeaderBinding8.starMode;
                                                        Intrinsics.checkNotNullExpressionValue(view4, "mViewBinding.starMode");
                                                        view4.setVisibility(8);
                                                        // Reveal the mode buttons one after another.
                                                        AndroidUtilsKt.postDelayedOnMainThread(this, 300L, new PlotModeReveal(this));
                                                        // Delays are 100 for StarModeReveal, 200 for
                                                        // ShowCartoonModeAction and 300 for PlotModeReveal.
                                                        // They therefore fire in the order star, cartoon,
                                                        // plot, whatever order they are posted in.
                                                        AndroidUtilsKt.postDelayedOnMainThread(this, 100L, new StarModeReveal(this));
                                                        AndroidUtilsKt.postDelayedOnMainThread(this, 200L, new ShowCartoonModeAction(this));
                                                        // Both observers are tied to the view lifecycle, so
                                                        // they stop when the view is destroyed and are added
                                                        // again on each onCreateView. LiveData hands an
                                                        // already-held value to a new observer, so a stored
                                                        // result is delivered again when the view is
                                                        // recreated.
                                                        getViewModel().loadingResult.observe(getViewLifecycleOwner(),
                                                                value -> ObraVexModeSelectFragment.onLoadFinished(this, (Boolean) value));
                                                        getViewModel().materialsResult.observe(getViewLifecycleOwner(),
                                                                value -> ObraVexModeSelectFragment.onDataReady(this, (List) value));
                                                        DetailHeaderBinding detailHeaderBinding9 = this.binding;
                                                        if (detailHeaderBinding9 != null) {
                                                            // Returns the inflated ConstraintLayout root.
                                                            return detailHeaderBinding9.root;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        missingId = "starMode";
                    } else {
                        missingId = "plotMode";
                    }
                } else {
                    missingId = "loadingView";
                }
            } else {
                missingId = "closeBtn";
            }
        } else {
            missingId = "cartoonMode";
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // super runs before the background is set and before any automatic click.
        super.onViewCreated(view, bundle);
        DetailHeaderBinding detailHeaderBinding = this.binding;
        if (detailHeaderBinding != null) { 
            detailHeaderBinding.root.setBackgroundResource(R.color.background_dark_5);
            Bundle arguments = getArguments();
            Integer action;
            if (arguments == null) {
                action = null;
            } else { 
                // A missing key yields -1 and no arguments yield null; neither matches 0, 1 or 2,
                // so the picker waits for a tap. ACTION 1, for example, clicks cartoonMode.
                // performClick calls its listener even though the button is still hidden, so
                // onComicClick runs with its pingback and network check as for a real tap.
                action = arguments.getInt("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", -1);
            }
            // The ACTION argument opens a mode directly: 0 stars, 1 cartoon, 2 plot.
            if (action != null && action == 0) {
                DetailHeaderBinding detailHeaderBinding2 = this.binding;
                if (detailHeaderBinding2 != null) {
                    detailHeaderBinding2.starMode.performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            if (action != null && action == 1) {
                DetailHeaderBinding detailHeaderBinding3 = this.binding;
                if (detailHeaderBinding3 != null) {
                    detailHeaderBinding3.cartoonMode.performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            if (action != null && action == 2) {
                DetailHeaderBinding detailHeaderBinding4 = this.binding;
                if (detailHeaderBinding4 != null) {
                    detailHeaderBinding4.plotMode.performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            // Any other action leaves the picker open with no mode chosen.
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }
    
    /**
     * Finishes the hosting activity if the fragment is still attached; a detached fragment does
     * nothing.
     */
    public static final void onCloseClick(final ObraVexModeSelectFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getActivity();
        if (activity != null) { 
            activity.finish();
        }
    }
    
    /**
     * Plot mode sets contentType 3, clears collectionId and replaces the one-click data with an
     * empty OneClickVO. All three are set before showFragment opens MovieSelectFragment.
     */
    public static final void onDramaClick(final ObraVexModeSelectFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Pingback tagged oneclickdrama in the oneclickchoose block; the other two mode handlers
        // send the same shape with their own tag.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "oneclickchoose", "block", "0", "oneclickdrama", null, null, null, null, null, null, 1008);
        this$0.getViewModel().setOneClick(new OneClickVO());
        this$0.getViewModel().contentType = 3;
        this$0.getViewModel().collectionId = null;
        this$0.showFragment(new MovieSelectFragment());
    }
    
    /**
     * Cartoon mode sets contentType 1 but leaves collectionId as it was, unlike the plot and stars
     * handlers.
     */
    public static final void onComicClick(final ObraVexModeSelectFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "oneclickchoose", "block", "0", "oneclickcomic", null, null, null, null, null, null, 1008);
        // The reset happens before the network check, so even an offline tap replaces the
        // one-click data and contentType.
        this$0.getViewModel().setOneClick(new OneClickVO());
        this$0.getViewModel().contentType = 1;
        // When offline, the tap only shows a network_error toast: no spinner, no fetch and no
        // navigation.
        if (!AppHelperKt.isNetworkConnected()) {
            ViewUtils2.showToast(this$0, R.string.network_error, 0, 2);
        } else { 
            DetailHeaderBinding detailHeaderBinding = this$0.binding;
            if (detailHeaderBinding != null) {
                View view2 = detailHeaderBinding.loadingView;
                Intrinsics.checkNotNullExpressionValue(view2, "mViewBinding.loadingView");
                // 0 is View.VISIBLE; the spinner stays shown until onLoadFinished hides it.
                view2.setVisibility(0);
                DetailHeaderBinding detailHeaderBinding2 = this$0.binding;
                if (detailHeaderBinding2 != null) {
                    detailHeaderBinding2.loadingView.start();
                    ObraVexOneClickViewModel viewModel = this$0.getViewModel();
                    if (viewModel != null) { 
                        // The fetch runs in the view model's scope, so it is not cancelled when
                        // this view is destroyed. Its outcome comes back only through
                        // loadingResult and materialsResult.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CartoonListFetcher(viewModel));
                        return;
                    }
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }
    
    /**
     * Stars mode resets the one-click state and collectionId like plot mode, then opens
     * ObraVexFragment directly.
     */
    public static final void onStarClick(final ObraVexModeSelectFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "oneclickchoose", "block", "0", "oneclickstars", null, null, null, null, null, null, 1008);
        this$0.getViewModel().setOneClick(new OneClickVO());
        // Stars mode uses contentType 2.
        this$0.getViewModel().contentType = 2;
        this$0.getViewModel().collectionId = null;
        this$0.showFragment(new ObraVexFragment());
    }
    
    /**
     * Hides the spinner on every result. False also shows a server_error toast. True does nothing
     * more here, because navigation waits for materialsResult.
     */
    public static final void onLoadFinished(final ObraVexModeSelectFragment this$0, Boolean bool) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DetailHeaderBinding detailHeaderBinding = this$0.binding;
        if (detailHeaderBinding != null) {
            View view = detailHeaderBinding.loadingView;
            Intrinsics.checkNotNullExpressionValue(view, "mViewBinding.loadingView");
            view.setVisibility(8);
            if (!bool) {
                ViewUtils2.showToast(this$0, R.string.server_error, 0, 2);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }
    
    /**
     * Any emitted list, including an empty one, sets contentType to 1 and opens
     * CartoonListFragment.
     */
    public static final void onDataReady(final ObraVexModeSelectFragment this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().contentType = 1;
        this$0.showFragment(new CartoonListFragment());
    }

    @Override
    public void onResume()  {
        super.onResume();
        // Sends the oneclickchoose action report with code "22" each time the fragment resumes.
        PingbackReporter.INSTANCE.sendActionReport("oneclickchoose", "22", null, null, null, null, null, null, null, null);
    }
}
