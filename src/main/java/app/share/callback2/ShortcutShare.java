/*
 * Creates a desktop shortcut from a ShareBean. canShare must run first: it fills the name, image
 * URL and intent data fields from the bean's extra bundle, and doShare reads them. doShare stores
 * the bean on ShareResultTransfer.instance. It then hands icon loading to ShortcutBitmapCallback
 * through the image loader, or to ShortcutIconLoader on ShareExecutor, passing this instance
 * along. The static helpers also take the instance as their first argument. createShortcut builds
 * the VIEW intent, pins or broadcasts the shortcut, and schedules ShortcutCreateTask on the main
 * thread, while showAuthorityDialog asks once for permission. Failures are reported as code 2 on
 * the shared result transfer.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;

import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.share3.ShareExecutor;
import share.util.ShareUtils;
import app.image.ImageLoaderFacade;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.TwoButtonAlert;
import fingerprint.core.FingerPrintUtils;

public class ShortcutShare extends SharePlatform {
   /**
    * Bound to the main looper, so the delayed ShortcutCreateTask always runs on the UI thread
    * whatever thread createShortcut is called from.
    */
   public static Handler mainHandler;

   static {
      mainHandler = new Handler(Looper.getMainLooper());
   }

   public String shortcutImgUrl;
   public String shortcutIntentData;
   public String shortcutName;
   /**
    * Starts false, and canShare only ever sets it to true.
    */
   public boolean hasIntentData = false;


   @Override
   public boolean canShare(Context context, ShareBean bean) {
      // Name fallback order: the bundle's "shortcut_name", then bean.title, then the default
      // string resource. For example, an empty bundle name with title "Movie" gives "Movie".
      if (bean.extraBundle != null) {
         this.shortcutName = bean.extraBundle.getString("shortcut_name");
         this.shortcutImgUrl = bean.extraBundle.getString("shortcut_img_url");
         this.shortcutIntentData = bean.extraBundle.getString("shortcut_intent_data");
         if (TextUtils.isEmpty(this.shortcutName)) {
            this.shortcutName = bean.title;
         }

         if (TextUtils.isEmpty(this.shortcutName)) {
            this.shortcutName = context.getString(ResourceIds.share_shortcut_default_name);
         }

         if (!TextUtils.isEmpty(this.shortcutIntentData)) {
            this.hasIntentData = true;
         } else {
            ShareLog.log("ShareShortcut----->", "intentData is null");
         }
      } else {
         ShareLog.log("ShareShortcut----->", "shortcut bundle is null");
      }

      // Always accepts, even without a bundle. Missing data is handled in doShare through
      // hasIntentData.
      return true;
   }

   @Override
   public void doShare(Context context, ShareBean shareBean) {
      ShareLog.log("ShareShortcut----->", "enter share");
      ShareResultTransfer.instance.shareBean = shareBean;
      if (this.hasIntentData) {
         if (!TextUtils.isEmpty(this.shortcutImgUrl)) {
            // With an image URL the icon comes from the image loader callback; without one,
            // ShortcutIconLoader runs on the share executor.
            ImageLoaderFacade.loadUrlWithOptions(context, this.shortcutImgUrl, new ShortcutBitmapCallback(this, context, shareBean), true);
         } else {
            ShareExecutor.execute(new ShortcutIconLoader(this, context, shareBean));
         }
      } else {
         // Without intent data, no shortcut is attempted and no result code is sent; the panel is
         // just closed and resumed.
         ShareBizHelper.finishSharePanel(context);
         ShareBizHelper.onShareResume();
         if (ShareLog.isEnabled()) {
            ToastHelper.showToast(QyContext.getAppContext(), "传入参数有问题,请修改");
         }

         ShareLog.log("ShareShortcut----->", "some args is not suitable");
      }

   }

   // Draws the second bitmap over the first one
   public static Bitmap mergeBitmaps(ShortcutShare shortcutShare, Context context, Bitmap background, Bitmap foreground) {
      // LayerDrawable draws in array order, so the foreground lands on top. Both layers get the
      // full bounds, so a 48x48 foreground over a 100x100 background is stretched to 100x100.
      Drawable[] drawables = {new BitmapDrawable(context.getResources(), background),
            new BitmapDrawable(context.getResources(), foreground)};
      Drawable drawable = new LayerDrawable(drawables);
      // The canvas takes the larger intrinsic size of the two layers. An opacity of -1 takes
      // RGB_565, and any other value ARGB_8888.
      Bitmap merged = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
            drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(merged);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);
      return merged;
   }

   // Pins the shortcut on API 26+, older launchers get the install broadcast
   public static void createShortcut(ShortcutShare shortcutShare, Context context, String intentData, String name, Bitmap bitmap) {
      // The bitmap is compressed with a limit of 300.0 and decoded back, so both the pinned and
      // the broadcast icon use the compressed copy.
      byte[] iconBytes = app.video.share.utils.ShareUtils.compressBitmapToLimit(bitmap, 300.0);
      Bitmap icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
      Intent intent = new Intent();
      if (!intentData.contains("check_rc")) {
         intentData = intentData + "&check_rc=1";
      }
      intent.setData(Uri.parse(!intentData.contains("check_dl") ? intentData + "&check_dl=1" : intentData));
      intent.setAction("android.intent.action.VIEW");
      if (Build.VERSION.SDK_INT >= 26) {
         ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
         if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            // The name serves as both shortcut id and label, so two shortcuts with the same name
            // share an id.
            ShortcutInfo info = new ShortcutInfo.Builder(context, name).setIcon(Icon.createWithBitmap(icon))
                  .setShortLabel(name).setIntent(intent).build();
            try {
               shortcutManager.requestPinShortcut(info, null);
            } catch (IllegalStateException e) {
               ShareLog.log("ShareShortcut----->", "not create shortcut , exception is " + e);
               ShareResultTransfer.instance.transResult(2, true, "shortcut_err" + e);
            }
         } else {
            ShareResultTransfer.instance.transResult(2, true, "scm_null");
            ShareLog.log("ShareShortcut----->", "scm is null or isRequestPinShortcutSupported return false");
         }
      } else {
         // The legacy launcher broadcast sends no result code. Its "duplicate" extra is false.
         Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
         installIntent.putExtra("duplicate", false);
         installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
         installIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
         installIntent.putExtra("android.intent.extra.shortcut.NAME", name);
         context.sendBroadcast(installIntent);
      }
      // The context must be an Activity or this cast throws. The task is posted on every path,
      // including after a pin failure. The weak reference lets the activity be collected during
      // the 800 ms delay.
      Activity activity = (Activity) context;
      WeakReference<Activity> reference = new WeakReference<>(activity);
      mainHandler.postDelayed(new ShortcutCreateTask(shortcutShare, reference), 800L);
   }

   // Asks once for the desktop shortcut permission
   public static void showAuthorityDialog(ShortcutShare shortcutShare, Activity activity) {
      // The flag is written by AuthorityYesClickListener. Once set, the dialog is skipped and code
      // 2 "has_show" is reported.
      if (!FingerPrintUtils.getBooleanPref(activity, "has_show_authority_dialog", false)) {
         // A dead activity closes the share panel without showing a dialog or sending a result
         // code.
         if (!app.video.share.utils.ShareUtils.isActivityAlive(activity)) {
            ShareBizHelper.finishSharePanel(activity);
            ShareBizHelper.onShareResume();
            ShareLog.log("ShareShortcut----->", "current activity is not exist, so return");
         } else {
            TwoButtonAlert.TwoButtonAlertBuilder alertBuilder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
            alertBuilder.setMessage(ResourceIds.share_first_dialog_content);
            // Decline reports code 3 through AuthorityNoClickListener, while accept opens vendor
            // settings and sets the shown flag.
            alertBuilder.setCancelButton(ResourceIds.share_cancel, new AuthorityNoClickListener(shortcutShare));
            alertBuilder.cancelId = "base_view_alert_n2_cancel_black";
            alertBuilder.setPositiveButton(ResourceIds.share_authority, new AuthorityYesClickListener(shortcutShare, activity));
            alertBuilder.confirmId = "base_view_alert_n2_confirm_green";
            alertBuilder.onDismissListener = new ShortcutDismissListener(shortcutShare, activity);
            alertBuilder.show();
            share.util.ShareUtils.reportQqShare("", "desktop_authority", "", "21", "");
         }
      } else {
         ShareResultTransfer.instance.transResult(2, true, "has_show");
         ShareBizHelper.finishSharePanel(activity);
         ShareBizHelper.onShareResume();
      }
   }

}
