/*
 * Hosts the mixcut flow. onCreate builds a view component, takes a ViewModelFactory from it, and
 * on a fresh start adds one of two fragments. It adds ObraVexModeSelectFragment with the ACTION
 * extra, or ObraVexFragment when the activity was opened from the message center. The view model
 * comes from a ViewModelLazy, which reads the activity's ViewModelStore and the factory only on
 * first use, so the factory must be set in onCreate before anything reads the view model.
 * onNewIntent hands new intents to attached ObraVexFragment instances, and onDestroy pauses
 * unfinished downloads.
 */
package com.iqiyi.fry.quick;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.lifecycle.ViewModelLazy;

import app.fry.JDAppDelegate;
import app.di.AppComponent2;
import app.download3.Downloader;
import app.oneclick.edit.ObraVexFragment;
import app.oneclick.edit.ObraVexModeSelectFragment;
import app.obravex.listener.ClipEventListener;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.feed.share.BaseActivity;
import app.feed.share.BaseNotchFragment;
import app.settings.ViewModelFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

@Route(path = "/page/ai_mixcut_select")
public final class ObraVexActivity extends BaseActivity {
    public ViewModelFactory viewModelFactory;
    /**
     * Built in the constructor, while no factory exists yet; it resolves the view model on the
     * first getValue call.
     */
    public final Lazy viewModel$delegate;
    public ClipEventListener quickCreationComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ClipEventListener component = ((AppComponent2.ViewComponentFactoryImpl) JDAppDelegate.Companion.getInstance(getApplication()).getAppComponent().viewComponentFactory()).create();
        quickCreationComponent = component;
        // Must be set before getViewModel is first called, or getViewModelFactory throws.
        viewModelFactory = ((AppComponent2.ViewComponentImpl) getQuickCreationComponent()).this$0.viewModelFactoryProvider.get();
        setTransitionAnim(-1);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // With no intent, from is null.
            String from = intent == null ? null : intent.getStringExtra("source_from");
            // areEqual accepts null, so a missing intent or extra takes the mode-select branch.
            if (!Intrinsics.areEqual(from, "source_from_message_center")){
                // The value -1 is used when the extra is absent, and it is passed on unchanged.
                int action = getIntent().getIntExtra("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", -1);
                ObraVexModeSelectFragment mediaSelectFragment = new ObraVexModeSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", action);
                mediaSelectFragment.setArguments(bundle);
                addFragment(mediaSelectFragment);
            } else {
                ObraVexFragment obraVexFragment = new ObraVexFragment();
                // The message-center path adds the fragment with no arguments.
                addFragment(obraVexFragment);
            }
        }
    }

    private final ViewModelFactory getViewModelFactory() {
        ViewModelFactory viewModelFactory = this.viewModelFactory;
        if (viewModelFactory != null)
            return viewModelFactory;
        // This always throws; the throw after it is never reached and only ends the method without
        // a return value.
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    public final ObraVexOneClickViewModel getViewModel() {
        return (ObraVexOneClickViewModel) this.viewModel$delegate.getValue();
    }

    public final <T extends BaseNotchFragment> void addFragment(T baseFragment) {
        // Each fragment goes on the back stack under its class name, so pressing back removes it
        // from the content view.
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, baseFragment)
                .addToBackStack(baseFragment.getClass().getName()).commit();
    }

    public final ClipEventListener getQuickCreationComponent() {
        ClipEventListener clipEventListener = this.quickCreationComponent;
        if (clipEventListener != null) {
            return clipEventListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("quickCreationComponent");
        throw null;
    }

    @Override
    public void onDestroy() {
        // Reading the view model here creates it if nothing read it before, which relies on the
        // factory having been set in onCreate.
        if (getViewModel() == null) {
            throw null;
        }
        // Pauses unfinished downloads on the shared Downloader before the base teardown runs.
        Downloader.INSTANCE.pauseUnfinished();
        super.onDestroy();
    }

    public ObraVexActivity() {
        // Defers the factory lookup until the view model is first requested, because the field is
        // still null while the constructor runs.
        final class FactoryProducer extends Lambda implements Function0 {
            FactoryProducer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return ObraVexActivity.this.getViewModelFactory();
            }
        }

        FactoryProducer factoryGetter = new FactoryProducer();
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ObraVexOneClickViewModel.class), new ViewModelStoreGetter(this), factoryGetter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        FragmentManager fragmentManager = getSupportFragmentManager();
        int length;
        // Every ObraVexFragment currently attached receives the new intent; a null intent is
        // ignored.
        if ((length = fragmentManager.getFragments().size()) > 0) {
            int i = 0;
            do {
                // The list is read again on each pass, while the count was taken once. Example:
                // with [ObraVexModeSelectFragment, ObraVexFragment], index 0 is skipped and index
                // 1 gets handleSelectResult(intent, true).
                Object item = fragmentManager.getFragments().get(i);
                Fragment fragment = (Fragment) item;
                if (fragment instanceof ObraVexFragment) {
                    if (intent != null) {
                        ((ObraVexFragment) fragment).handleSelectResult(intent, true);
                    }
                }
                ++i;
            }
            while (i < length);
        }
    }
}
