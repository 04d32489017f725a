/*
 * Static helpers: a string membership test that tolerates null, two checks of web fusion switches,
 * and a toast drawn from a custom layout near the bottom of the screen, which uses CompatToast on
 * API 25.
 */
package app.webview.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.display.DensityUtils;
import app.ui.R;
import webview.util.WebViewHelper;

public class ToastUtils2
{
  /**
   * 75dp converted to pixels once, when the class loads, and used as the toast's distance from the
   * bottom edge.
   */
  public static final int bottomOffset = DensityUtils.dip2pxWithoutContext(75.0F);
  
  public static boolean containsValue(String value, String[] values)
  {
    // An empty value never matches, even when the array holds an empty string; null entries simply
    // compare unequal.
    if ((TextUtils.isEmpty(value)) || (values == null) || (values.length == 0)) {
      return false;
    }
    for (String candidate : values)
    {
      if (value.equals(candidate)) {
        return true;
      }
    }
    return false;
  }
  
  public static int getWebviewTiming(Context context)
  {
    if (context == null) {
      return 0;
    }
    return WebViewHelper.getWebFusionSwitch("webview_timing").equals("1") ? 1 : 0;
  }
  
  public static boolean isWebFailRetry()
  {
    return WebViewHelper.getWebFusionSwitch("web_fail_retry").equals("1");
  }
  
  public static void showToast(Context context, CharSequence text)
  {
    Toast toast;
    if (Build.VERSION.SDK_INT == 25) {
      toast = new CompatToast(context);
    } else {
      toast = new Toast(context);
    }
    View view = LayoutInflater.from(context).inflate(R.layout.toast_tips_default, null);
    ((TextView)view.findViewById(R.id.message)).setText(text);
    toast.setView(view);
    // Duration 1 is Toast.LENGTH_LONG, and gravity 81 is Gravity.BOTTOM (80) |
    // Gravity.CENTER_HORIZONTAL (1).
    toast.setDuration(1);
    toast.setGravity(81, 0, bottomOffset);
    toast.show();
  }
}
