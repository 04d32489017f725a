/*
 * Base activity that plays configurable slide, bottom or zoom transitions when a screen opens and
 * closes, works out the top safe inset on notched screens, and lets a fragment take over the back
 * press. The four animation fields are read at two points: enterAnim and exitAnim once in
 * onCreate, popEnterAnim and popExitAnim in finish. So a subclass must call setTransitionAnim
 * before super.onCreate for its opening pair to apply. getSafeInsetTop asks the QMUI notch helpers
 * first and falls back to a value cached on ScreenDimensions.
 */
package app.feed.share

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.editor.ScreenDimensions
import com.iqiyi.jiandan.R
import com.qmuiteam.qmui.util.QMUIDeviceHelper
import com.qmuiteam.qmui.util.QMUINotchHelper

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Resource ids handed to overridePendingTransition; a value of 0 gives no animation for that
     * side.
     */
    var enterAnim = R.anim.enter_from_right
    var exitAnim = R.anim.exit_to_left
    var popEnterAnim = R.anim.enter_from_left
    var popExitAnim = R.anim.exit_to_right

    fun getSafeInsetTop(): Int {
        var top = 0
        try {
            // On these four vendors the inset is read from QMUINotchHelper's non-public
            // get3rdSafeInsetRect through reflection. Any exception, such as a missing method or a
            // failed cast, is swallowed and top stays 0, so the fallback below runs.
            if (QMUIDeviceHelper.isHuawei() || QMUIDeviceHelper.isVivo() || QMUIDeviceHelper.isOppo() || QMUIDeviceHelper.isXiaomi()) {
                val cls = Class.forName("com.qmuiteam.qmui.util.QMUINotchHelper")
                val method = cls.getDeclaredMethod("get3rdSafeInsetRect", Context::class.java)
                method.isAccessible = true
                top = (method.invoke(null, this) as Rect).top
            } else {
                top = QMUINotchHelper.getSafeInsetTop(this)
            }
        } catch (e: Exception) {
            //ignored
        }
        // A zero or negative inset falls back to the cached value, where -1 means not yet
        // computed. The first such call computes it once, and later calls reuse it. Before Android
        // P, or when no cutout is reported, the status bar height is used instead.
        if (top <= 0) {
            var value = ScreenDimensions.cachedDefaultValue
            if (value == -1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    value = ScreenDimensions.getStatusBarHeight(this)
                } else {
                    // rootWindowInsets is null until the decor view is attached, so a call made
                    // that early caches the status bar height rather than the cutout inset.
                    val rootWindowInsets = this.window.decorView.rootWindowInsets
                    if (rootWindowInsets != null && rootWindowInsets.displayCutout != null) {
                        val displayCutout = rootWindowInsets.displayCutout
                        value = displayCutout!!.safeInsetTop
                    } else {
                        value = ScreenDimensions.getStatusBarHeight(this)
                    }
                }
                ScreenDimensions.cachedDefaultValue = value
            }
            top = value
        }
        return top
    }

    fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimen by name; returns 0 when no such id
        // exists.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun hasNotch(): Boolean {
        val notch = QMUINotchHelper.has3rdNotch(this) || QMUINotchHelper.hasNotch(this)
        return notch
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(popEnterAnim, popExitAnim)
    }

    /**
     * -1 sets all four ids to 0 (no animation), 0 restores the right-to-left slide, 1 slides in
     * from the bottom while the screen underneath stays still, and 2 zooms. Any other value leaves
     * the current ids unchanged.
     */
    fun setTransitionAnim(transitionAnim: Int) {
        when (transitionAnim) {

            -1 -> {
                enterAnim = 0
                exitAnim = 0
                popEnterAnim = 0
                popExitAnim = 0
            }

            0 -> {
                // 从右向左的跳转
                enterAnim = R.anim.enter_from_right
                exitAnim = R.anim.exit_to_left
                popEnterAnim = R.anim.enter_from_left
                popExitAnim = R.anim.exit_to_right
            }


            1 -> {
                enterAnim = R.anim.enter_from_bottom
                exitAnim = R.anim.animation_none
                popEnterAnim = R.anim.animation_none
                popExitAnim = R.anim.exit_to_bottom
            }

            2 -> {
                enterAnim = R.anim.enter_zoom_in
                exitAnim = R.anim.animation_none
                popEnterAnim = R.anim.animation_none
                popExitAnim = R.anim.exit_zoom_out
            }

        }
    }


    /**
     * Back is swallowed when a fragment implements ShareEnabledChecker and isEnabled2 returns
     * true. The first candidate is the fragment of the top back-stack entry, found by a tag equal
     * to the entry's name and checked only when the stack is not empty. The second is the fragment
     * in android.R.id.content. Otherwise default handling pops the stack or finishes.
     */
    override fun onBackPressed() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            val backStackEntry = supportFragmentManager.getBackStackEntryAt(backStackCount - 1)
            val fragment = supportFragmentManager.findFragmentByTag(backStackEntry.name)
            if (fragment is ShareEnabledChecker) {
                val isShareEnabled = fragment.isEnabled2()
                if (isShareEnabled) {
                    return
                }
            }
            // 先判断，后返回
            val mainFragment = supportFragmentManager.findFragmentById(android.R.id.content)
            if (mainFragment is ShareEnabledChecker && mainFragment.isEnabled2()) {
                return
            }

            // 否则
            super.onBackPressed()
        } else {
            val mainFragment = supportFragmentManager.findFragmentById(android.R.id.content)

            if (mainFragment is ShareEnabledChecker && mainFragment.isEnabled2()) {
                return
            }

            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(enterAnim, exitAnim)
    }
}
