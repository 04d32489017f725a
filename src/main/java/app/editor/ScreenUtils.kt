/*
 * Reports the real display size, whether a soft navigation bar is present and how tall it is, and
 * whether the screen is taller than 16:9. Real width and height are each measured once, through a
 * reflective getRealMetrics call on the default display, and kept for the life of the process; a
 * failed measurement is cached as 0. Object initialisation reads the application from AppHolder,
 * so the application must be available before first access.
 */
package app.editor

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import app.fry.AppHolder

object ScreenUtils
{
  private val realWidthLazy = lazy { measureRealWidth() }

  private val realHeightLazy = lazy { measureRealHeight() }

  /**
   * 是否有底部虚拟导航栏
   */
  val hasSoftNavigationBar: Boolean

  val realWidth: Int
    get() = realWidthLazy.value

  val realHeight: Int
    get() = realHeightLazy.value

  // Computed once on first read, so it reflects the orientation at that moment; orientation 1 is
  // portrait and 2 is landscape.
  val navigationBarHeightLazy = lazy {
    if (hasSoftNavigationBar) {
      val res = Resources.getSystem()
      val orientation = res.configuration.orientation

      // A screen whose smallest width is under 600dp gets 0 in landscape.
      if (res.configuration.smallestScreenWidthDp < 600 && 2 == orientation) {
        0
      } else {
        val identifier = res.getIdentifier(
          if (orientation == 1) "navigation_bar_height" else "navigation_bar_height_landscape",
          "dimen",
          "android"
        )
        if (identifier > 0) res.getDimensionPixelSize(identifier) else 0
      }
    } else 0
  }

  // Example: 2400x1080 gives 2.22, which is above 1.78, so true; 1920x1080 equals 16/9 and gives
  // false.
  val isLongScreen: Boolean
    get() = ((realHeight * 1.0f) / realWidth.toFloat()) > 16f / 9f

  private fun measureRealHeight(): Int
  {
    val systemService =
      AppHolder.getApplication().getSystemService(Context.WINDOW_SERVICE)
    val wm = systemService as WindowManager
    val display = wm.defaultDisplay
    val dm = DisplayMetrics()

    var result = 0
    try {
      val c = Class.forName("android.view.Display")
      val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
      method.invoke(display, dm)
      result = dm.heightPixels
    } catch (ignored: Exception) {
    }

    return result
  }

  private fun measureRealWidth(): Int
  {
    val systemService =
      AppHolder.getApplication().getSystemService(Context.WINDOW_SERVICE)
    val wm = systemService as WindowManager
    val display = wm.defaultDisplay
    val dm = DisplayMetrics()

    var result = 0
    try {
      val c = Class.forName("android.view.Display")
      val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
      method.invoke(display, dm)
      result = dm.widthPixels
    } catch (ignored: Exception) {
    }

    return result
  }

  init {
    // A soft bar is assumed only when the device has neither a permanent menu key nor a hardware
    // back key.
    hasSoftNavigationBar = !ViewConfiguration.get(AppHolder.getApplication()).hasPermanentMenuKey() &&
      !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
    /*屏幕密度*/
    val density = Resources.getSystem().displayMetrics.density
    /*DPI*/
    val dpi = Resources.getSystem().displayMetrics.densityDpi
    //字体密度
    val fontDensity = Resources.getSystem().displayMetrics.scaledDensity
  }
}
