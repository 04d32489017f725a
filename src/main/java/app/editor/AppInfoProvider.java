/*
 * Implements interface c. The three-argument a checks its arguments but otherwise ignores them,
 * writing ToastUtils2.getReportInfo() into field d and the device QyId into field F of the object
 * at r.x.a.d.a().b. The other two methods return an empty JSONObject and false.
 */
package app.editor;

import org.json.JSONObject;

import app.fry.AppHolder;
import common.toast.ToastUtils2;
import device.id.DeviceId;
import r.x.a.g.a;
import r.x.a.g.c;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoProvider implements c {

  public void a(JSONObject json, int type, String message) {
    Intrinsics.checkNotNullParameter(json, "json");
    Intrinsics.checkNotNullParameter(message, "message");
    a config = r.x.a.d.a().b;
    config.d = ToastUtils2.getReportInfo();
    String qyId = DeviceId.getQyId(AppHolder.getApplication());
    config.F = qyId;
  }

  public JSONObject a(String process, boolean flag, int type) {
    Intrinsics.checkNotNullParameter(process, "process");
    return new JSONObject();
  }

  public boolean a() {
    return false;
  }
}
