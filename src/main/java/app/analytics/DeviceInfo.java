/*
 * Supplies the p1 and u values of a BasePingbackContext: p1 is a fixed string constant, and u is
 * the id QyContext returns for the running application.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;
import org.velreren.context.QyContext;

import app.fry.AppHolder;

import pingback.context.BasePingbackContext;

import kotlin.jvm.internal.Intrinsics;

/**
 * 设备信息补充。
 */
public final class DeviceInfo extends BasePingbackContext {

  @NotNull
  @Override
  public String p1() {
    return "YOUR_P1_PLATFORM_ID";
  }

  @NotNull
  @Override
  public String u() {
    var qiyiId = QyContext.getQiyiId(AppHolder.getApplication());
    // Throws a NullPointerException if QyContext returns null, so u never returns null.
    Intrinsics.checkNotNullExpressionValue(qiyiId, "getQiyiId(GlobalContext.get())");
    return qiyiId;
  }
}
