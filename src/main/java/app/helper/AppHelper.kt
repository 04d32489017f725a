@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import com.iqiyi.muses.model.MuseMediaInfo
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.ui.share.refresh.PtrHeaderView
import app.ui.dialog.BallPulseFooter
import app.fry.AppHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import fingerprint.core.FingerPrintUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/*
 * Small helpers the screens share: image loading through Glide, count and duration text, the
 * soft keyboard, bitmaps, the network state, pagers and the clipboard.
 */

/** Options applied to a Glide request before it loads into the view. */
typealias ImageOptions = ((RequestBuilder<Drawable>) -> RequestBuilder<Drawable>)?

/** Loads a URL, file, Uri or drawable id into the view, with the given request options. */
fun loadImageUrl(view: ImageView, model: Any?, options: ImageOptions) {
    val request = Glide.with(view).load(model)
    (options?.invoke(request) ?: request).into(view)
}

/** As the three-argument form; bit 2 of mask leaves the options out. */
fun loadImageUrl(view: ImageView, model: Any?, options: ImageOptions, mask: Int) =
    loadImageUrl(view, model, if (mask and 2 != 0) null else options)

fun loadImageRes(view: ImageView, resId: Int, options: ImageOptions) = loadImageUrl(view, resId, options)

fun loadImageRes(view: ImageView, resId: Int, options: ImageOptions, mask: Int) =
    loadImageUrl(view, resId, options, mask)

@JvmName("loadImageRes\$default")
fun loadImageResDefault(view: ImageView, resId: Int, options: ImageOptions, mask: Int) =
    loadImageUrl(view, resId, options, mask)

fun loadImage(view: ImageView, model: Any?, options: ImageOptions) = loadImageUrl(view, model, options)

fun loadImage(view: ImageView, model: Any?, options: ImageOptions, mask: Int) =
    loadImageUrl(view, model, options, mask)

@JvmName("loadImage\$default")
fun loadImageDefault(view: ImageView, model: Any?, options: ImageOptions, mask: Int) =
    loadImageUrl(view, model, options, mask)

fun loadImageResId(view: ImageView, resId: Int, options: ImageOptions, mask: Int) =
    loadImageUrl(view, resId, options, mask)

fun loadImageResource(view: ImageView, resId: Int, options: ImageOptions) = loadImageUrl(view, resId, options)

@JvmName("loadImageResource\$default")
fun loadImageResourceDefault(view: ImageView, resId: Int, options: ImageOptions, mask: Int) =
    loadImageUrl(view, resId, options, mask)

@JvmName("setImage\$default")
fun setImageDefault(view: ImageView, resId: Int, options: ImageOptions, mask: Int) =
    loadImageUrl(view, resId, options, mask)

fun loadCoverImage(view: ImageView, url: String?, options: ImageOptions, mask: Int) =
    loadImageUrl(view, url, options, mask)

/** Loads the URL; the options give the placeholder shown while there is none. */
fun loadImageOrDefault(view: ImageView, url: String?, options: ImageOptions) = loadImageUrl(view, url, options)

/**
 * A count as the screens show it: zeroText for 0 (or less), the number up to 9999, then in
 * units of 万 (10^4) and 亿 (10^8) with one decimal, e.g. 12345 gives "1.2万".
 */
fun formatCount(count: Long, zeroText: String?): String {
    if (count <= 0) return zeroText ?: "0"
    return when {
        count < 10_000L -> count.toString()
        count < 100_000_000L -> oneDecimal(count / 10_000.0) + "万"
        else -> oneDecimal(count / 100_000_000.0) + "亿"
    }
}

/** As the two-argument form; bit 1 of mask takes the default zero text "0". */
fun formatCount(count: Long, zeroText: String?, mask: Int): String =
    formatCount(count, if (mask and 1 != 0) "0" else zeroText)

fun formatIntCount(count: Int, zeroText: String?, mask: Int): String = formatCount(count.toLong(), zeroText, mask)

private fun oneDecimal(value: Double): String {
    val text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10)
    return if (text.endsWith(".0")) text.dropLast(2) else text
}

/** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
fun formatDuration(millis: Int): String {
    val totalSeconds = (if (millis < 0) 0 else millis) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds / 60 % 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}

/** Whether the device has a connected network. */
fun isNetworkConnected(): Boolean {
    val manager = AppHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    @Suppress("DEPRECATION")
    return manager?.activeNetworkInfo?.isConnected == true
}

fun isNetworkAvailable(): Boolean = isNetworkConnected()

/** Focuses the view and opens the soft keyboard for it. */
fun showSoftKeyboard(view: View) {
    view.requestFocus()
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun hideSoftKeyboard(view: View) {
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Writes the bitmap to the path (PNG unless a format is given); true when written. */
fun saveBitmap(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat?): Boolean {
    val file = File(path)
    file.parentFile?.mkdirs()
    return try {
        FileOutputStream(file).use { bitmap.compress(format ?: Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        FingerPrintUtils.logException(e)
        false
    }
}

/** As the three-argument form; bit 2 of mask takes the default format (PNG). */
fun saveBitmap(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat?, mask: Int): Boolean =
    saveBitmap(bitmap, path, if (mask and 2 != 0) null else format)

@JvmName("saveBitmap\$default")
fun saveBitmapDefault(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat?, mask: Int): Boolean =
    saveBitmap(bitmap, path, format, mask)

/** The largest power of two that keeps the decoded size at or above the requested size. */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1
    if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize
    val height = options.outHeight
    val width = options.outWidth
    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/** The bitmap scaled down to fit within width x height, keeping its ratio; null stays null. */
fun resizeBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
    if (bitmap == null || width <= 0 || height <= 0) return bitmap
    val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
    if (scale >= 1f) return bitmap
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
        (bitmap.height * scale).toInt().coerceAtLeast(1), true)
}

/** The RecyclerView inside a ViewPager2. */
fun findRecyclerView(pager: ViewPager2): RecyclerView? = pager.getChildAt(0) as? RecyclerView

/** The page view at the position, when it is laid out. */
fun getPageView(pager: ViewPager2, position: Int): View? =
    findRecyclerView(pager)?.layoutManager?.findViewByPosition(position)

/** Sets the RecyclerView's touch slop (its private mTouchSlop). */
fun setTouchSlop(recyclerView: RecyclerView, slop: Int) {
    try {
        val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        field.isAccessible = true
        field.setInt(recyclerView, slop)
    } catch (e: Exception) {
        FingerPrintUtils.logException(e)
    }
}

fun getQueryParameter(url: String?, key: String): String? =
    if (url.isNullOrEmpty()) null else Uri.parse(url).getQueryParameter(key)

fun copyToClipboard(context: Context, text: String) {
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    manager?.setPrimaryClip(ClipData.newPlainText(null, text))
}

fun getPreferenceString(context: Context, key: String, defValue: String): String? =
    FingerPrintUtils.getStringPref(context, key, defValue)

/** Gives the refresh layout the app's pull-to-refresh header. */
fun RefreshLayout.attachHeader() {
    setRefreshHeader(PtrHeaderView(layout.context, null, 2))
}

/** Gives the refresh layout the app's load-more footer. */
fun RefreshLayout.attachFooter() {
    setRefreshFooter(BallPulseFooter(layout.context, null, 2))
}

/** Whether the footer is loading more now. */
val RefreshLayout.isFooterLoading: Boolean
    get() = state == RefreshState.Loading

/** Whether the header is refreshing now. */
val RefreshLayout.isHeaderRefreshing: Boolean
    get() = state == RefreshState.Refreshing

/** The editor's output size: width x height, 720 x 1080 when either is 0 or less. */
fun createMediaInfo(width: Int, height: Int): MuseMediaInfo = MuseMediaInfo(width, height)

// ---- the sign-in calls of the passport server's verification centre. Its start, SMS and e-mail
// codes, their checks and upstream SMS go through the passport's request path (HttpProxy, host
// from the content.server setting; stubs/server's PassportRoutes here), with the environment
// check's token that the pages keep in RegisterManager.authToken.

private const val NO_PASSPORT_SERVER = "the passport server is not available"

/** Sends a passport request through the app's passport request path, its answer to callback. */
@Suppress("UNCHECKED_CAST")
private fun send(request: app.passport.bridge.http.request.PassportRequest<*>,
                 callback: app.passport.bridge.http.request.ResultCallback<*>) {
    (request as app.passport.bridge.http.request.PassportRequest<Any?>).callback =
        callback as app.passport.bridge.http.request.ResultCallback<Any?>
    (passport.runtime.PassportApi.getTaskRunner() as net.rentarex.proxy.HttpProxy).executeWithIp<Any>(request, null)
}

/** The signed-in user's session for the passport's requests; empty when signed out. */
private fun cookie(): String =
    if (passport.runtime.PassportApi.isLoggedIn()) passport.runtime.PassportUtils.getCookieQencry().orEmpty() else ""

/** A plain JSON answer's code: "A00000" to onSuccess, another code with its msg to onFailed. */
private inline fun answer(crossinline onSuccess: () -> Unit, crossinline onFailed: (String, String) -> Unit,
                          crossinline onNoAnswer: () -> Unit) =
    object : app.passport.bridge.http.request.ResultCallback<org.json.JSONObject> {
        override fun onSuccess(result: org.json.JSONObject?) {
            val code = result?.optString("code").orEmpty()
            if (code == "A00000") onSuccess() else onFailed(code, result?.optString("msg").orEmpty())
        }

        override fun onFailed(error: Any?) = onNoAnswer()
    }

/** Starts the verification centre's check of the phone; the result is the centre's session. */
fun verifyCenterInit(phone: String?, areaCode: String?,
                     callback: app.passport.bridge.http.request.ResultCallback<*>) {
    val request = getApi().verifyCenterInit(account.callback.RegisterManager.getInstance().authToken.orEmpty(),
        cookie(), phone.orEmpty(), areaCode.orEmpty())
    request.parser = app.passport.parser.VerifyCenterInitParser() as net.rentarex.proxy.BaseParser<com.iqiyi.passportsdk.bean.VerifyCenterInitResult>
    send(request, callback)
}

/** Asks the centre for the up-SMS details (number and content) of the request type. */
fun verifyCenterSendSmsV2(requestType: Int, phone: String?, areaCode: String?, uidEnc: String?,
                          callback: app.passport.bridge.http.request.ResultCallback<*>) {
    send(getApi().getUpSmsInfo(requestType, phone.orEmpty(), areaCode.orEmpty(), uidEnc.orEmpty()), callback)
}

/** Has the centre send a verification SMS to the phone under the two tokens. */
fun verifyCenterSendSmsV2(phone: String?, authToken: String?, globalToken: String?, areaCode: String?,
                          listener: app.passport.bridge.ActionListener) {
    val request = getApi().verifyCenterSendSms(authToken.orEmpty(), globalToken.orEmpty(), phone.orEmpty(), areaCode.orEmpty())
    send(request, answer({ listener.onSuccess() }, { code, msg -> listener.onFailed(code, msg) }, { listener.onTimeout() }))
}

/** Checks the code (or the encrypted phone of an up SMS) with the centre. */
fun verifyCenterVerify(code: String?, callback: account.callback.ActionCallback) {
    val request = getApi().verifyCenterVerify(account.callback.RegisterManager.getInstance().authToken.orEmpty(), code.orEmpty())
    send(request, answer({ callback.onSuccess() }, { c, msg -> callback.onFailed(c, msg) }, { callback.onCancel() }))
}

/** Has the centre mail a verification code under the two tokens. */
fun verifyCenterSendEmailCode(authToken: String?, globalToken: String?,
                              callback: account.callback.ActionCallback) {
    val request = getApi().verifyCenterSendEmail(authToken.orEmpty(), globalToken.orEmpty())
    send(request, answer({ callback.onSuccess() }, { c, msg -> callback.onFailed(c, msg) }, { callback.onCancel() }))
}

/** Checks the mailed code with the centre. */
fun verifyCenterVerifyEmailCode(code: String?, callback: account.callback.ActionCallback) {
    val request = getApi().verifyCenterVerifyEmail(account.callback.RegisterManager.getInstance().authToken.orEmpty(), code.orEmpty())
    send(request, answer({ callback.onSuccess() }, { c, msg -> callback.onFailed(c, msg) }, { callback.onCancel() }))
}

/** Asks whether the server has received the up SMS of the phone; its answer's authCode goes to callback. */
fun checkUpSmsStatus2(loginType: String?, phone: String?, areaCode: String?, code: String?, upToken: String?,
                      callback: app.passport.bridge.http.request.ResultCallback<*>) {
    val request = getApi().checkUpSms(loginType.orEmpty(), phone.orEmpty(), areaCode.orEmpty(), code.orEmpty(), upToken.orEmpty())
    send(request, app.passport.bridge.AuthCodeCallback(callback))
}

/** Refreshes the signed-in user's token and info. */
fun requestRefreshToken(callback: org.velreren.video.module.icommunication.Callback<*>) {
    callback.onFail(NO_PASSPORT_SERVER)
}

/** Asks for the signed-in user's account info (bound phone and third-party accounts). */
fun requestAccountInfo(callback: org.velreren.video.module.icommunication.Callback<*>) {
    callback.onFail(NO_PASSPORT_SERVER)
}

// ---- the sign-in module's other calls. The password sign-in, the environment check, the
// password-reset mail and the upstream SMS go through the passport's request path (stubs/server's
// stand-in here); the other requests that only the passport server answers (the user's data,
// bound accounts) answer as a server that is not there, like the third-party calls above.

/** The passport's request builder for registration, youth-mode, security and account requests. */
fun getApi(): com.iqiyi.passportsdk.iface.IPassportApi =
    passport.runtime.PassportApi.getService(com.iqiyi.passportsdk.iface.IPassportApi::class.java)

/** The account requests (how many accounts the phone holds) are built by the same builder. */
fun getAccountApi(): com.iqiyi.passportsdk.iface.IPassportApi = getApi()

/** This device's id, as the passport sends it. */
fun getClientId(): String = app.login.finger.StringUtils.getQyDeviceId()

/**
 * The third-party (WeChat, QQ, Weibo) sign-in of the passport module: it needs those SDKs and the
 * passport server, which are not there, so each call fails like the requests above.
 */
object ThirdLoginHandler {
    /** The third-party account info of the signed-in user. */
    fun fetchInfo(callback: org.velreren.video.module.icommunication.Callback<String>?) {
        callback?.onFail(NO_PASSPORT_SERVER)
    }

    /** Signs in with the third party of loginType. */
    fun startLogin(context: Context?, loginType: Int, callback: org.velreren.video.module.icommunication.Callback<String>?) {
        callback?.onFail(NO_PASSPORT_SERVER)
    }
}

fun getLoginHandler(): ThirdLoginHandler = ThirdLoginHandler

/** The signed-in user's info as the last login stored it (under the user id); empty without one. */
fun getUserInfoJson(): org.json.JSONObject {
    val cached = passport.runtime.PassportUtils.getString(passport.runtime.PassportUtils.getUserId2(), "")
    if (cached.isNullOrEmpty()) return org.json.JSONObject()
    return try {
        org.json.JSONObject(cached)
    } catch (e: org.json.JSONException) {
        org.json.JSONObject()
    }
}

/** A WeChat subscribe message needs a template key and the WeChat app on the device. */
fun canSubscribe(key: String?): Boolean =
    !key.isNullOrEmpty() && app.login.finger.StringUtils.isWeChatInstalled(passport.runtime.PassportApi.getAppContext())

/** Asks for the signed-in user's authorization data. */
fun requestAuthData(callback: org.velreren.video.module.icommunication.Callback<*>) {
    callback.onFail(NO_PASSPORT_SERVER)
}

/** Asks for the signed-in user's login data. */
fun requestLoginData(callback: org.velreren.video.module.icommunication.Callback<*>) {
    callback.onFail(NO_PASSPORT_SERVER)
}

/** Asks for the signed-in user's data. */
fun requestUserData(callback: org.velreren.video.module.icommunication.Callback<*>) {
    callback.onFail(NO_PASSPORT_SERVER)
}

/** Asks which third-party accounts are bound to the signed-in user. */
fun requestUserBindInfo(callback: app.passport.bridge.http.request.ResultCallback<*>) {
    callback.onFailed(NO_PASSPORT_SERVER)
}

/** Has the server mail a verification code to the address. */
@Suppress("UNCHECKED_CAST")
fun sendVerifyEmailRequest(email: String?, callback: app.passport.bridge.http.request.ResultCallback<*>) {
    send(getApi().sendResetEmail(email.orEmpty()), answer({ (callback as app.passport.bridge.http.request.ResultCallback<Any?>).onSuccess(null) },
        { _, msg -> callback.onFailed(msg) }, { callback.onFailed(null) }))
}

/** Signs in with a token the server gave earlier. */
fun loginWithToken(token: String?, callback: account.callback.ErrorCallback<*>) {
    callback.onFailed("", NO_PASSPORT_SERVER)
}

/** Switches to another account with its switch token. */
fun loginBySwitchToken2(token: String?, callback: account.callback.ErrorCallback<*>) {
    callback.onFailed("", NO_PASSPORT_SERVER)
}

/**
 * Signs in with area code, account and password through the passport's request path; once the
 * server knows the account, the user's info signs the user in and the page hears of it; a refusal
 * goes to the presenter's listener.
 */
fun loginByPassword(areaCode: String?, account: String?, password: String?, token: String?, captcha: String?,
                    handler: account.login.flow.LoginResponseHandler) {
    val listener = handler as account.login.flow.LoginPresenter.ResponseListener
    val request = passport.runtime.PassportApi.getPassportApi().loginByPassword(areaCode, account,
        passport.statistics.LoginStatistics.rsaEncrypt(password), token, captcha)
    request.parser = app.passport.parser.LoginResponseParser(0)
    request.callback = object : app.passport.bridge.http.request.ResultCallback<com.iqiyi.passportsdk.model.UserInfo.LoginResponse> {
        override fun onSuccess(response: com.iqiyi.passportsdk.model.UserInfo.LoginResponse?) {
            if (response == null || response.code != "A00000") {
                listener.onResult(response)
                return
            }
            passport.runtime.PassportApi.getUserInfo(response.cookie_qencry, true, "", false, object : account.callback.ActionCallback {
                override fun onSuccess() {
                    listener.presenter.view.hideLoading()
                    listener.presenter.view.onLoginSuccess()
                }

                override fun onFailed(code: String?, reason: String?) {
                    listener.presenter.view.hideLoading()
                    listener.presenter.view.showLoginFailure(code, reason)
                }

                override fun onCancel() {
                    listener.presenter.view.hideLoading()
                    listener.presenter.view.showNetworkError()
                }
            })
        }

        override fun onFailed(error: Any?) {
            listener.presenter.view.hideLoading()
            listener.presenter.view.showNetworkError()
        }
    }
    (passport.runtime.PassportApi.getTaskRunner() as net.rentarex.proxy.HttpProxy).executeWithIp<Any>(request, null)
}

/**
 * Asks the passport for the risk level of an operation on the account (the signed-in one, else the
 * phone's); a request that gets no answer is sent once more (app.passport.bridge.CheckEnvCallback).
 * An answered check is kept as the session's (UserSession.checkEnvResult), where the verification
 * pages and the password change read its token and way.
 */
@Suppress("UNCHECKED_CAST")
fun checkEnvironment(maskedPhone: String?, phone: String?, areaCode: String?, loginWay: Int,
                     callback: app.passport.bridge.http.request.ResultCallback<*>) {
    val keep = object : app.passport.bridge.http.request.ResultCallback<com.iqiyi.passportsdk.bean.CheckEnvResult> {
        override fun onSuccess(result: com.iqiyi.passportsdk.bean.CheckEnvResult?) {
            if (result?.code == "A00000") app.passport.login2.UserSession.InstanceHolder.instance.checkEnvResult = result
            (callback as app.passport.bridge.http.request.ResultCallback<Any?>).onSuccess(result)
        }

        override fun onFailed(error: Any?) = callback.onFailed(error)
    }
    val request = getApi().checkEnvironmentRetry(cookie(), "1.1", "", "", 1, phone.orEmpty(),
        System.currentTimeMillis() / 1000, loginWay, "454",
        com.velreren.security.fingerprint.FingerPrintManager.getInstance().getEnvInfo(passport.runtime.PassportApi.getAppContext(), false))
    request.parser = app.passport.parser.CheckEnvParser() as net.rentarex.proxy.BaseParser<com.iqiyi.passportsdk.bean.CheckEnvResult>
    send(request, app.passport.bridge.CheckEnvCallback(keep, "", "", phone.orEmpty(), loginWay))
}

/** Starts a direct up-SMS check for the phone: the verification centre's start, with the SMS's number and content. */
fun checkSmsDirectInit(phone: String?, areaCode: String?, callback: app.passport.bridge.http.request.ResultCallback<*>) =
    verifyCenterInit(phone, areaCode, callback)

/** Asks for the up-SMS details (number, content, token) of the phone for the login way. */
fun checkUpSmsStatus(loginWay: Int, phone: String?, areaCode: String?, uidEnc: String?,
                     callback: app.passport.bridge.http.request.ResultCallback<*>) =
    verifyCenterSendSmsV2(loginWay, phone, areaCode, uidEnc, callback)

/** The link a web page shares: the page's own URL (WebActivity adds the page's share parameters). */
fun shareTextFromUrl(url: String?): String = url.orEmpty()

/**
 * Hands a video file to the system share sheet (the combine screen's WeChat buttons), through the
 * app's file provider (authority "<package>.fileprovider", as the update dialog opens its apk).
 */
fun shareFile(activity: Activity, file: File) {
    val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND)
        .setType("video/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(intent, null))
}
