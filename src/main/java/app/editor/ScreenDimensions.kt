/*
 * Measures screen height, width and status bar height on first request, keeps them in mutable
 * fields and answers later calls from that cache. A zero or negative cached value means the value
 * is not yet measured, so a failed measurement is tried again on the next call. realScreenHeight
 * stores its result in cachedScreenWidth, and screenWidth stores its result in cachedScreenHeight.
 */
package app.editor

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import org.velreren.context.QyContext
import java.lang.reflect.InvocationTargetException

object ScreenDimensions
{
  var cachedScreenHeight = 0

  var cachedScreenWidth = 0

  var cachedStatusBarHeight = 0

  var cachedDefaultValue = -1

  val realScreenHeight: Int
    get() {
      if (cachedScreenWidth > 0) {
        return cachedScreenWidth
      }

      val context = QyContext.getAppContext()
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay

      val dm = DisplayMetrics()
      display.getMetrics(dm)
      // This is the fallback if the reflective getRealSize call below fails; each caught exception
      // keeps this value.
      cachedScreenWidth = dm.heightPixels

      try {
        val size = Point()
        val c = Display::class.java.getMethod(
          "getRealSize", Point::class.java
        )

        c.invoke(display, size)
        // getRealSize gives the full display height, with the system bars included.
        cachedScreenWidth = size.y
      } catch (e: NoSuchMethodException) {
        e.printStackTrace()
      } catch (e: SecurityException) {
        e.printStackTrace()
      } catch (e: InvocationTargetException) {
        e.printStackTrace()
      } catch (e: IllegalAccessException) {
        e.printStackTrace()
      }

      return this.cachedScreenWidth
    }

  val screenWidth: Int
    get() {
      if (cachedScreenHeight > 0) {
        return cachedScreenHeight
      }

      // System resources give the display width; if the metrics are null, 0 is returned and the
      // next call tries again.
      val dm = Resources.getSystem().displayMetrics
      if (dm != null) {
        cachedScreenHeight = dm.widthPixels
      }

      return cachedScreenHeight
    }

  fun getStatusBarHeight(context: Activity): Int
  {
    // Four sources are tried, each only while the value is still not positive: a saved preference,
    // the platform status_bar_height dimension, the same dimension read by reflection from the
    // internal R class, and the top of the window's visible frame.
    if (cachedStatusBarHeight <= 0) {
      cachedStatusBarHeight = context.getApplicationContext()
        .getSharedPreferences("StatusBar", Context.MODE_PRIVATE)
        .getInt("StatusBarHeight", -1)
    }

    if (cachedStatusBarHeight <= 0) {
      val identifier: Int =
        context.getResources().getIdentifier("status_bar_height", "dimen", "android")
      cachedStatusBarHeight = when {
        identifier > 0 -> context.getResources().getDimensionPixelSize(identifier)
        else -> -1
      }
    }
    if (cachedStatusBarHeight <= 0) {
      var statusBarHeight = -1
      try {
        val c = Class.forName("com.android.internal.R\$dimen")
        val obj = c.newInstance()
        val field = c.getField("status_bar_height")
        val x = field[obj].toString().toInt()
        statusBarHeight = context.getResources().getDimensionPixelSize(x)
      } catch (e1: Exception) {
        e1.printStackTrace()
      }
      // The value is -1 on failure, so the last step runs.
      cachedStatusBarHeight = statusBarHeight
    }

    if (cachedStatusBarHeight <= 0) {
      val r = Rect()
      val window = context.getWindow()
      window.getDecorView().getWindowVisibleDisplayFrame(r)
      // This can still be 0; then nothing stays cached and the next call repeats every step.
      cachedStatusBarHeight = r.top
    }

    return cachedStatusBarHeight
  }
}
