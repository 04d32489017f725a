/*
 * Hosts a web page in a WebView taken from a core panel. The URL, title and share data come from
 * intent extras or from a trusted ACTION_VIEW deep link, and login cookies are synced before the
 * page loads. A JS bridge exposed as "jdJsBridge" calls back into the activity, on the UI thread,
 * to open the share flow, refresh user info or offer saving. Web file inputs go through a camera
 * or gallery sheet. The pending ValueCallback sits in filePathCallback until onActivityResult or
 * ChooserListener answers it and clears it. Long-pressing an image offers a save, and background
 * tasks write bitmaps into MediaStore as PNG.
 */
package com.iqiyi.fry.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.fry.AppInjector
import org.velreren.context.QyContext
import app.annual.model.AnnualMeetInfo
import app.feed.provider.FeedAndCommentServices
import app.repository.user.UserRepository
import app.repository.user.UserSession
import app.user.model.UserInfo2
import app.settings.ViewModelFactory
import app.helper.AppHelper
import app.helper.shareTextFromUrl
import app.webcontainer.calendar.WebviewBusinessUtil
import media.picker.data.H5ParamsVO
import media.picker.data.MediaPickerReqData
import app.editor.DiskIoExecutor
import app.editor.GsonHolder
import app.share.manager.ActivityInfo2
import app.feed.action.SaveAlbumAction
import app.feed.action.SaveFilePermissionAction
import app.feed.action.SaveVideoPermissionAction
import app.feed.action.WebViewModel
import r.l.h.g0.jsbridge.JdJsBridge
import app.creation.download.PermissionDialog
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.BottomSheetDialog
import app.passport.bridge.PassportManager
import app.share.ShareHelper
import app.share.SharePic
import app.share.SharePicBitmap
import app.base.ui.databinding.ActivityWebBinding
import share.util.ShareUtils
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.ui.ShareActivity
import com.iqiyi.fry.util.share.WebShareInfo
import com.iqiyi.jiandan.R
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import app.android.showToast
import org.json.JSONArray
import org.json.JSONObject
import sdk.context.device.DeviceIdUtils

class WebActivity : AppCompatActivity(), BottomSheetDialog.OnCancelListener, View.OnLongClickListener {

    // region private fields
    private var pageTitle: String = ""
    /**
     * The URL given to loadUrl; its host also decides which later navigations get cookies synced
     * in shouldOverrideUrlLoading.
     */
    private var pageUrl: String = ""
    /**
     * When true, onPageFinished replaces the toolbar text and pageTitle with the document title,
     * so later shares use the loaded page's title.
     */
    private var dynamicTitle: Boolean = false
    // endregion

    // region general fields
    private var shareInfo: WebShareInfo? = null
    /**
     * Set by AppInjector in onCreate; bound into UserSession together with likedRepo just before a
     * feed page is opened.
     */
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var likedRepo: FeedAndCommentServices
    /**
     * Holds whichever sheet showShareSheet or onSaveClicked built last; displayShareSheet shows it
     * and the share callbacks dismiss it.
     */
    @JvmField
    var shareSheet: BottomSheetDialog? = null
    /**
     * Null until onCreate creates the panel; onBackPressed then falls back to the default
     * behaviour.
     */
    private var webView: WebView? = null
    private var webviewPanel: QYWebviewCorePanel? = null
    /**
     * Records whether login was ready when the page was first loaded; false makes the next
     * onResume with login sync cookies and reload once.
     */
    private var pageLoaded = false
    private var jsBridge: JdJsBridge? = null
    /**
     * 0 means not known yet. It is set from the intent, from a deep-link "type", or lazily from
     * the bridge's bizId JSON by getShareType and getCoverUrl.
     */
    private var shareType: Int = 0
    /**
     * For share type 16 the sheet is rebuilt only on the first click, so it picks up bridge data
     * that arrived after onCreate built the first one.
     */
    private var firstShare: Boolean = true
    lateinit var binding: ActivityWebBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Exposed for Java callers; the factory is injected at the start of onCreate, before the lazy
     * value can be read.
     */
    @JvmField
    val viewModelLazy = viewModels<WebViewModel> { viewModelFactory }
    private val viewModel: WebViewModel by viewModelLazy
    // endregion

    // region image select region
    var filePathCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * The output URI handed to the camera. onActivityResult reads it back, because an image
     * capture does not have to return data in its result intent.
     */
    private var cameraImageUri: Uri? = null
    /**
     * 0 for images and 1 for video, chosen in onShowFileChooser. It decides the capture intent,
     * the chooser MIME type, the MediaStore table and the file extension.
     */
    private var mediaType: Int = 0
    /**
     * On Q and later, openCamera inserts a MediaStore row as the output instead of creating a file
     * and a FileProvider URI.
     */
    private val isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    // endregion

    override fun onBackPressed() {
        val wv = webView
        if (wv == null) {
            super.onBackPressed()
            return
        }
        // Walks back through the web history first; the activity closes only when the WebView has
        // no back entry.
        if (wv.canGoBack()) {
            wv.goBack()
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the panel that owns the WebView after the activity's own teardown.
        webviewPanel?.destroy()
    }


    // region general methods
    companion object {
        /**
         * These two request codes let onActivityResult tell a camera result from a chooser result;
         * any other code is ignored there.
         */
        private const val REQUEST_CODE_CAMERA = 272
        private const val REQUEST_CODE_CHOOSER = 274

        /**
         * Static entry points so callers outside the class can reach the private view model and
         * the save methods.
         */
        @JvmStatic
        fun getViewModel(activity: WebActivity): WebViewModel = activity.viewModel

        @JvmStatic
        fun saveBase64Image(activity: WebActivity, data: String) = activity.saveBase64Image(data)

        @JvmStatic
        fun saveImageFromUrl(activity: WebActivity, url: String) = activity.saveImageFromUrl(url)
    }

    /**
     * Each of the three outcomes shows a toast and dismisses the current share sheet. The trailing
     * null and 8 are passed to ShareHelper as they are.
     */
    private fun createShareCallback(): ShareHelper.ShareCallbacks {
        return ShareHelper.ShareCallbacks(
            {
                showToast("分享成功")
                shareSheet?.dismiss()
            },
            {
                showToast("取消分享")
                shareSheet?.dismiss()
            },
            { _: Throwable ->
                showToast("分享失败")
                shareSheet?.dismiss()
            },
            null, 8
        )
    }

    private fun getShareUrl(): String {
        return jsBridge?.params?.run {
            val shareUrl = StringBuilder(shareInfo?.url.orEmpty())
            if (shareUrl.isEmpty()) {
                return@run shareUrl.toString()
            }
            if (!shareUrl.contains("?")) {
                shareUrl.append("?")
            }
            if (!shareUrl.endsWith("?") && !shareUrl.endsWith("&")) {
                shareUrl.append("&")
            }
            forEach { (key, value) ->
                shareUrl.append(key).append("=").append(value).append("&")
            }
            shareUrl.toString()
        } ?: shareInfo?.url.orEmpty()
    }

    /**
     * Parses bizId as JSON and, as a side effect, stores its shareType. Only type 16 yields a
     * cover: from a JSON array it takes the first element, or null when the array is empty; from
     * any other value it takes toString(). Invalid JSON makes the JSONObject constructor throw
     * JSONException out of this method.
     */
    private fun getCoverUrl(): String? {
        return if (jsBridge != null && !TextUtils.isEmpty(jsBridge!!.bizId)) {
            JSONObject(jsBridge!!.bizId).run {
                shareType = optInt("shareType")
                val coverUrl = opt("coverUrl")
                if (shareType == 16) {
                    if (coverUrl is JSONArray) {
                        if (coverUrl.length() > 0) coverUrl[0].toString() else null
                    } else {
                        coverUrl?.toString()
                    }
                } else {
                    null
                }
            }
        } else null
    }

    // Reads the share type from the bridge's biz json once no share type is known yet
    private fun getShareType(): Int {
        // A non-zero value, such as one from the intent or a deep link, wins, and bizId is not
        // read again.
        if (shareType != 0) {
            return shareType
        }
        val bridge = jsBridge
        // Without a bizId the value stays 0 and the JSON is tried again on the next call.
        if (bridge != null && !TextUtils.isEmpty(bridge.bizId)) {
            shareType = JSONObject(bridge.bizId).optInt("shareType")
            return shareType
        }
        return shareType
    }

    /**
     * Probes each listed package and adds a share item only for those found, in a fixed order.
     * Each item passes its own platform index, 0 to 4, to shareTo.
     */
    private fun buildShareOptions(): ArrayList<BottomSheetDialog.BottomSheetItem> {
        val packages = arrayOf(
            "com.tencent.mobileqq",
            "com.tencent.mm",
            "com.sina.weibo",
            "com.qzone"
        )
        // Maps every probed package to whether the package manager returned info for it; a lookup
        // that throws NameNotFoundException counts as absent.
        val infos = HashMap<String, Boolean>()
        for (item in packages) {
            var info: PackageInfo? = null
            try {
                // MATCH_UNINSTALLED_PACKAGES also reports packages that were uninstalled but kept
                // their data, so those still produce an item.
                info = packageManager.getPackageInfo(item, PackageManager.MATCH_UNINSTALLED_PACKAGES)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            infos[item] = info != null
        }
        val options = ArrayList<BottomSheetDialog.BottomSheetItem>()
        if (infos.containsKey("com.tencent.mm") && infos["com.tencent.mm"] == true) {
            options.add(BottomSheetDialog.BottomSheetItem("微信好友", R.drawable.share_icon_weixin, -1) { shareTo(this, 2) })
        }
        if (infos.containsKey("com.tencent.mm") && infos["com.tencent.mm"] == true) {
            options.add(BottomSheetDialog.BottomSheetItem("朋友圈", R.drawable.share_icon_moments, -1) { shareTo(this, 3) })
        }
        if (infos.containsKey("com.tencent.mobileqq") && infos["com.tencent.mobileqq"] == true) {
            options.add(BottomSheetDialog.BottomSheetItem("QQ好友", R.drawable.share_icon_qq, -1) { shareTo(this, 0) })
        }
        // This item appears when either the first or the last probed package is found.
        if ((infos.containsKey("com.tencent.mobileqq") && infos["com.tencent.mobileqq"] == true) ||
            (infos.containsKey("com.qzone") &&  infos["com.qzone"] == true)) {
            options.add(BottomSheetDialog.BottomSheetItem("QQ空间", R.drawable.share_icon_qzone, -1) { shareTo(this, 1) })
        }
        if (infos.containsKey("com.sina.weibo") && infos["com.sina.weibo"] == true) {
            options.add(BottomSheetDialog.BottomSheetItem("微博", R.drawable.share_icon_weibo, -1) { shareTo(this, 4) })
        }
        return options
    }

    /**
     * Builds a fresh sheet of the installed-app items. For share type 16 it adds a poster item,
     * whose lambda computes the URL, cover and text only when tapped and then opens ShareActivity
     * with both bitmap and web-page parameters.
     */
    private fun showShareSheet() {
        val options = buildShareOptions()
        // getShareType also caches the value read from bizId, so a 0 here means no type is known
        // yet.
        shareType = getShareType()
        shareSheet = if (shareType == 16) {
            val exOptions = listOf(
                BottomSheetDialog.DismissibleItem("海报", R.drawable.share_codeposter, action = {
                    val desc = shareInfo?.takeIf {
                        !TextUtils.isEmpty(it.desc)
                    }?.run { desc } ?: "创作分享"
                    val bizInfo = SharePicBitmap(createShareCallback(), getShareUrl(), getCoverUrl(), null, pageTitle, null, desc, false, null, 0)
                    val rxParam = (shareInfo?.takeIf {
                        !TextUtils.isEmpty(it.imageUrl)
                    }?.run { imageUrl } ?: "https://img.example/share/default_cover.jpg").let {
                        SharePic(createShareCallback(), getShareUrl(), it, pageTitle, null, desc, 0)
                    }
                    ShareActivity.start(
                        this, sharePicParams = bizInfo, shareWebPageData = rxParam
                    )
                    shareSheet?.dismiss()
                })
            )
            // The positional arguments are the app items, the extra items, the cancel listener,
            // type 19 and the sheet title.
            BottomSheetDialog.create(options, exOptions, this, 19, "分享到")
        } else {
            BottomSheetDialog.create(options, cancelListener = this, type = 19, title = "分享到")
        }
    }

    private fun displayShareSheet() {
        // Shows the sheet last assigned to shareSheet; nothing happens while it is null.
        shareSheet?.show(supportFragmentManager, "jDBottomSheet")
    }

    /**
     * For any type other than 16, the sheet is built once if missing and then shown. For type 16,
     * the first click rebuilds the sheet. The sheet is then shown only if bizId and a cover URL
     * exist and the user is logged in; without login it starts login, and without the data it
     * shows a loading toast.
     */
    private fun onShareClicked() {
        if (getShareType() != 16) {
            if (shareSheet == null) {
                showShareSheet()
            }
            displayShareSheet()
            return
        }
        if (firstShare) {
            showShareSheet()
            firstShare = false
        }
        // getCoverUrl parses bizId again here and can update shareType.
        if (jsBridge != null &&
            !TextUtils.isEmpty(jsBridge!!.bizId) &&
            !TextUtils.isEmpty(getCoverUrl())
        ) {
            if (!PassportManager.isInitialized()) {
                PassportManager.startLogin(this)
                return
            }
            displayShareSheet()
            return
        }
        showToast("页面加载中......")
    }

    /**
     * Builds the same SharePic as the poster path, with the same image and text fallbacks. It
     * hands the platform index to ShareHelper and then closes the sheet through onCancel.
     */
    private fun shareTo(activity: Activity, type: Int) {
        val callback = createShareCallback()
        val params = SharePic(
            callback,
            getShareUrl(),
            shareInfo?.takeIf {
                !TextUtils.isEmpty(it.imageUrl)
            }?.run { imageUrl } ?: "https://img.example/share/default_cover.jpg",
            pageTitle,
            null,
            shareInfo?.takeIf {
                !TextUtils.isEmpty(it.desc)
            }?.run { desc } ?: "创作分享",
            0
        )
        ShareHelper.shareToPlatform(activity, type, params)
        onCancel()
    }
    // endregion

    // region share image select
    override fun onCancel() {
        // Called by BottomSheetDialog on cancel and reused by shareTo to close the sheet after a
        // share starts.
        shareSheet?.dismiss()
    }
    // endregion

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the @Inject fields, including the view-model
        // factory, are set before anything in the base class can use them.
        AppInjector.from(application).component.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityWebBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // A missing string extra becomes empty, needCookies defaults to true and shareType
        // defaults to 0.
        pageTitle = intent.getStringExtra("webTitle") ?: ""
        pageUrl = intent.getStringExtra("url") ?: ""
        dynamicTitle = intent.getBooleanExtra("dynamicTitle", false)
        val needCookie = intent.getBooleanExtra("needCookies", true)
        shareType = intent.getIntExtra("shareType", 0)
        shareInfo = intent.getParcelableExtra<WebShareInfo>("shareInfo")

        // A deep link overrides the page only when its path starts with "/h5" and
        // WebviewBusinessUtil accepts the "url" parameter. A non-numeric "type" keeps the current
        // shareType. A null scheme or host skips the link entirely.
        if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let uri_data@ { uri ->
                val scheme = uri.scheme ?: return@uri_data
                val host = uri.host ?: return@uri_data
                val path = uri.path
                if (path != null && path.startsWith("/h5") && WebviewBusinessUtil.isTrustedUrl(uri.getQueryParameter("url"))) {
                    pageUrl = uri.getQueryParameter("url").toString()
                    pageTitle = uri.getQueryParameter("title").toString()
                    shareType = uri.getQueryParameter("type")?.toIntOrNull() ?: shareType
                    // A share info is rebuilt from the deep-linked URL, which also makes the share
                    // button visible below.
                    shareInfo = WebShareInfo(
                        shareTextFromUrl(pageUrl), null, pageTitle
                    )
                }
            }
        }

        (binding.toolbarDetail as Toolbar).setNavigationOnClickListener {
            finish()
        }

        binding.txtTitle.text = pageTitle

        // The first sheet is built before any bridge data exists; onShareClicked rebuilds it for
        // type 16.
        showShareSheet()
        binding.ivShare.setOnClickListener {
            onShareClicked()
        }
        // The share button is shown only when a share info came from the intent or a deep link.
        binding.ivShare.visibility = if (shareInfo != null) View.VISIBLE else View.GONE
        webviewPanel = QYWebviewCorePanel(this, this, null)
        binding.parentView.addView(webviewPanel)
        webView = webviewPanel?.webview
        // The long-click listener lets onLongClick offer saving for images under the finger.
        webView?.setOnLongClickListener(this)
        webView?.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // webView settings
        webView?.settings?.blockNetworkImage = false
        webView?.settings?.javaScriptEnabled = true
        // The bridge methods are invoked from JavaScript off the main thread, so each listener
        // posts its work with runOnUiThread before touching views or dialogs.
        jsBridge = JdJsBridge(this@WebActivity).apply {
            closeListener = JdJsBridge.OnCloseListener {
                this@WebActivity.runOnUiThread {
                    this@WebActivity.onShareClicked()
                }
            }
            sessionCallback = object : JdJsBridge.SessionCallback {
                // Hands the view model's current helper value straight to the page as the session.
                override fun getSession(): UserInfo2? = viewModel.helper

                override fun onReady() {
                    this@WebActivity.runOnUiThread {
                        viewModel.refreshUserInfo()
                    }
                }

            }
            profileListener = JdJsBridge.ProfileListener { info ->
                this@WebActivity.runOnUiThread {
                    this@WebActivity.onSaveClicked(info)
                }
            }
        }
        if (jsBridge!=null && webView!=null) {
            // Page scripts reach the bridge as the global object "jdJsBridge".
            webView?.addJavascriptInterface(jsBridge!!, "jdJsBridge")
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>?>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // mediaType comes from the first accept type that mentions image or video. When
                // none does, the previous mediaType is kept.
                fileChooserParams?.let {
                    val acceptTypes: Array<String> = it.acceptTypes
                    for (type in acceptTypes) {
                        if (type.contains("image")) {
                            mediaType = 0
                            break
                        } else if (type.contains("video")) {
                            mediaType = 1
                            break
                        }
                    }
                }
                // Any earlier request is answered with null before the new callback replaces it,
                // so that request is not left waiting.
                this@WebActivity.filePathCallback?.onReceiveValue(null)
                this@WebActivity.filePathCallback = null
                this@WebActivity.filePathCallback = filePathCallback
                // For video, the camera opens straight away, for example when the accept type is
                // "video/mp4". For images, a sheet offers taking a photo or picking from the
                // gallery.
                if (mediaType == 1) {
                    openCamera()
                } else {
                    val chooserOptions = listOf(
                        ActionSheetDialog.ItemAction(0, "拍一张"),
                        ActionSheetDialog.ItemAction(1, "从手机相册选择")
                    )
                    ActionSheetDialog.newInstance(chooserOptions, ChooserListener(this@WebActivity), 2)
                        .show(this@WebActivity.supportFragmentManager, "ActonSheet")
                }
                // Returning true tells the WebView that the app will answer filePathCallback
                // itself.
                return true
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url);
                if (dynamicTitle) {
                    // An empty or null document title leaves the current toolbar text and
                    // pageTitle unchanged.
                    if (view?.title != null && !view.title.isNullOrEmpty()) {
                        binding.txtTitle.text = view.title
                        pageTitle = view.title.orEmpty()
                    }
                }
            }

            // A feed link opens the feed player, and a create link may open the media picker. Both
            // of these app links return true, so the WebView never loads them. Other URLs fall
            // through to cookie sync and external-scheme handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.contains("iqiyi-zenvaro://activity/feed?")) {  // 跳转详情页
                    // The parsed type is passed as feedId. If the parse gives null, nothing is
                    // opened, but the URL is still consumed.
                    AppHelper.convertToPlayActivityInfo(
                        url,
                        "iqiyi-zenvaro://activity/feed?"
                    )?.type?.run {
                        UserSession.INSTANCE.bind(userRepository, likedRepo)
                        FeedPlayActivity.start(
                            this@WebActivity,
                            fromH5 = true, sourceType = 2,
                            from = "h5acti",
                            block = "block", rseat = "video",
                            feedId = this, srcfragment = "FRAGMENT_TYPE_ListFeedPlayFragment",
                            srcstyle = "STYLE_NOTHING"
                        )
                    }
                } else if (url.contains("iqiyi-zenvaro://activity/create?")) { // 创作
                    // Splits the query on '&' and, for any part containing entry_type or params,
                    // takes the text after '='. The params value is URL-decoded. For example,
                    // "entry_type=0&params=%7B%7D" gives type "0" and params "{}".
                    url.replace("iqiyi-zenvaro://activity/create?", "").split("&").let {
                        val activityInfo = ActivityInfo2()
                        for (text in it) {
                            if (text.contains("entry_type")) {
                                text.split("=").let {
                                    if (it.size > 1) {
                                        activityInfo.type = it[1]
                                    }
                                }
                            }
                            if (text.contains("params")) {
                                text.split("=").let {
                                    if (it.size > 1) {
                                        activityInfo.params = URLDecoder.decode((it[1]), "UTF-8")
                                    }
                                }
                            }
                        }
                        // Only entry type "0" acts; any other type consumes the URL without doing
                        // anything.
                        if (activityInfo.type == "0") {
                            val h5ParamVO = if (activityInfo.params.isNullOrEmpty())
                                // Empty params or params that fail to parse give null, which leads
                                // to the default media types and tab 0.
                                null else runCatching { GsonHolder.mGson.fromJson(activityInfo.params, H5ParamsVO::class.java) }.getOrNull()
                            // Without login, the picker is not opened; the user gets a toast and
                            // the login screen instead.
                            if (!PassportManager.isInitialized()) {
                                showToast(R.string.not_initialized_yet, Toast.LENGTH_SHORT)
                                PassportManager.startLogin(this@WebActivity)
                            } else {
                                val action = MediaPickerSelectActivity::class.java
                                val intent = Intent(this@WebActivity, action)
                                val mediaTypes = getMediaTypes(h5ParamVO)
                                intent.putExtra(
                                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", MediaPickerReqData(
                                        8,
                                        true,
                                        if (h5ParamVO != null) {
                                            try {
                                                h5ParamVO.tabTypes?.get(h5ParamVO.tabIndex) ?: 0
                                            } catch (e: Exception) {
                                                0
                                            }
                                        } else {
                                            0
                                        },
                                        false, null, 0L, null, null,
                                        mediaTypes,
                                        null, null, null, false, null, 0L, false, false,
                                        0x2600
                                    )
                                )
                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    // Cookies are synced only when the target host equals the page host, ignoring
                    // case, so that other hosts do not receive them.
                    if (needCookie && Uri.parse(url).host?.equals(Uri.parse(pageUrl).host, ignoreCase = true) == true) {
                        syncCookies(url)
                    }
                    // Non-http schemes are handed to the system as ACTION_VIEW. A launch failure,
                    // such as having no handler, is swallowed by runCatching, and true stops the
                    // WebView from loading the URL.
                    if (!url.startsWith("http")) {
                        val context: Context = this@WebActivity
                        runCatching {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(intent, null)
                        }
                        return true
                    }
                    // For http and https, false lets the WebView load the page itself.
                    return false
                }
                return true
            }
        }

        // Cookies are set before loadUrl so that the first request already carries them.
        if (needCookie) {
            syncCookies(pageUrl)
        }
        webView?.loadUrl(pageUrl)
        // If login is not ready yet, onResume reloads the page later with fresh cookies.
        pageLoaded = PassportManager.isInitialized()
    }

    /**
     * Only image hit types qualify. data: URLs go to SaveFilePermissionAction, and http URLs go to
     * SaveVideoPermissionAction. The storage permission state is captured at press time and handed
     * to the action.
     */
    override fun onLongClick(v: View?): Boolean {
        (v as? WebView)?.hitTestResult?.let { result ->
            when(result.type) {
                HitTestResult.IMAGE_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    val url = result.extra
                    if (url == null) {
                        return false
                    }
                    if (url.startsWith("data:")) {
                        var granted = false
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            granted = true
                        }
                        showSaveSheet {
                            SaveFilePermissionAction(granted, this, url).invoke()
                        }
                        // Returning true consumes the long press, so the WebView's default
                        // handling does not run as well.
                        return true
                    }
                    if (url.startsWith("http") || url.startsWith("https")) {
                        var granted = false
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            granted = true
                        }
                        showSaveSheet {
                            SaveVideoPermissionAction(granted, this, url).invoke()
                        }
                        return true
                    } else {
                        return false
                    }
                }
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // This runs once. After login completes, for example on the login screen opened from here,
        // cookies are re-synced and the page reloaded.
        if (!pageLoaded && PassportManager.isInitialized()) {
            pageLoaded = true
            syncCookies(pageUrl)
            webView?.reload()
        }
    }

    /**
     * Builds a one-item sheet; ActionCallback runs the action whatever item is chosen.
     */
    private fun showSaveSheet(action: () -> Unit) {
        val chooserOptions = listOf(
            ActionSheetDialog.ItemAction(0, "保存图片")
        )
        ActionSheetDialog.newInstance(chooserOptions, ActionCallback(action), 2)
            .show(this.supportFragmentManager, "JDActionSheet")
    }

    /**
     * Sets each pair as its own cookie for the given URL. When not logged in, auth_cookie and uid
     * are empty. flush() writes the cookie store to persistent storage.
     */
    private fun syncCookies(url: String) {
        val map = hashMapOf(
            "auth_cookie" to when (PassportManager.isInitialized()) {
                true -> PassportManager.getPassportInfo().authcookie
                else -> ""
            },
            "app_key" to "YOUR_APP_KEY",
            "phone_type" to "android",
            "agenttype" to "454",
            "ptid" to "YOUR_PTID",
            "phone_version" to Build.VERSION.SDK_INT.toString(),
            "app_version" to "3.4.1",
            "qyid" to DeviceIdUtils.getDeviceId(this),
            "dfp" to (PassportManager.getFingerprint() ?: ""),
            "source" to "webapp",
            "uid" to if (PassportManager.isInitialized()) PassportManager.getPassportInfo().uid else "",
        )

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for ((key, value) in map) {
            cookieManager.setCookie(url, "$key=$value")
        }
        cookieManager.flush()
    }

    private fun saveBase64Image(data: String) {
        // The decode and write run on the disk I/O pool, off the main thread.
        DiskIoExecutor.diskIoPool.submit(SaveBase64Task(data))
    }

    /**
     * The download and write run on the disk I/O pool because Glide's get() blocks.
     */
    private fun saveImageFromUrl(url: String) {
        DiskIoExecutor.diskIoPool.submit(DownloadImageTask(url))
    }
    // endregion

    // region image method
    private fun createImageFile(): File? {
        // The name is a local "yyyyMMdd_HHmmss" timestamp plus ".mp4" or ".jpg", depending on
        // mediaType.
        val mediaFileName =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) +
                    if (mediaType == 1) ".mp4" else ".jpg"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }
        val mediaFile = File(storageDir, mediaFileName)
        // Returns null when the storage holding the file is not mounted, and openCamera then sends
        // no output URI.
        return if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState(mediaFile)) null else mediaFile
    }

    fun openCamera() {
        // Without the camera permission, only the permission dialog is shown and no capture
        // starts.
        if (ShareUtils.isPermissionGrantedCompat(this, Manifest.permission.CAMERA)) {
            var takePictureIntent = if (mediaType == 0) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            }
            // The capture starts only when some activity can handle the intent.
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                var photoURI: Uri? = null
                if (isAndroidQ) {
                    val status = Environment.getExternalStorageState()
                    // On Q and later an empty MediaStore row is inserted: on external storage when
                    // it is mounted, otherwise on internal storage. Video rows and image rows go
                    // to their own tables.
                    photoURI = if (status == Environment.MEDIA_MOUNTED) {
                        if (mediaType == 1) {
                            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues())
                        } else {
                            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
                        }
                    } else {
                        if (mediaType == 1) {
                            contentResolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, ContentValues())
                        } else {
                            contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
                        }
                    }
                } else {
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                    if (photoFile != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Assigning flags replaces any flags already set, and grants the
                            // camera app write access to the FileProvider URI.
                            takePictureIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            // The authority is the package name plus ".fileprovider"; it has to
                            // match a FileProvider declared for this app.
                            val uriName = packageName + ".fileprovider"
                            photoURI = FileProvider.getUriForFile(this, uriName, photoFile)
                        } else {
                            photoURI = Uri.fromFile(photoFile)
                        }
                    }
                }
                // Stored even when null, so onActivityResult sees the URI of this attempt and not
                // an older one.
                cameraImageUri = photoURI
                if (photoURI != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    if (mediaType == 1) {
                        // EXTRA_DURATION_LIMIT is given in seconds, so this caps recordings at 5.
                        takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5)
                        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 2)
                    }
                    startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA)
                }
            }
        } else {
            val permissions = PermissionDialog.Companion.newInstance(Manifest.permission.CAMERA, null, null)
            permissions.show(supportFragmentManager, "PermissionDialog")
        }
    }

    fun openImageChooser() {
        // Without read permission, the dialog is shown only on M and later; below M, nothing
        // happens.
        if (ShareUtils.isPermissionGrantedCompat(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a stream,
            // filtered to images or videos by mediaType.
            intent.type = (if (mediaType == 0) "image/*" else "video/*")
            startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_CHOOSER
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = PermissionDialog.Companion.newInstance(Manifest.permission.READ_EXTERNAL_STORAGE, null, null)
                permissions.show(supportFragmentManager, "PermissionDialog")
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any OK or other result for either request code ends by setting filePathCallback to null.
        if (requestCode == REQUEST_CODE_CHOOSER || requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_CAMERA) {
                    if (mediaType == 1) {
                        // For video, the URI returned by the camera app is preferred, with the
                        // pre-inserted output URI as the fallback. For images, only the output URI
                        // is used.
                        val action = intent?.dataString ?: cameraImageUri?.toString()
                        if (action != null) {
                            val result = ArrayList<Uri>()
                            result.add(Uri.parse(action))
                            filePathCallback?.onReceiveValue(result.toTypedArray())
                        } else {
                            filePathCallback?.onReceiveValue(null)
                        }
                    } else if (cameraImageUri != null) {
                        val result = ArrayList<Uri>()
                        result.add(cameraImageUri!!)
                        filePathCallback?.onReceiveValue(result.toTypedArray())
                    }
                    filePathCallback = null
                } else {
                    // A chooser result that arrives after the callback was already answered is
                    // ignored.
                    if (filePathCallback == null) {
                        return
                    }
                    var result: ArrayList<Uri>? = null
                    if (intent != null) {
                        val dataString = intent.dataString
                        val clipData = intent.clipData
                        // clipData carries multiple selections, one URI per item.
                        if (clipData != null) {
                            result = ArrayList<Uri>(clipData.itemCount).apply {
                                for (i in 0 until clipData.itemCount) {
                                    val item = clipData.getItemAt(i)
                                    add(item.uri)
                                }
                            }
                        }
                        // A dataString, when present, replaces the clipData list. So a result
                        // carrying both yields only the single data URI.
                        if (dataString != null) {
                            result = ArrayList<Uri>().apply {
                                add(Uri.parse(dataString))
                            }
                        }
                    }
                    // If neither clipData nor dataString is set, the callback is cleared without
                    // being given a value.
                    if (result != null) {
                        filePathCallback?.onReceiveValue(result.toTypedArray())
                    }
                    filePathCallback = null
                }
            } else {
                // A cancelled or failed capture or pick answers the web page with null.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }
    // endregion

    // region save photo click
    private fun onSaveClicked(info: AnnualMeetInfo) {
        // Reached from the bridge's profile listener. Without login it only starts login.
        // Otherwise it replaces shareSheet with app items plus a save-to-album item, and that
        // sheet is what later share clicks show until showShareSheet runs again.
        if (!PassportManager.isInitialized()) {
            PassportManager.startLogin(this)
        } else {
            val options = buildShareOptions()
            val exOptions = listOf(
                BottomSheetDialog.DismissibleItem("保存至相册", R.drawable.share_download, -1, false, SaveAlbumAction(this, info))
            )
            shareSheet = BottomSheetDialog.create(options, exOptions, this, 19, "分享到")
            displayShareSheet()
        }
    }

    private fun getMediaTypes(h5ParamVO: H5ParamsVO?): List<Int> {
        // Without tabTypes from the page, a fixed list of twelve media type values is used in the
        // order shown.
        return h5ParamVO?.tabTypes ?:
        arrayListOf(4, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
    }
    // endregion

    // region save bitmap
    abstract class SaveBitmapTask : Runnable {
        /**
         * Inserts a MediaStore row named with the current epoch millis and writes the bitmap as
         * PNG, where the quality of 100 has no effect because PNG is lossless. The success toast
         * is shown only when a row was created. Any throwable is logged and not rethrown.
         */
        fun saveToGallery(bitmap: Bitmap) {
            val now = System.currentTimeMillis()

            // ContentProvider操作方法返回的类
            var source: OutputStream?
            // 内容
            val contentValues = ContentValues()
            // 展示的名称
            contentValues.put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                now
            )

            // 插入数据
            try {
                // 先insert, 获取返回值Uri
                val uri = QyContext.getAppContext().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                if (uri != null) {
                    source = QyContext.getAppContext().contentResolver.openOutputStream(uri)
                    source?.use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    // The toast is posted to the main executor because this runs on a disk I/O
                    // thread.
                    DiskIoExecutor.mainExecutor.execute { showSavedToast() }
                }
            } catch (e: Throwable) {
                Log.w("WebActivity", "saveBitmapToGallery: $e")
            }
        }

        companion object {
            /**
             * Uses the application context, so the toast still works after the activity is gone.
             */
            fun showSavedToast() {
                Toast.makeText(QyContext.getAppContext(), "已保存至相册", Toast.LENGTH_SHORT).show()
            }
        }
    }

    class SaveBase64Task(private val imageData: String) : SaveBitmapTask() {
        /**
         * The part after the first comma is decoded. Input without a comma throws, and the
         * exception is caught and logged.
         */
        override fun run() {
            try {
                // 解码base64数据 data:image/jpeg;base64,
                val byteData = Base64.decode(imageData.split(",")[1], Base64.NO_WRAP)
                val bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.size)
                saveToGallery(bitmap)
            } catch (e: java.lang.Exception) {
                Log.w("WebActivity", "saveBase64Bitmap: $e")
            }
        }
    }

    class DownloadImageTask(private val imageUrl: String) : SaveBitmapTask() {
        override fun run() {
            // submit().get() blocks this pool thread until Glide has loaded the full-size bitmap
            // or failed.
            val target = Glide.with(QyContext.getAppContext())
                .asBitmap()
                .load(imageUrl)
                .submit()
            val bitmap = target.get()
            saveToGallery(bitmap)
        }
    }
    // endregion
}
