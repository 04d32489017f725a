/*
 * Handles the accept button of the shortcut permission dialog. It picks a settings screen by
 * Build.MANUFACTURER and opens it through a ShareAppLauncher built on the stored activity. Most
 * branches first check that the intent resolves and fall back to launcher.openAppSettings when it
 * does not. On every branch it then records the "has_show_authority_dialog" preference and
 * dismisses the dialog, so ShortcutShare.showAuthorityDialog will not ask again.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.device.DeviceDetails;
import share.launch.ShareAppLauncher;
import app.video.share.utils.ShareUtils;
import fingerprint.core.FingerPrintUtils;

public class AuthorityYesClickListener implements DialogInterface.OnClickListener {
   /**
    * Needed both for the launcher's context and for writing the preference after the settings
    * screen is opened.
    */
   public final Activity activity;

   public AuthorityYesClickListener(ShortcutShare shortcutShare, Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      // Code "20" is shared with the decline button, while showing the dialog reports "21".
      share.util.ShareUtils.reportQqShare("", "desktop_authority_yes", "", "20", "");
      ShareAppLauncher launcher = new ShareAppLauncher(this.activity);
      Intent intent;
      // Each vendor keeps its permission screen somewhere else
      switch (Build.MANUFACTURER) {
         case "HUAWEI":
            intent = new Intent(launcher.packageName);
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            // If no activity matches the vendor component, the generic app settings screen opens
            // instead of an ActivityNotFoundException being thrown.
            if (ShareUtils.canResolveIntent(launcher.context, intent)) {
               launcher.context.startActivity(intent);
            } else {
               launcher.openAppSettings();
            }
            break;
         case "vivo":
            // The vendor permission screen is only tried when launchApp returns false. If that app
            // launches, nothing else opens.
            if (!launcher.launchApp("com.bairenkeji.icaller")) {
               // Matching is by substring, so "vivo Y85" takes the tab screen but "vivo Y85A" does
               // not. "vivo Y53L" also takes it, and every other vivo model gets the detail
               // screen.
               if ((DeviceDetails.getModel().contains("Y85") && !DeviceDetails.getModel().contains("Y85A")) || DeviceDetails.getModel().contains("vivo Y53L")) {
                  intent = new Intent();
                  intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                  intent.putExtra("packagename", launcher.context.getPackageName());
                  intent.putExtra("tabId", "1");
               } else {
                  intent = new Intent();
                  intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                  intent.setAction("secure.intent.action.softPermissionDetail");
                  intent.putExtra("packagename", launcher.context.getPackageName());
               }

               if (ShareUtils.canResolveIntent(launcher.context, intent)) {
                  launcher.context.startActivity(intent);
               } else {
                  launcher.openAppSettings();
               }
            }
            break;
         case "OPPO":
            // For OPPO and Coolpad the boolean from launchApp is ignored, so a failed launch opens
            // no fallback.
            launcher.launchApp("com.coloros.safecenter");
            break;
         case "Coolpad":
            launcher.launchApp("com.yulong.android.security:remote");
            break;
         case "Meizu":
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("packageName", launcher.packageName);
            if (ShareUtils.canResolveIntent(launcher.context, intent)) {
               launcher.context.startActivity(intent);
            } else {
               launcher.openAppSettings();
            }
            break;
         case "Xiaomi": {
            // The MIUI version decides which permission editor exists
            String miuiVersion = null;
            BufferedReader reader = null;
            try {
               // Only the first output line of getprop is kept. If the process gives no output,
               // readLine returns null and the version stays unknown.
               reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop ro.miui.ui.version.name").getInputStream()), 1024);
               String line = reader.readLine();
               reader.close();
               miuiVersion = line;
            } catch (IOException e) {
               // the version stays unknown
            } finally {
               // Still closes the reader when readLine throws. On the normal path this closes it a
               // second time.
               if (reader != null) {
                  try {
                     reader.close();
                  } catch (IOException ignored) {
                  }
               }
            }

            intent = new Intent();
            // V6 and V7 get AppPermissionsEditorActivity and V8 and V9 get
            // PermissionsEditorActivity. Any other value, including null after a failed read, goes
            // to app settings, and the break skips the startActivity below.
            if (!"V6".equals(miuiVersion) && !"V7".equals(miuiVersion)) {
               if (!"V8".equals(miuiVersion) && !"V9".equals(miuiVersion)) {
                  launcher.openAppSettings();
                  break;
               } else {
                  intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                  intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                  intent.putExtra("extra_pkgname", launcher.packageName);
               }
            } else {
               intent.setAction("miui.intent.action.APP_PERM_EDITOR");
               intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
               intent.putExtra("extra_pkgname", launcher.packageName);
            }
            // Unlike the other branches, this start is not guarded by canResolveIntent.
            launcher.context.startActivity(intent);
            break;
         }
         case "samsung":
            launcher.openAppSettings();
            break;
         case "Sony":
            intent = new Intent(launcher.packageName);
            intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
            if (ShareUtils.canResolveIntent(launcher.context, intent)) {
               launcher.context.startActivity(intent);
            } else {
               launcher.openAppSettings();
            }
            break;
         case "LG":
            intent = new Intent(launcher.packageName);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
            if (ShareUtils.canResolveIntent(launcher.context, intent)) {
               launcher.context.startActivity(intent);
            } else {
               launcher.openAppSettings();
            }
            break;
         default:
            launcher.openAppSettings();
            break;
      }

      // Written regardless of which vendor branch ran or whether a screen actually opened.
      FingerPrintUtils.putBooleanPref(this.activity, "has_show_authority_dialog", true, false);
      dialogInterface.dismiss();
   }
}
