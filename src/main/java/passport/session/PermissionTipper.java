package passport.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import account.common.ToastUtils2;

public class PermissionTipper {
 public void showCameraPermissionTip(Context context, boolean granted, boolean rationale) {
  if (!granted && !rationale) {
   ToastUtils2.show(context, "因相机权限未开启，该功能尚无法使用，去设置中开启。");
  }
 }

 public void showStoragePermissionTip(Context context, boolean granted, boolean rationale) {
  if (!granted && !rationale) {
   ToastUtils2.show(context, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。");
  }
 }
 /** The sign-in pages ask for no permission up front, so this host shows no tip on them. */
 public void showPermissionTip(Activity activity, Intent intent, String loginType) {
 }
}
