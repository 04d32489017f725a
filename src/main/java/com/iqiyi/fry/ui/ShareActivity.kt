/*
 * Shows a share sheet whose entries depend on which of four listed packages are installed, for
 * either a feed item or a poster or web-page image. Callers pass data through the companion's
 * static fields in start(), and onCreate reads them to pick one of three entry lists. The entry
 * actions call back into the companion helpers, which show the loading dialog and hand work to
 * ShareViewModel. Results come back through LiveData observers that run sharePreview, shareQrCode
 * or onShareFailed. onDestroy clears the static fields and pending handler posts.
 */
package com.iqiyi.fry.ui

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.fry.JDAppDelegate
import app.creation.download.PermissionDialog
import app.creation.download.PostersShareDialog
import app.feed.share.api.ShareApi.ShareTextResp
import app.settings.ViewModelFactory
import app.feed.share.ShareWithStorageTaskB
import app.feed.share.DelayedFinishAction
import app.feed.share.ShareDispatchTypeFour
import app.feed.share.ShareWithStorageTaskA
import app.feed.share.PostFinishAction
import app.feed.share.PostFinishTask
import app.feed.share.ShareToPlatformA
import app.feed.share.ShareSavedSnapshotOne
import app.feed.share.ShowQrCodeAction
import app.feed.share.ShareToPlatformB
import app.feed.share.ShareSavedSnapshotTwo
import app.feed.share.ShareQrCodeGenerate
import app.feed.share.ShareViewModel
import app.feed.share.ShareFeedAction2
import app.feed.share.ShareFeedAction22
import app.feed.share.ShareDataTimelineAction
import app.feed.share.ShareFeedAction
import app.feed.share.RequestStoragePermissionAction
import app.feed.share.ShowShareDialogAction
import app.feed.share.ShowFeedShareDialogAction
import app.feed.share.ShareResultAction
import app.ui.dialog.BottomSheetDialog
import app.share.ShareHelper
import app.share.SharePic
import app.share.SharePicBitmap
import share.util.ShareUtils
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R
import javax.inject.Inject
import app.android.showToast

class ShareActivity : AppCompatActivity(), BottomSheetDialog.OnCancelListener {

    /**
     * The static fields carry a launch's inputs from start() into the new activity instance,
     * because no Intent extras are used; onCreate reads them, and onDestroy resets most of them.
     */
    companion object {
        @JvmField
        var resultCallback: ((Int) -> Any?)? = null
        @JvmField
        var feedInfo: FeedInfo? = null
        @JvmField
        var sharePicParams: SharePicBitmap? = null
        @JvmField
        var shareWebData : SharePic? = null
        @JvmField
        var secondList : List<BottomSheetDialog.DismissibleItem> = emptyList()

        /**
         * Every field is overwritten, so an omitted argument clears what an earlier launch left
         * behind; with a null context the fields are still set but no activity starts.
         */
        fun start(
            context: Context?,
            secondList: List<BottomSheetDialog.DismissibleItem> = emptyList(),
            callback: ((Int) -> Any?)? = null,
            feedInfo: FeedInfo? = null,
            sharePicParams: SharePicBitmap? = null,
            shareWebPageData : SharePic? = null
        ) {
            ShareActivity.secondList = secondList
            ShareActivity.resultCallback = callback
            ShareActivity.feedInfo = feedInfo
            ShareActivity.sharePicParams = sharePicParams
            ShareActivity.shareWebData = shareWebPageData
            context?.startActivity(Intent(context, ShareActivity::class.java))
        }

        // The share items' click actions (app.feed.share) call these with the activity.

        @JvmStatic
        fun shareFeedInfo(activity: ShareActivity, platForm: Int, feedInfo: FeedInfo){
            // The spinner shown here is dismissed by onShareFailed, shareQrCode or onResume in
            // this class.
            activity.loadingDialog.show()
            val viewModel = activity.viewModel
            viewModel.generateFeedInfo(platForm, feedInfo)
        }

        @JvmStatic
        fun shareWebPage(activity: ShareActivity, platForm: Int, webData: SharePic){
            activity.loadingDialog.show()
            val viewModel = activity.viewModel
            viewModel.shareAction(platForm, webData)
        }

        @JvmStatic
        fun hasStoragePermission(activity: ShareActivity) : Boolean {
            // Uses the compat permission check on the storage write permission instead of a direct
            // platform call.
            return ShareUtils.isPermissionGrantedCompat(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The factory is resolved lazily on first access, so it must be injected before anything reads
     * viewModel; onCreate does that first.
     */
    val viewModel by viewModels<ShareViewModel>{viewModelFactory}
    /**
     * Keyed by the four package names in onCreate; a value is true only when getPackageInfo
     * returned without throwing.
     */
    private lateinit var installedMap: HashMap<String, Boolean>
    /**
     * The secondary row of the sheet, built from secondList in onCreate and cleared in onDestroy.
     */
    private val shareItems = arrayListOf<BottomSheetDialog.BottomSheetItem>()

    /**
     * Created on the main thread with the no-argument constructor, so posts run on the main
     * looper; onDestroy removes anything still queued.
     */
    @JvmField
    val handler: Handler = Handler()

    /**
     * Set in onCreate to forward a result code to resultCallback; in the image branches it first
     * stores a captured bitmap on the share data.
     */
    @JvmField
    var shareCallback: ((Int) -> Unit)? = null
    /**
     * Invoked only after a grant for permissionRequestCode arrives in onRequestPermissionsResult.
     */
    @JvmField
    var permissionCallback: (() -> Unit)? = null
    /**
     * Matched against the request code in onRequestPermissionsResult; other codes are ignored
     * there.
     */
    val permissionRequestCode = 10086

    /**
     * Built lazily on first show or check, with JDPageLoadingLayout as its only content.
     */
    private val loadingDialog: Dialog by lazy {
        Dialog(this, R.style.ShareLoadingStyle).apply {
            setContentView(JDPageLoadingLayout(this@ShareActivity))
        }
    }

    @JvmField
    var shareFragment: PostersShareDialog? = null
    @JvmField
    var bottomSheet: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the lazy
        // viewModel or any restored fragment can need it.
        JDAppDelegate.getInstance(application).lazyService.inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_bottom)

        val packageNames = arrayOf(
            "com.tencent.mobileqq",  //qq
            "com.tencent.mm",        //wx
            "com.sina.weibo",         //微博
            "com.qzone"
        )

        // Example: if the second package is missing, getPackageInfo throws NameNotFoundException,
        // packageInfo stays null and its entry becomes false; all four keys are always present.
        installedMap = HashMap()
        for (packageName in packageNames) {
            var packageInfo : PackageInfo? = null
            try {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace();
            }

            installedMap[packageName] = packageInfo != null

        }

        // Example: an item with dismissOnClick true closes the sheet and finishes the activity,
        // then still runs its own onClick; with false, only onClick runs.
        for (item in secondList) {
            shareItems.add(
                BottomSheetDialog.BottomSheetItem(
                    item.text,
                    item.iconRes,
                    item.textColor,
                    onClick = {
                        if (item.dismissOnClick) {
                            bottomSheet?.dismiss()
                            finish()
                        }
                        item.onClick?.invoke()
                    }
                )
            )
        }

        // With none of the three inputs set there is nothing to share, so the activity closes.
        if (feedInfo == null && sharePicParams == null && shareWebData == null){
            finish()
        }
        //feed分享
        feedInfo?.let { feedInfo ->
            shareCallback = { code -> resultCallback?.invoke(code) }

            val list = arrayListOf<BottomSheetDialog.BottomSheetItem>()
            if (installedMap.containsKey("com.tencent.mm") && installedMap["com.tencent.mm"]!!){
                list.add(BottomSheetDialog.BottomSheetItem("微信好友", R.drawable.share_icon_weixin, -1, ShareToPlatformA(this, feedInfo))) //微信好友
                list.add(BottomSheetDialog.BottomSheetItem("朋友圈", R.drawable.share_icon_moments, -1, ShareToPlatformB(this, feedInfo)))//微信朋友圈
            }

            if (installedMap.containsKey("com.tencent.mobileqq") && installedMap["com.tencent.mobileqq"]!!){
                list.add(BottomSheetDialog.BottomSheetItem("QQ好友", R.drawable.share_icon_qq, -1, ShowShareDialogAction(this,feedInfo)))
            }

            // This entry needs either of two packages, so with only the fourth listed package
            // installed it still appears while the entry above does not.
            if ((installedMap.containsKey("com.tencent.mobileqq") && installedMap["com.tencent.mobileqq"]!!) || (installedMap.containsKey("com.qzone") && installedMap["com.qzone"]!!)){
                list.add(BottomSheetDialog.BottomSheetItem("QQ空间", R.drawable.share_icon_qzone, -1, ShareFeedAction(this,feedInfo)))
            }

            if ((installedMap.containsKey("com.sina.weibo") && installedMap["com.sina.weibo"]!!) || (installedMap.containsKey("com.qzone") && installedMap["com.qzone"]!!)){
                list.add(BottomSheetDialog.BottomSheetItem("微博", R.drawable.share_icon_weibo, -1, ShowFeedShareDialogAction(this,feedInfo)))
            }

            // The tag given here is reused by onNewIntent to show the same sheet again.
            bottomSheet = BottomSheetDialog.create(list, shareItems,
                this, 19,
                "", PostFinishAction(this)).apply{
                show(this@ShareActivity.supportFragmentManager, "mJDBottomSheet")
            }
            // Each share response from the view model becomes an outgoing link share via
            // sharePreview. If both feedInfo and sharePicParams are set, this observer and the one
            // in the image branch are both registered.
            viewModel.shareResultLiveData.observe(this) { feedInfo ->
                sharePreview(this, feedInfo)
            }
        }


        //web分享
        sharePicParams?.let { data ->
            val callback = data.callbacks ?: createShareCallbacks()

            data.callbacks = callback

            // Mode 0 is used for a feed poster with extra data and mode 1 for web data; with no
            // web data and no extra, shareFragment stays null.
            if(shareWebData == null){
                if (data.extra != null) {
                    shareFragment = PostersShareDialog.newInstance(data, 0)

                }
            }
            else{
                shareFragment = PostersShareDialog.newInstance(data, 1)
            }

            // Captured now so the lambda below forwards to the callback given for this launch.
            val origCallback = resultCallback

            shareFragment?.showSafelyByClassName(supportFragmentManager)

            // The bitmap is captured from the poster dialog at result time, so the share data
            // holds what was on screen when the share finished.
            shareCallback = {
                data.bitmap = shareFragment?.captureBitmap()
                origCallback?.invoke(it)
            }
            if(shareWebData == null) {
                //feed落地页
                val list = arrayListOf<BottomSheetDialog.BottomSheetItem>()
                var data1 = data.extra as FeedInfo
                if (installedMap.containsKey("com.tencent.mm") && installedMap["com.tencent.mm"]!!){
                    list.add(BottomSheetDialog.BottomSheetItem("微信好友", R.drawable.share_icon_weixin, -1, ShareWithStorageTaskA(this,data1))) //微信好友
                    list.add(BottomSheetDialog.BottomSheetItem("朋友圈", R.drawable.share_icon_moments, -1, ShareWithStorageTaskB(this,data1)))//微信朋友圈
                }
                if (installedMap.containsKey("com.tencent.mobileqq") && installedMap["com.tencent.mobileqq"]!!){
                    list.add(BottomSheetDialog.BottomSheetItem("QQ好友", R.drawable.share_icon_qq, -1, ShareFeedAction2(this,data1)))
                }
                if ((installedMap.containsKey("com.tencent.mobileqq") && installedMap["com.tencent.mobileqq"]!!) || (installedMap.containsKey("com.qzone") && installedMap["com.qzone"]!!)){
                    list.add(BottomSheetDialog.BottomSheetItem("QQ空间", R.drawable.share_icon_qzone, -1, ShareFeedAction22(this,data1)))
                }
                if ((installedMap.containsKey("com.sina.weibo") && installedMap["com.sina.weibo"]!!) || (installedMap.containsKey("com.qzone") && installedMap["com.qzone"]!!)){
                    list.add(BottomSheetDialog.BottomSheetItem("微博", R.drawable.share_icon_weibo, -1, ShareDispatchTypeFour(this,data1)))
                }
                // The save entry is added whatever is installed, so the sheet is never empty in
                // this branch.
                list.add(BottomSheetDialog.BottomSheetItem("保存图片", R.drawable.share_download, -1, ShowQrCodeAction(this)))

                bottomSheet = BottomSheetDialog.create(list, shareItems,
                    this, 59,
                    "", DelayedFinishAction(this)).apply{
                    show(this@ShareActivity.supportFragmentManager, "mJDBottomSheet")
                }
            }
            else{
                val list = arrayListOf<BottomSheetDialog.BottomSheetItem>()
                if (installedMap.containsKey("com.tencent.mm") && installedMap["com.tencent.mm"]!!){
                    list.add(BottomSheetDialog.BottomSheetItem("微信好友", R.drawable.share_icon_weixin, -1, RequestStoragePermissionAction(this))) //微信好友
                    list.add(BottomSheetDialog.BottomSheetItem("朋友圈", R.drawable.share_icon_moments, -1, ShareDataTimelineAction(this)))//微信朋友圈
                }

                if (installedMap.containsKey("com.tencent.mobileqq") && installedMap["com.tencent.mobileqq"]!!){
                    list.add(BottomSheetDialog.BottomSheetItem("QQ好友", R.drawable.share_icon_qq, -1, ShareSavedSnapshotOne(this)))
                }

                if ((installedMap.containsKey("com.tencent.mobileqq") && installedMap["com.tencent.mobileqq"]!!) || (installedMap.containsKey("com.qzone") && installedMap["com.qzone"]!!)){
                    list.add(BottomSheetDialog.BottomSheetItem("QQ空间", R.drawable.share_icon_qzone, -1, ShareSavedSnapshotTwo(this)))
                }

                if ((installedMap.containsKey("com.sina.weibo") && installedMap["com.sina.weibo"]!!) || (installedMap.containsKey("com.qzone") && installedMap["com.qzone"]!!)){
                    list.add(BottomSheetDialog.BottomSheetItem("微博", R.drawable.share_icon_weibo, -1, ShareResultAction(this)))
                }
                list.add(BottomSheetDialog.BottomSheetItem("保存图片", R.drawable.share_download, -1, ShareQrCodeGenerate(this)))

                bottomSheet = BottomSheetDialog.create(list, shareItems,
                    this, 59,
                    "", PostFinishTask(this)).apply{
                    show(this@ShareActivity.supportFragmentManager, "mJDBottomSheet")
                }}
            // Responses here go to shareQrCode, which sends the captured poster image instead of a
            // link.
            viewModel.shareResultLiveData.observe(this) {shareTextResp ->
                shareQrCode(this, shareTextResp)
            }
        }

        // Registered in every launch; any value posted here dismisses the spinner and shows a
        // toast.
        viewModel.savedPathLiveData.observe(this) {
            onShareFailed(this, it)
        }
    }

    // Success, cancel and failure each toast and close the sheet; there is no start callback
    // (mask 8).
    private fun createShareCallbacks() = ShareHelper.ShareCallbacks(
        {
            showToast("")
            // Dismissal is posted instead of run inline, so it happens after the share callback
            // returns; onDestroy drops posts that are still pending.
            handler.post {
                bottomSheet?.dismiss()
            }
        },
        {
            showToast("")
            handler.post {
                bottomSheet?.dismiss()
            }
        },
        { _: Throwable ->
            showToast("")
            handler.post {
                bottomSheet?.dismiss()
            }
        },
        null, 8
    )

    /**
     * Cancelling the sheet also ends the activity, so nothing stays on screen behind it.
     */
    override fun onCancel() {
        bottomSheet?.dismiss()
        finish()
    }

    /**
     * Resetting the static fields drops the references the companion would otherwise hold to
     * callbacks and share data after this instance is gone.
     */
    override fun onDestroy() {
        resultCallback = null
        secondList = emptyList()
        feedInfo = null
        sharePicParams = null
        shareItems.clear()
        // Passing null removes every pending post, including sheet dismissals queued by the share
        // callbacks.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A relaunch into the existing instance shows the stored sheet again under the same tag.
        bottomSheet?.show(this@ShareActivity.supportFragmentManager, "mJDBottomSheet")
    }

    private fun onShareFailed(activity: ShareActivity, reason: String) {
        activity.loadingDialog.dismiss()
        activity.showToast("")
    }

    private fun sharePreview(activity: ShareActivity, shareTextResp: ShareTextResp) {
        // Example: for sharePlatform 0 or 1 the description is sent empty; for 2 or any other
        // value the response's description is used.
        val description = when (shareTextResp.sharePlatform) {
            0, 1 -> ""
            else -> shareTextResp.description
        }
        // Builds a link share with fresh callbacks, passing the response's short URL, image URL,
        // title and description through to ShareHelper.
        ShareHelper.shareToPlatform(activity, shareTextResp.sharePlatform, SharePic(
                activity.createShareCallbacks(),
                shareTextResp.shortUrl,
                shareTextResp.imageUrl,
                shareTextResp.title,
                null,
                description,
                0
            )
        )
    }
    private fun shareQrCode(activity: ShareActivity, shareTextResp: ShareTextResp){
        // The spinner is dismissed first, so it closes even when the method returns early below.
        activity.loadingDialog.dismiss()
        val fragment = activity.shareFragment
        // Only an existing dialog with no ready bitmap stops the share; when shareFragment is null
        // the share proceeds with a null bitmap.
        if (fragment != null && !fragment.bitmapReady) {
            activity.showToast("\u5206\u4eab\u4e8c\u7ef4\u7801\u751f\u6210\u5931\u8d25")
            return
        }
        // The bitmap is captured from the dialog at this point and sent as an image share with the
        // response's text fields.
        ShareHelper.shareImage(activity, shareTextResp.sharePlatform, SharePicBitmap(
                activity.createShareCallbacks(),
                shareTextResp.shortUrl,
                shareTextResp.imageUrl,
                activity.shareFragment?.captureBitmap(),
                shareTextResp.title,
                null,
                shareTextResp.description,
                false,
                null,
                0
            )
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty result array, which can come from a cancelled request, counts as a denial
            // and shows PermissionDialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback?.invoke()
            } else {
                val dialog = PermissionDialog.Companion.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE, null, null)
                dialog.show(supportFragmentManager, "PermissionDialog")
            }
        }
    }

    override fun onResume() {
        // Returning to this activity, for example from a share target, closes any spinner still
        // showing.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        super.onResume()
    }
}
