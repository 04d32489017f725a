/*
 * Runs the start screen: onCreate takes the view-model factory from the Dagger component, hides
 * the action bar, applies ImmersionBar and starts the user-agreement check. Without agreement the
 * launcher either posts navigateToCaptureRunnable on its handler or shows StatementDialog, whose
 * buttons rerun the check or open PrivacyCheckDialog. With agreement it runs a one-time setup that
 * observes adVisible and splashAd and starts the config fetch and the splash-ad check, leading to
 * navigateToMain or showSplashAd. onDestroy removes the queued runnable so its retries stop.
 */
package com.iqiyi.fry.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fry.JDAppDelegate;
import app.editor.LoginManager;
import app.logging.CrashUploader;
import app.core.main.di.DaggerAppComponent;
import app.settings.ViewModelFactory;
import app.common.info.MediaInfo;
import app.launcher.CheckSplashAdCoroutine;
import app.launcher.CheckUserAgreementContinuation;
import app.launcher.DismissAndLaunchAction;
import app.launcher.DismissAndRestartAction;
import app.launcher.FetchConfigsCoroutine;
import app.launcher.LauncherViewModel;
import app.launcher.SplashADFragment;
import app.editor.menu.PrivacyCheckDialog;
import app.editor.menu.StatementDialog;
import app.feed.share.BaseActivity;

import com.iqiyi.fry.capture.VideoCaptureActivity;
import com.iqiyi.fry.main.MainActivity;

import app.android.ActivityUtilsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.gyf.immersionbar.ImmersionBar;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class Launcher extends BaseActivity {
    /**
     * Set in onCreate from the Dagger component before super.onCreate; FactoryProducer throws if
     * the view model is resolved while this is still null.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Resolves LauncherViewModel from this activity's store on the first getValue; later reads
     * return the same instance.
     */
    public final ViewModelLazy<LauncherViewModel> viewModel = new ViewModelLazy<>(
        Reflection.getOrCreateKotlinClass(LauncherViewModel.class),
        new StoreProducer(),
        new FactoryProducer()
    );

    /**
     * Asynchronous main-thread handler, so its messages are not held back by synchronization
     * barriers; used only to schedule navigateToCaptureRunnable.
     */
    public final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());

    /**
     * Guards the agreed branch of handleStatementResult so the observers and coroutines are set up
     * at most once per launcher, even if agreement is reported again.
     */
    private boolean mainFlowStarted;

    /**
     * Polls every 200 ms until LoginManager reports initialized, calling JDAppDelegate.initialize
     * on each pass; then starts VideoCaptureActivity with is_take_picture_mode false, empty
     * hashtags and activity id 0.
     */
    public final Runnable navigateToCaptureRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("CopyModel", "disagree click");

            JDAppDelegate.Companion.getInstance(Launcher.this).initialize();

            if (!LoginManager.instance.isInitialized()) {
                // Retry until initialization has finished
                handler.postDelayed(this, 200L);
            } else {
                Log.i("CopyModel", "safelyNavigateToNleActivity");
                Activity activity = Launcher.this;
                LoginManager loginManager = LoginManager.instance;
                if (!loginManager.isInitialized()) {
                    ActivityUtilsKt.showToast(activity, com.iqiyi.zenvaro.R.string.not_initialized_yet, 0);
                    LoginManager loginManager2 = LoginManager.instance;
                    LoginManager.initialize$default(loginManager2, activity, null, 2);
                } else {
                    Intent intent = new Intent(activity, VideoCaptureActivity.class);
                    intent.putExtra("is_take_picture_mode", false);
                    intent.putExtra("key_hash_tags", "");
                    intent.putExtra("key_activity_id", 0L);
                    activity.startActivity(intent);
                }
                // Runs on both inner branches, so the launcher closes whether or not the capture
                // screen was started.
                finish();
            }
        }
    };

    /**
     * Supplies this activity's ViewModelStore, so LauncherViewModel lives as long as the
     * launcher's store.
     */
    private final class StoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        StoreProducer() {
            super(0);
        }

        @Override
        public ViewModelStore invoke() {
            ViewModelStore viewModelStore = Launcher.this.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Reads viewModelFactory only when the view model is first resolved, which must come after
     * onCreate assigns it.
     */
    private final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        FactoryProducer() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            ViewModelFactory factory = Launcher.this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        }
    }

    public final LauncherViewModel getViewModel() {
        return (LauncherViewModel) viewModel.getValue();
    }

    /**
     * Static accessor for the static handlers below, which receive the launcher as a parameter.
     */
    public static final LauncherViewModel viewModelOf(Launcher launcher) {
        return launcher.getViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JDAppDelegate.Companion companion = JDAppDelegate.Companion;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // Reads the DaggerAppComponent held in the launcher component's this$0 field and takes the
        // factory from it; this has to happen before super.onCreate and before any getViewModel
        // call.
        final DaggerAppComponent component = ((DaggerAppComponent.LauncherComponentImpl) companion
            .getInstance(application).getLazyService().launcherComponent()).this$0;
        viewModelFactory = component.viewModelFactoryProvider.get();
        MediaInfo mediaInfo = component.mediaInfoProvider.get();

        super.setTransitionAnim(-1);
        super.onCreate(savedInstanceState);

        // When started from the home-screen icon into a task that already has activities below it,
        // the launcher finishes at once, so the existing task is shown instead of a second start
        // flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();

                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intrinsics.areEqual(Intent.ACTION_MAIN, action)) {
                    finish();
                    return;
                }
            }
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        final ImmersionBar helper = ImmersionBar.with(this);
        helper.init();

        LauncherViewModel viewModel = getViewModel();
        // The result of the agreement check is delivered through userAgreed. That observer drives
        // handleStatementResult, which asks for the statement while the user has not agreed.
        viewModel.userAgreed.observe(this, agreed -> handleStatementResult(this, !agreed));

        LauncherViewModel launcherViewModel = getViewModel();
        // Runs the agreement check in the view model's scope, so it is cancelled if the view model
        // is cleared.
        BuildersKt.launch(
            ViewModelKt.getViewModelScope(launcherViewModel),
            EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT,
            new CheckUserAgreementContinuation(launcherViewModel, null)
        );
    }

    /**
     * With requestStatement true, an unaccepted protocol flag queues the capture runnable, and an
     * accepted one shows StatementDialog. With requestStatement false, the first call starts the
     * main flow and later calls do nothing.
     */
    public static final void handleStatementResult(Launcher launcher, boolean requestStatement) {
        Intrinsics.checkNotNullParameter(launcher, "this$0");

        if (requestStatement) {
            if (!viewModelOf(launcher).userConfiguration.isUserProtocolAccepted()) {
                // Removing before posting keeps at most one copy of the runnable queued, even if
                // this branch is hit repeatedly.
                launcher.handler.removeCallbacks(launcher.navigateToCaptureRunnable);
                launcher.handler.post(launcher.navigateToCaptureRunnable);
            } else {
                StatementDialog dialog = StatementDialog.factory.newInstance(false);

                final class AgreeAction extends Lambda<Unit> implements Function0<Unit> {
                    AgreeAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        refreshAndLoad(launcher);
                        return Unit.INSTANCE;
                    }
                }
                // Agreeing goes through refreshAndLoad.
                dialog.onAgree = new AgreeAction();

                final class DisagreeAction extends Lambda<Unit> implements Function0<Unit> {
                    DisagreeAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        // Disagreeing clears the stored protocol acceptance and opens
                        // PrivacyCheckDialog, whose buttons either dismiss and launch or dismiss
                        // and restart.
                        viewModelOf(launcher).userConfiguration.clearUserProtocol();
                        PrivacyCheckDialog checkDialog = new PrivacyCheckDialog();
                        checkDialog.onAgree = new DismissAndLaunchAction(checkDialog, launcher);
                        checkDialog.onDisagree = new DismissAndRestartAction(checkDialog, launcher);
                        checkDialog.show(launcher.getSupportFragmentManager(), "StatementDisagreeDialog");
                        return Unit.INSTANCE;
                    }
                }
                final DisagreeAction listener = new DisagreeAction();
                dialog.onDisagree = listener;

                FragmentManager fm = launcher.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
                dialog.show(fm, "StatementDialog");
            }
        } else if (!launcher.mainFlowStarted) {
            // Set before any setup, so a repeated false value cannot register the observers or
            // start the coroutines twice.
            launcher.mainFlowStarted = true;
            JDAppDelegate.Companion.getInstance(launcher).initialize();
            // adVisible leads to navigateToMain and splashAd to showSplashAd. The config fetch
            // below runs in GlobalScope and outlives the view model, while the splash-ad check is
            // cancelled with the view model's scope.
            launcher.getViewModel()
                .adVisible
                .observe(launcher, loginState -> navigateToMain(launcher, loginState));
            launcher.getViewModel()
                .splashAd
                .observe(launcher, model -> showSplashAd(launcher, model));
            LauncherViewModel viewModel = launcher.getViewModel();
            BuildersKt.launch(
                GlobalScope.INSTANCE,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new FetchConfigsCoroutine(viewModel, null)
            );
            viewModel = launcher.getViewModel();
            BuildersKt.launch(
                ViewModelKt.getViewModelScope(viewModel),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CheckSplashAdCoroutine(viewModel, null)
            );
        }
    }

    @Override
    public void onDestroy() {
        // Removes the queued capture runnable so its 200 ms retries do not run against a destroyed
        // launcher.
        handler.removeCallbacks(navigateToCaptureRunnable);
        super.onDestroy();
    }

    /**
     * Re-reads the user configuration and reruns the agreement check, whose result comes back
     * through the userAgreed observer set in onCreate.
     */
    public static final void refreshAndLoad(Launcher launcher) {
        LauncherViewModel viewModel = launcher.getViewModel();
        viewModel.userConfiguration.refresh();
        BuildersKt.launch(
            ViewModelKt.getViewModelScope(viewModel),
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new CheckUserAgreementContinuation(viewModel, null)
        );
    }

    /**
     * Forwards the launch intent's data URI and extras to MainActivity and finishes the launcher;
     * the Boolean from adVisible is only logged.
     */
    public static final void navigateToMain(Launcher launcher, Boolean it) {
        Intrinsics.checkNotNullParameter(launcher, "this$0");
        Log.d("Launcher", Intrinsics.stringPlus("mockLogin: loginState ", it));

        Intent intent = launcher.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");

        // Queues a pass over the pending crash logs on the uploader's executor.
        CrashUploader.companion.logAsync(null);

        Intent i = new Intent(launcher, MainActivity.class);
        // Any throwable while copying the data URI is caught, so MainActivity still starts, just
        // without the data.
        try {
            i.setData(intent.getData());
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            i.putExtras(extras);
        }

        launcher.startActivity(i);
        launcher.finish();
    }

    /**
     * Adds SplashADFragment over the window content with a copy of the launch extras plus the
     * model under the adModel key; with no launch extras an empty bundle is used.
     */
    public static final void showSplashAd(Launcher launcher, SplashADModel adModel) {
        FragmentTransaction transaction = launcher.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(adModel, "it");
        Bundle extras = launcher.getIntent().getExtras();
        Intrinsics.checkNotNullParameter(adModel, "adModel");
        Fragment f = new SplashADFragment();
        Bundle bundle = extras == null
            ? new Bundle()
            : new Bundle(extras);
        bundle.putParcelable("adModel", adModel);
        f.setArguments(bundle);
        transaction.add(android.R.id.content, f).commit();
    }
}
