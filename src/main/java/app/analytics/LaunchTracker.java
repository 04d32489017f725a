/*
 * Sends one launch pingback when an activity starts while PingbackReporter.ready is set, then
 * clears that flag so later starts send nothing until something sets it again. The report joins
 * PingbackReporter's base parameters with the time since launchTime, the start type, the real
 * screen size and the passport state. A share link in the starting intent also puts its clt value
 * into the shared PingbackParams, so later pingbacks carry it too. Only onActivityStarted does any
 * work.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import app.editor.ScreenUtils;
import app.helper.ShareLinkKt;
import app.share.manager.ShareInfo;
import app.passport.bridge.PassportManager;
import f0.e.a.d.appender.PingbackParams;

/**
 * 启动埋点
 */
public final class LaunchTracker implements Application.ActivityLifecycleCallbacks {

  @Override
  public void onActivityCreated(@NotNull Activity activity,
      @Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(@NotNull Activity activity) {
    if (PingbackReporter.ready) {
      ShareInfo shareInfo = null;
      Intent intent = activity.getIntent();
      if (intent != null && intent.getData() != null) {
        // Only the intent's data URI is parsed; an intent without data leaves shareInfo null and
        // skips the clt step.
        shareInfo = ShareLinkKt.parseShareInfo(intent.getData().toString(), "sample-app://share?");
      }
      if (shareInfo != null) {
        // 分享落地页打点都点击链接上的参数
        PingbackParams.put("clt", shareInfo.clt != null ? shareInfo.clt : "");
      }
      // Example: a real height of 2340 and a width of 1080 give "2340*1080".
      var re = ScreenUtils.INSTANCE.getRealHeight() + "*" + ScreenUtils.INSTANCE.getRealWidth();
      HashMap<String, String> params = PingbackReporter.INSTANCE.buildBaseParams();
      params.put("t", "3");
      // Milliseconds elapsed since PingbackReporter.launchTime.
      params.put("tm", String.valueOf(System.currentTimeMillis() - PingbackReporter.launchTime));
      params.put("sttype", String.valueOf(PingbackReporter.startType));
      // The value reported is read before it is overwritten with 2.
      PingbackReporter.startType = 2L;
      params.put("re", re);
      // utype is "0" once PassportManager is initialized and "-1" before that.
      if (PassportManager.INSTANCE.isInitialized()) {
        params.put("utype", "0");
      } else {
        params.put("utype", "-1");
      }
      params.put("term", "");
      params.put("pushid", "");
      params.put("inittype", "0");
      PingbackReporter.INSTANCE.sendPingback(params, "https://msg.analytics.example/b");
    }
    // Cleared on every start, whether or not a report was sent, so only the first start after
    // ready is set sends a report.
    PingbackReporter.ready = false;
  }

  @Override
  public void onActivityResumed(@NotNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NotNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NotNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity,
      @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NotNull Activity activity) {

  }
}
