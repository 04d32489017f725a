/*
 * Hosts the step-by-step video editing flow: a title bar over a frame that holds the step
 * fragments, starting with ThemeStarFragment. The title's selected step follows the depth of the
 * fragment back stack, and its back button pops one step, or closes the activity when there is no
 * step to pop. Dependencies come from a component created in onCreate before super.onCreate, and
 * that component supplies the view model factory the lazy JDOKProcedureViewModel needs. On
 * destroy, the shared Downloader is asked to pause its unfinished downloads.
 */
package app.oneclick.edit;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.fry.edit.musicmaterial.SelectTitle;

import androidx.lifecycle.ViewModelLazy;

import app.fry.JDAppDelegate;
import app.feed.share.BaseActivity;
import app.settings.ViewModelFactory;
import app.download3.Downloader;
import app.obravex.listener.ClipEventListener;
import app.di.AppComponent2;
import app.ui.binding.MusicTitleBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VideoEditingActivity2 extends BaseActivity {

    public MusicTitleBinding binding;

    /**
     * Scoped to this activity's ViewModelStore; the factory lambda throws if it runs before
     * onCreate assigns viewModelFactory.
     */
    public final Lazy<JDOKProcedureViewModel> viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(JDOKProcedureViewModel.class),
            () -> VideoEditingActivity2.this.getViewModelStore(),
            () -> {
                ViewModelFactory factory = VideoEditingActivity2.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            });

    public ViewModelFactory viewModelFactory;

    /**
     * Set once in onCreate; getQuickCreationComponent throws if it is read earlier.
     */
    public ClipEventListener mQuickCreationComponent;

    public final JDOKProcedureViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    public final ClipEventListener getQuickCreationComponent() {
        ClipEventListener clipEventListener = mQuickCreationComponent;
        if (clipEventListener != null) {
            return clipEventListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mQuickCreationComponent");
        throw null;
    }

    public final MusicTitleBinding getBinding() {
        MusicTitleBinding musicTitleBinding = binding;
        if (musicTitleBinding != null) {
            return musicTitleBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JDAppDelegate.Factory companion = JDAppDelegate.Companion;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // The component and the factory are set before super.onCreate, so fragments that the
        // superclass restores already find the factory in place.
        ClipEventListener component = ((AppComponent2.ViewComponentFactoryImpl) companion.getInstance(application)
                .getLazyService().getRenderComponent()).create();
        mQuickCreationComponent = component;
        viewModelFactory = ((AppComponent2.ViewComponentImpl) getQuickCreationComponent())
                .this$0.viewModelFactoryProvider.get();
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand and each required child is looked up by id; a missing
        // child ends in a NullPointerException that names its id.
        View inflate = getLayoutInflater().inflate(com.iqiyi.jiandan.R.layout.layout_video_editing_layout, null, false);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(com.iqiyi.jiandan.R.id.frameLayout);
        String missingId;
        if (frameLayout != null) {
            SelectTitle selectTitle = (SelectTitle) inflate.findViewById(com.iqiyi.jiandan.R.id.selectTitle);
            if (selectTitle != null) {
                // The root view is cast to LinearLayout, so the layout's root must be one.
                MusicTitleBinding props = new MusicTitleBinding((LinearLayout) inflate, frameLayout, selectTitle);
                Intrinsics.checkNotNullExpressionValue(props, "inflate(layoutInflater)");
                binding = props;
                setContentView(getBinding().root);
                // The title is set up on every start, at the step of the back stack; the first
                // fragment is added only on a fresh start, as after recreation the fragment
                // manager restores its fragments and back stack.
                getBinding().selectTitle.setSelect(getSupportFragmentManager().getBackStackEntryCount());
                // Keeps the title's selected step in line with the back stack depth as fragments
                // are pushed or popped.
                getSupportFragmentManager().addOnBackStackChangedListener(() ->
                        getBinding().selectTitle.setSelect(getSupportFragmentManager().getBackStackEntryCount()));
                getSupportFragmentManager().removeOnBackStackChangedListener(() ->
                        getBinding().selectTitle.setSelect(getSupportFragmentManager().getBackStackEntryCount()));
                getBinding().selectTitle.getTitleBack().setOnClickListener(it ->
                    {
                        // With steps on the back stack, back returns one step; at depth 0 it
                        // finishes the activity.
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStack();
                        } else {
                            finish();
                        }
                    });
                if (savedInstanceState == null) {
                    // commitAllowingStateLoss lets the add go through even after state has been
                    // saved, but in that case the change can be lost.
                    getSupportFragmentManager().beginTransaction().add(com.iqiyi.jiandan.R.id.frameLayout, new ThemeStarFragment())
                            .commitAllowingStateLoss();

                }
                return;
            }
            missingId = "selectTitle";
        } else {
            missingId = "frameLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        JDOKProcedureViewModel vm = getViewModel();
        if (vm == null) {
            throw null;
        }
        // Asks the shared Downloader to pause its unfinished downloads before the activity is torn
        // down.
        Downloader.INSTANCE.pauseUnfinished();
        super.onDestroy();
    }
}
