@file:JvmName("AndroidUtilsKt")
@file:JvmMultifileClass

package app.android

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.fry.AppHolder
import common.util.TabListenerFactory
import common.view.ViewUtils2

/*
 * Kotlin forms of the common view helpers: dp to px, screen size, inflaters, toasts from any
 * Fragment, View, Dialog or Context, clicks that ignore a second tap within an interval, the soft
 * keyboard, permissions and the network state.
 */

fun dipToPx(dip: Int): Int = ActivityUtilsKt.dipToPx(dip)

@JvmName("intDipToPx")
fun Int.dipToPx(): Int = ActivityUtilsKt.dipToPx(this)

fun dpToPx(dp: Float): Float = ActivityUtilsKt.dpToPx(dp)

/** sp to px: the text size follows the font scale. */
fun dpToSp(sp: Float): Float = ActivityUtilsKt.dpToSp(sp)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = ActivityUtilsKt.dpToPx(this)

fun Int.dpToPx(): Int = ActivityUtilsKt.dipToPx(this)

val Int.dp: Int
    get() = ActivityUtilsKt.dipToPx(this)

val Float.dp: Int
    get() = ActivityUtilsKt.dpToPx(this).toInt()

fun getScreenWidth(): Int = ActivityUtilsKt.getScreenWidth()

fun getScreenHeight(): Int = ActivityUtilsKt.getScreenHeight()

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.inflaterOf(): LayoutInflater = LayoutInflater.from(context)

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun Any.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
    ViewUtils2.showToast(this, text, duration)

@JvmName("showToastRes")
fun Any.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    ViewUtils2.showToast(this, resId, duration)

fun showToast(target: Any, resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    ViewUtils2.showToast(target, resId, duration)

fun Any.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
    ViewUtils2.showToast(this, text, duration)

fun Any.toast(resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    ViewUtils2.showToast(this, resId, duration)

fun View.throttleClick(interval: Long = ViewUtils2.DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) =
    ViewUtils2.setThrottledClickListener(this, interval, action)

fun View.throttleClick(time: Int, action: (View) -> Unit) =
    ViewUtils2.setThrottledClickListener(this, time.toLong(), action)

fun View.setDebouncedClickListener(interval: Long = ViewUtils2.DEFAULT_CLICK_INTERVAL, listener: (View) -> Unit) =
    ViewUtils2.setThrottledClickListener(this, interval, listener)

fun View.setThrottledClickListener(interval: Long = ViewUtils2.DEFAULT_CLICK_INTERVAL, handler: (View) -> Unit) =
    ViewUtils2.setThrottledClickListener(this, interval, handler)

fun View.setThrottledClick(interval: Long = ViewUtils2.DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) =
    ViewUtils2.setThrottledClickListener(this, interval, action)

fun showSoftKeyboard(view: View) {
    view.requestFocus()
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun hideSoftKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("contextHasPermissions")
fun Context.hasPermissions(permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun hasPermissions(context: Context, permissions: Array<String>): Boolean = context.hasPermissions(permissions)

/** Whether the app's context has a connected network. */
@Suppress("DEPRECATION")
fun isNetworkConnected(): Boolean {
    val cm = AppHolder.application?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return cm?.activeNetworkInfo?.isConnected == true
}

fun Throwable.isNetworkError(): Boolean = TabListenerFactory.isNetworkError(this)
