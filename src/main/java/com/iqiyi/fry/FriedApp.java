package com.iqiyi.fry;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.di.AppModule;
import app.di.ConfigModule;
import app.di.DatabaseModule;
import app.di.NetworkModule;
import app.fry.AppHolder;
import app.fry.FriedQyEnvironment;
import app.fry.JDAppDelegate;
import app.fry.ModelCopyCoroutine;
import app.settings.UserConfiguration;

import com.iqiyi.passportsdk.PassportInit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import androidx.multidex.MultiDex;

import java.util.Arrays;
import java.util.HashSet;

import privacy.api.PrivacyApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriedApp extends Application {

  public UserConfiguration appState;

  /**
   * Built on the first getValue call, not in the constructor.
   */
  public final Lazy component;

  public FriedApp() {
    // Builds the dependency graph on first access.
    final class ComponentInitializer extends Lambda implements Function0 {
      public ComponentInitializer() {
        super(0);
      }

      @Override public Object invoke() {
        return new AppComponent2(new AppModule(), new DatabaseModule(), new NetworkModule(), new ConfigModule(), FriedApp.this, null);
      }
    }
    component = LazyKt.lazy(new ComponentInitializer());
  }

  @Override public void attachBaseContext(Context base) {
    // MultiDex is installed before anything else so classes in secondary dex files can load.
    MultiDex.install(base);
    super.attachBaseContext(base);
    Intrinsics.checkNotNullParameter(this, "application");
    // Set before onCreate so code running during startup can already reach the application.
    AppHolder.application = this;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The passport's user table, registered with the app's database before anything reads it.
    PassportInit.initDB(this);
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ModelCopyCoroutine(this, null));
    ((AppComponent) component.getValue()).inject(this);
    PrivacyApi.setPolicy(new FriedQyEnvironment(this));
    initRouter();
    JDAppDelegate companion = JDAppDelegate.Companion.getInstance(this);
    // Fills the delegate's services only while its userConfiguration is still null.
    if (companion.userConfiguration == null) {
      companion.getLazyService().injectDelegate(companion);
    }
    // initialize runs here only while the user has not agreed; otherwise the Launcher runs it.
    if (!companion.getUserConfiguration().isUserAgreed()) {
      JDAppDelegate.Companion.getInstance(this).initialize();
    }
  }

  /**
   * ARouter, which the system messages' links navigate with. It finds its route tables (its own and
   * the app's, com.alibaba.android.arouter.routes) through a build plug-in or a scan of the app's
   * dex files, and keeps the list found for the app's version; neither finds them on this host, so
   * the list stands in that cache for this version before ARouter starts.
   */
  private void initRouter() {
    PackageInfo info;
    try {
      info = getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    String table = "com.alibaba.android.arouter.routes.ARouter$$";
    getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
        .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(table + "Root$$arouterapi",
            table + "Providers$$arouterapi", table + "Root$$app", table + "Interceptors$$app")))
        .putString(Consts.LAST_VERSION_NAME, info.versionName).putInt(Consts.LAST_VERSION_CODE, info.versionCode).apply();
    ARouter.init(this);
  }

  @Override public void onTerminate() {
    super.onTerminate();
    JDAppDelegate companion = JDAppDelegate.Companion.getInstance(this);
    // Android calls onTerminate only in emulated processes, so this unregister never runs on a
    // production device.
    companion.context.unregisterReceiver(companion.connectivityReceiver);
  }
}
