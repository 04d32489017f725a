/*
 * Base fragment that keeps four transition animation resource ids, lets subclasses pick a preset
 * with setAnimationType, and hands the matching id to the fragment manager through
 * onCreateAnimation for open and close transactions. It also offers device helpers: the status bar
 * height from the system dimen, a notch check, and the top safe inset, which is read by reflection
 * on some vendors. Back handling flows from the host through isEnabled2 into the overridable
 * onBackPressed.
 */
package app.feed.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.iqiyi.jiandan.R
import com.qmuiteam.qmui.util.QMUINotchHelper
import com.qmuiteam.qmui.util.QMUIDeviceHelper

/**
 * @Description 适配刘海屏的基础Fragment
 */
abstract class BaseNotchFragment : Fragment(), ShareEnabledChecker {
    /**
     * The default preset matches type 0 in setAnimationType. The enter and exit ids serve open
     * transactions, and the pop pair serves close transactions.
     */
    private var enterAnim: Int = R.anim.enter_from_right
    private var exitAnim = R.anim.exit_to_left
    private var popEnterAnim = R.anim.enter_from_left
    private var popExitAnim = R.anim.exit_to_right

    /**
     * 主线程Handler，首次使用时创建
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Types 0, 1 and -1 replace all four ids, and any other value leaves the current ids
     * unchanged. Type 1 slides in from and out to the bottom, while the page underneath gets
     * animation_none. Call this before the transaction runs, because onCreateAnimation reads the
     * fields at that point.
     */
    fun setAnimationType(type: Int) {
        when (type) {
            0 -> {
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
            -1 -> {
                // Id 0 names no animation resource, so loading it throws. onCreateAnimation
                // swallows that and returns null, which means no animation plays.
                enterAnim = 0
                exitAnim = 0
                popEnterAnim = 0
                popExitAnim = 0
            }
        }
    }

    /**
     * Looked up on every access rather than cached; yields 0 when the system has no such dimen.
     */
    val statusBarHeight: Int
        get() {
            @SuppressLint("InternalInsetResource", "DiscouragedApi") val resourceId = Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android")
            var barSize = 0
            if (resourceId > 0) {
                barSize = Resources.getSystem().getDimensionPixelSize(resourceId)
            }
            return barSize
        }

    /**
     * 判断当前设备是否存在刘海
     *
     * @return true 存在 or false 不存在
     * @see QMUINotchHelper.hasNotch
     */
    fun hasNotch(): Boolean {
        return QMUINotchHelper.has3rdNotch(activity) || QMUINotchHelper.hasNotch(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(0, container, false)
    }

    /**
     * 获取动画
     * @param transit int
     * @param enter boolean
     * @param nextAnim int
     * @return Animation?
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim: Animation? = null
        // Open transits use the enter/exit ids, close transits use the pop ids, and other transits
        // fall back to the default. A load failure, such as a null context or a 0 id, leaves null.
        when (transit) {
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> try {
                anim = AnimationUtils.loadAnimation(context, if (enter) enterAnim else exitAnim)
            } catch (e: Exception) {
            }
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> try {
                anim = AnimationUtils.loadAnimation(context, if (enter) popEnterAnim else popExitAnim)
            } catch (e: Exception) {
            }
            else -> anim = super.onCreateAnimation(transit, enter, nextAnim)
        }

        return anim
    }

    /**
     * 是否启用,true表示可用,默认false
     */
    override fun isEnabled2(): Boolean = onBackPressed()

    /** Back press hook for subclasses: true consumes it. The activity asks through isEnabled2. */
    open fun onBackPressed(): Boolean = false


    /**
     * Returns the top safe inset in pixels, or 0 when it cannot be read.
     */
    fun isDialogShowing(): Int {
        var dialogHeight = 0
        if (QMUIDeviceHelper.isHuawei() || QMUIDeviceHelper.isVivo()
            || QMUIDeviceHelper.isOppo() || QMUIDeviceHelper.isXiaomi()
        ) {
            // On the vendors checked here the vendor inset rect is read by reflection. isAccessible lets the
            // call go through whatever the method's visibility. Any failure, including the Rect
            // cast, leaves 0.
            try {
                val qmuiNotchHelper =
                    Class.forName("com.qmuiteam.qmui.util.QMUINotchHelper")
                val get3rdSafeInsetRect =
                    qmuiNotchHelper.getDeclaredMethod("get3rdSafeInsetRect", Context::class.java)
                get3rdSafeInsetRect.isAccessible = true
                val rect = get3rdSafeInsetRect.invoke(null, activity)
                dialogHeight = (rect as Rect).top
            } catch (e: Exception) {
            }
        } else {
            try {
                dialogHeight = QMUINotchHelper.getSafeInsetTop(activity)
            } catch (e: Exception) {
            }
        }
        return dialogHeight
    }
}
