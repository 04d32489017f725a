/*
 * Reloads the activity's home data and then reports an "agree" event from the privacy button,
 * using "0" as the position. The home data is refreshed before the report is sent.
 */
package app.feed.action;

import com.iqiyi.fry.main.MainActivity;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreeAction extends Lambda implements Function0 {
  public final MainActivity activity;

  public PrivacyAgreeAction(MainActivity mainActivity) {
    super(0);
    this.activity = mainActivity;
  }

  @Override public Object invoke() {
    activity.refreshHomeData();
    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "privacy", "button", "0", "agree",
        null, null, null, null, null, null, 1008);
    return Unit.INSTANCE;
  }
}
