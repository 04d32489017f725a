/*
 * Static helpers that measure screen width, real screen height, status bar height and the top safe
 * inset in pixels. Each result is kept in a private companion field, so later calls skip the
 * lookup. Status bar height tries, in order, a stored preference, the system dimen resource,
 * reflection on the internal R class and the visible window frame, and stops at the first positive
 * value. The safe inset comes from the display cutout on API 28 and above, and falls back to the
 * status bar height otherwise.
 */
package com.iqiyi.fry.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import org.velreren.context.QyContext
import java.lang.reflect.InvocationTargetException

class ScreenUtils {

    companion object {

        /**
         * 0 means not measured yet, and any positive value is returned without measuring again.
         */
        private var screenHeight = 0

        private var screenWidth = 0

        private var statusBarHeight = 0

        /**
         * -1 marks the value as unset, because 0 is a valid inset.
         */
        private var safeInsetTop = -1

        fun getScreenWidth(): Int {
            if (screenWidth > 0) {
                return screenWidth
            }
            val metrics = Resources.getSystem().displayMetrics
            // If the metrics are null, the field stays 0 and the next call tries again.
            if (metrics != null) {
                screenWidth = metrics.widthPixels
            }
            return screenWidth
        }

        /**
         * 屏幕的真实高度，结果会被缓存
         * @return
         */
        fun getScreenHeight(): Int {
            if (screenHeight > 0) {
                return screenHeight
            }
            val wm = QyContext.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            // The getMetrics height is the baseline. It stays the result if the reflective calls
            // below fail, or on API levels below 14.
            screenHeight = displayMetrics.heightPixels
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 4.0-4.2
                try {
                    val mGetRawH = Display::class.java.getMethod("getRawHeight")
                    // getRawHeight is called by reflection and replaces the baseline on API 14 to
                    // 16.
                    screenHeight = mGetRawH.invoke(display) as Int
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }// 4.2以上
            else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // getRealSize fills the Point passed in, so point.y is the full display height
                    // in the current orientation.
                    val mGetRawH = Display::class.java.getMethod("getRealSize", Point::class.java)
                    val point = Point()
                    mGetRawH.invoke(display, point)
                    screenHeight = point.y
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
            return screenHeight
        }

        /**
         * 获取状态栏的高度
         * @param context
         * @return
         */
        fun getStatusBarHeight(context: Activity): Int {
            // 从sp中获取
            if (statusBarHeight <= 0) {
                // The default of -1 means a missing key leaves the fallback chain running. This
                // class never writes that key.
                statusBarHeight = context.applicationContext
                    .getSharedPreferences("StatusBar", Context.MODE_PRIVATE)
                    .getInt("StatusBarHeight", -1)
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = getStatusBarHeightByResource(context)
            }
            // Each fallback runs only while every earlier source gave a value of 0 or less.
            if (statusBarHeight <= 0) {
                statusBarHeight = getStatusBarHeightByReflection(context)
            }
            if (statusBarHeight <= 0) {
                // The frame top can be 0, for example before layout or in full screen. A 0 is
                // stored but is not treated as known, so the next call runs the chain again.
                statusBarHeight = getVisibleFrameTop(context)
            }
            return statusBarHeight
        }

        fun getVisibleFrameTop(activity: Activity): Int {
            val outRect = Rect()
            val window = activity.window
            window.decorView.getWindowVisibleDisplayFrame(outRect)
            return outRect.top
        }

        fun getStatusBarHeightByReflection(activity: Activity): Int {
            var statusBarHeight = -1
            try {
                // The static field on the internal dimen class holds a resource id. It is read as
                // text and parsed into an Int. Any failure is logged and -1 is returned.
                val clazz = Class.forName("com.android.internal.R\$dimen")
                val `object` = clazz.newInstance()
                val height = clazz.getField("status_bar_height")
                    .get(`object`).toString().toInt()
                statusBarHeight = activity.resources.getDimensionPixelSize(height)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return statusBarHeight
        }

        fun getStatusBarHeightByResource(activity: Activity): Int {
            var statusBarHeight = -1
            val resourceId = activity.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the name is not found, which leaves -1 as the result.
            if (resourceId > 0) {
                statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

        @TargetApi(Build.VERSION_CODES.P)
        fun getSafeInsetTop(activity: Activity?): Int {
            if (activity == null) {
                return 0
            }
            val window = activity.window
            val decorView = window.decorView
            // rootWindowInsets is null until the decor view is attached, and then the status bar
            // height is used.
            val windowInsets = decorView.rootWindowInsets
            return if (windowInsets != null && windowInsets.displayCutout != null) {
                // A cutout whose safeInsetTop is 0 gives 0 here, not the status bar height.
                windowInsets.displayCutout!!.safeInsetTop
            } else {
                getStatusBarHeight(activity)
            }
        }

        fun getCachedSafeInsetTop(activity: Activity?): Int {
            if (safeInsetTop != -1) {
                return safeInsetTop
            }
            if (activity == null) {
                // A null activity gives 0 without filling the cache, so a later call with an
                // activity still computes it.
                return 0
            }
            // Any computed result is stored, including 0, so it is returned from then on.
            safeInsetTop = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                getStatusBarHeight(activity)
            } else {
                getSafeInsetTop(activity)
            }
            return safeInsetTop
        }

        /**
         * It is kept only in source, so it has no effect at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class StatusBarFontMode
    }

}
