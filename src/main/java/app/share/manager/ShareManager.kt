/*
 * Builds the share menus for a feed, asks for the feed to be made public before sharing, throttles
 * share-count updates and turns a saved poster image back into a feed. Menu entries carry action
 * objects made from the FeedInfo, the tracking strings and an onShareResult callback. They are
 * shown in a BottomSheetDialog when the feed is unshareable and through ShareActivity otherwise.
 * Share records live in h5SharePicDao: decodeShareLink reads the poster's QR code, resolves it and
 * checks canShare, then fetches the feed, and only then does recordShare mark the record read.
 * getInstance hands out one shared manager.
 */
package app.share.manager

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import androidx.fragment.app.FragmentManager
import app.analytics.PingbackReporter
import app.chat.net.wrap
import app.draft.db.H5SharePic
import app.draft.db.H5SharePicDao
import app.feed.repo.FeedApi
import app.feed.share.api.ShareApi
import app.fry.AppHolder
import app.fry.JDAppDelegate
import app.helper.decodeBitmapFromUri
import app.helper.decodeQrCode
import app.helper.parseShareInfo
import app.passport.bridge.PassportManager
import app.ui.dialog.BottomSheetDialog
import app.ui.dialog.ConfirmDialog
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.ui.ShareActivity
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareManager {
    // 防重复点击
    private var lastClickTime: Long = -1
    /**
     * None of the three services is assigned in this class. Reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareService: ShareApi
    lateinit var h5SharePicDao: H5SharePicDao
    lateinit var feedService: FeedApi

    init {
        // Runs at construction, so the inject call happens before any method can read the lateinit
        // services.
        JDAppDelegate.getInjector(AppHolder.getApplication()).getComponent().inject(this)
    }

    /**
     * The feed id, uid and fingerprint reach the query as toString text, so a null becomes the
     * text "null". With no match, one new H5SharePic row is inserted. Otherwise every matching
     * row, duplicates included, gets readed = 1 and is updated.
     */
    fun recordShare(shareInfo: ShareInfo) {
        var result = h5SharePicDao.queryByFeedUidFingerPrint(
                shareInfo.feedId.toString(),
                shareInfo.uid.toString(),
                shareInfo.fingerPrint.toString()
        )
        if (result.isEmpty()) {
            h5SharePicDao.insert(
                    H5SharePic(0L, shareInfo.feedId, shareInfo.uid, shareInfo.fingerPrint, 0L, 1)
            )
        }
        // After the insert branch, result is still the empty list, so this loop does nothing.
        for (item in result) {
            item.readed = 1
            h5SharePicDao.update(item)
        }
    }

    // true when the share was already read, or was saved on this device less than two days ago
    fun canShare(shareInfo: ShareInfo): Boolean {
        // A link without a feed id or fingerprint counts as shareable without touching the
        // database, so decodeShareLink returns null for it.
        if (shareInfo.feedId == null || shareInfo.fingerPrint == null) {
            return true
        }
        var result = h5SharePicDao.queryByFeedUidFingerPrint(
                shareInfo.feedId.toString(),
                shareInfo.uid.toString(),
                shareInfo.fingerPrint.toString()
        )
        // No stored record gives false, and false is the only result for which decodeShareLink
        // goes on to fetch the feed.
        if (result.isEmpty()) {
            return false
        }
        // Rows are checked in query order, and the first row that is read, or that matches this
        // device's fingerprint and is still fresh, decides the result.
        for (item in result) {
            if (item.readed > 0) {
                return true
            }
            if (item.fingerPrint == PassportManager.getFingerprint()) {
                // Two days is 172,800,000 ms. A row saved at 1,000,000 stays fresh until the clock
                // reaches 173,800,000.
                if (System.currentTimeMillis() < item.saveTime + DateUtils.DAY_IN_MILLIS * 2) {
                    return true
                }
            }
        }
        return false
    }

    // Reads the share QR code from the poster image and loads the shared feed
    suspend fun decodeShareLink(uri: Uri?, activity: Activity): FeedInfo? {
        // This shadows the nullable parameter, so a null uri returns null before any decoding
        // starts.
        val uri = uri ?: return null
        // Reading, cropping, decoding and the wrapped calls all sit in this try. Any exception is
        // printed and the method returns null.
        try {
            val contentResolver = activity.getContentResolver()
            val wholeBitmap = decodeBitmapFromUri(contentResolver, uri)
            var qrCode: String? = null
            if (wholeBitmap != null) {
                // Crops the region where the QR code is read: 6% in from the left and 79% down,
                // 18% wide and 14% high. For a 1000×2000 bitmap that is x 60, y 1580, width 180,
                // height 280, ending at x 240 and y 1860.
                val targetBitmap = Bitmap.createBitmap(wholeBitmap,
                        (wholeBitmap.width * 0.06).toInt(),
                        (wholeBitmap.height * 0.79).toInt(),
                        (wholeBitmap.width * 0.18).toInt(),
                        (wholeBitmap.height * 0.14).toInt())
                // A failed decode leaves the text "null", which never contains the short-link
                // prefix, so control falls through to return null. qrCode stays null only when no
                // bitmap was decoded.
                qrCode = decodeQrCode(targetBitmap) ?: "null"
            }
            if (qrCode != null && qrCode.contains("https://short.example/")) {
                val resolveShareLink = wrap { ResolveShareLink(this@ShareManager, qrCode) }
                var shareInfo: ShareInfo? = null
                // If resolving fails, shareInfo stays null and the method returns null. Otherwise
                // the long URL is parsed against the share page prefix.
                if (resolveShareLink.isSuccess()) {
                    val longUrl = resolveShareLink.data?.longUrl
                    shareInfo = parseShareInfo(longUrl, "https://share.example/#/index?")
                }

                if (shareInfo != null) {
                    // A true canShare (already read, fresh on this device, or missing ids) ends
                    // here with null, so only shares without such a record fetch a feed.
                    if (canShare(shareInfo)) {
                        return null
                    }
                    val feedId = shareInfo.feedId ?: return null
                    // The record is written only after a successful fetch. On failure,
                    // fetchFeed.data is returned as it is and nothing is stored.
                    val fetchFeed = wrap { FetchFeed(this@ShareManager, feedId) }
                    if (fetchFeed.isSuccess()) {
                        recordShare(shareInfo)
                    }
                    return fetchFeed.data
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // showBottomShareMenu
    fun showBottomShareMenu(
            bottomItems: ArrayList<BottomSheetDialog.DismissibleItem>,
            item: FeedInfo,
            context: Activity,
            fragmentManager: FragmentManager,
            position: String = "",
            block: String = "feed",
            before: ((ArrayList<BottomSheetDialog.DismissibleItem>) -> Unit)? = null,
            show: ((ArrayList<BottomSheetDialog.DismissibleItem>) -> Unit)? = null,
            onShareResult: ((Int) -> Boolean)?
    ) {
        // Label ids are joined with ", ", and the argument is null when labelList is null.
        PingbackReporter.sendBlockShow("allshare", block, position, "share", "share", item.feedContent.feedId.toString(), item.labelList?.joinToString { it.id.toString() })
        // This one ShareTypeAction wraps onShareResult. Every entry and ShareActivity use it, so
        // they all report with the same block and position.
        val action = ShareTypeAction(block, position, item, this, onShareResult)
        // before runs first, so items it adds come ahead of the privacy toggle and the share
        // entries.
        before?.invoke(bottomItems)
        // 设为公开或私密
        if (item.ugcType != 1) {
            // Feeds with ugcType 1 get no privacy entry. For the others, isPrivacyZero selects the
            // private entry and anything else selects the public one.
            if (item.isPrivacyZero()) {
                val menuItem = BottomSheetDialog.DismissibleItem("设为私密", R.drawable.moremenus_private, action = SetPrivateAction(this, item, block, position, action))
                bottomItems.add(menuItem)
            } else {
                val menuItem = BottomSheetDialog.DismissibleItem("设为公开", R.drawable.moremenus_public, action = SetPublicAction(this, item, block, position, action))
                bottomItems.add(menuItem)
            }
        }
        // An unshareable feed shows only the caller's items plus the privacy toggle in a bottom
        // sheet. The share entries are added only in the shareable branch.
        if (!item.shareable) {
            show?.invoke(bottomItems)
            BottomSheetDialog.create(items = bottomItems).show(fragmentManager, "mJDBottomSheet")
        } else {
            // 保存相册
            val saveToAlbumAction = ShowPublicPromptAction(action, this, item, fragmentManager, context)
            // Greyed out and disabled when the watermarked download url is null or empty.
            val menuItem = BottomSheetDialog.DismissibleItem("保存至相册",
                    if (!TextUtils.isEmpty(item.feedContent.cdnUrlWithWatermark)) R.drawable.share_download else R.drawable.share_download_disabled,
                    if (!TextUtils.isEmpty(item.feedContent.cdnUrlWithWatermark)) Color.WHITE else 0x42FFFFFF,
                    !TextUtils.isEmpty(item.feedContent.cdnUrlWithWatermark), action = saveToAlbumAction)
            bottomItems.add(menuItem)
            // 海报
            bottomItems.add(BottomSheetDialog.DismissibleItem("海报", R.drawable.share_codeposter,
                    action = SharePosterAction(block, position, item, action, this, fragmentManager, context)))
            // 复制链接
            bottomItems.add(BottomSheetDialog.DismissibleItem("复制链接", R.drawable.share_link,
                    action = SharePosterCopyLinkAction(action, block, position, item, this, fragmentManager, context)))
            // show runs after every entry is added, so it sees, and can change, the final list
            // that ShareActivity receives.
            show?.invoke(bottomItems)
            // ShareActivity gets IntBooleanAdapter(action) as its result callback, not the action
            // itself.
            ShareActivity.start(context, bottomItems, IntBooleanAdapter(action), item)
        }
    }

    /**
     * Unlike showBottomShareMenu, the lists are built here with no before/show hooks and no
     * privacy toggle. s2–s4 and rpage go both to the pingback and to each action.
     */
    fun showShareSheet(
            item: FeedInfo,
            context: Activity,
            fragmentManager: FragmentManager,
            position: String = "",
            s2: String = "",
            s3: String = "",
            s4: String = "",
            block: String = "feed",
            rpage: String = "allshare",
            onShareResult: ((Int) -> Boolean)?
    ) {
        PingbackReporter.sendBlockShow(rpage, block, position, "share", "share", item.feedContent.feedId.toString(), item.labelList?.joinToString { it.id.toString() }, s2, s3, s4)
        // ShareTrackAction wraps onShareResult. The save gate, the poster entry, the copy-link
        // entry and ShareActivity's callback all use it, but the report entries do not.
        val shareAction = ShareTrackAction(this, item, onShareResult, rpage, block, position, s2, s3, s4)
        // An unshareable feed gets only a report entry built on ShareReportAction. A shareable
        // feed's report entry uses ReportFeedAction instead.
        if (!item.shareable) {
            val shareLongClickList = listOf(
                    BottomSheetDialog.DismissibleItem("举报", R.drawable.moremenus_report,
                            action = ShareReportAction(item, rpage, block, position, s2, s3, s4, context)
                    )
            )
            BottomSheetDialog.create(items = shareLongClickList).show(fragmentManager, "mJDBottomSheet")
        } else {
            val shareLongClickList = listOf(
                    // 举报
                    BottomSheetDialog.DismissibleItem("举报", R.drawable.moremenus_report,
                            action = ReportFeedAction(item, rpage, block, position, s2, s3, s4, context)
                    ),
                    // 保存相册
                    BottomSheetDialog.DismissibleItem("保存至相册",
                            if (!TextUtils.isEmpty(item.feedContent.cdnUrlWithWatermark)) R.drawable.share_download else R.drawable.share_download_disabled,
                            if (!TextUtils.isEmpty(item.feedContent.cdnUrlWithWatermark)) Color.WHITE else 0x42FFFFFF,
                            !TextUtils.isEmpty(item.feedContent.cdnUrlWithWatermark),
                            DownloadGateAction(shareAction, item, context, fragmentManager)),
                    // 海报
                    BottomSheetDialog.DismissibleItem("海报", R.drawable.share_codeposter,
                            action = ShareActivityAction(item, rpage, block, position, s2, s3, s4, context, shareAction)),
                    // 复制链接
                    BottomSheetDialog.DismissibleItem("复制链接", R.drawable.share_link,
                            action = CopyLinkWithCallbackAction(shareAction, item, context, this)
                    )
            )
            ShareActivity.start(context, shareLongClickList, shareAction, item)
        }
    }

    /**
     * Only a feed for which isPrivacyZero is false gets the dialog. For other feeds confirm runs
     * at once, and a null confirm then does nothing. The dialog's negative button wraps cancel in
     * DialogDismissListener, and the positive button hands feedInfo and confirm to
     * ShareAfterConfirmAction.
     */
    fun showMakePublicDialog(feedInfo: FeedInfo, confirm: (() -> Unit)? = null, fragmentManager: FragmentManager, title: String = "需要公开视频才能分享，是否公开？", cancel: (() -> Unit)? = null) {
        if (!feedInfo.isPrivacyZero()) {
            ConfirmDialog.Factory.`create$default`(ConfirmDialog.factory, title, null, null, "取消", DialogDismissListener(cancel), "公开", ShareAfterConfirmAction(this, feedInfo, confirm), 0, false, false, R.drawable.bg_simple_btn, false, 0xB86)
                    .showSafelyByClassName(fragmentManager)
        }else{
            confirm?.invoke()
        }
    }

    /**
     * Drops calls that come less than 500 ms after the last accepted one. lastClickTime starts at
     * -1, so the first call always passes. For calls at 1,000, 1,300 and 1,500 ms, the first is
     * taken, the second is dropped (300 ms later) and the third is taken (500 ms later).
     */
    fun launchThrottled(newSharedCount: Long, callback: ((Int) -> Boolean)?) {
        val sec = System.currentTimeMillis()
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            lastClickTime = sec
            // IncreaseShareCount runs on the IO dispatcher in GlobalScope, so it is not tied to
            // any screen's lifecycle. It receives the launched coroutine's scope.
            GlobalScope.launch(Dispatchers.IO) { IncreaseShareCount(this@ShareManager, newSharedCount, callback).invokeSuspend(this) }
        }
    }

    // 检测分享状态
    fun launchShareCheck(feed: FeedInfo, share: () -> Unit) {
        // UpdatePrivacy runs on the IO dispatcher in GlobalScope. Whether share is called, and on
        // which thread, is left to that action.
        GlobalScope.launch(Dispatchers.IO) { UpdatePrivacy(feed, this@ShareManager, share)() }
    }

    /**
     * Takes the most recently modified row of the external images collection. The row's MIME type
     * picks the base uri (images, video, or external files), and the row id is appended, so id 42
     * ends in "/42". Returns null when there is no cursor or no rows. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing, and use closes the cursor on every path.
     */
    fun getLatestMediaUri(context: Context): Uri? {
        val selection = null
        val selectionArgs = null
        val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        // Query the MediaStore
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = context.contentResolver.query(collection, null, selection, selectionArgs, sortOrder)
        cursor?.use {
            if (it.moveToFirst()) {
                val mimeTypeColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                val mimeType = it.getString(mimeTypeColumn)
                val idColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val id = it.getLong(idColumn)
                val contentUri = when {
                    Item.isImageMimeType(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    Item.isVideoMimeType(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                return ContentUris.withAppendedId(contentUri, id)
            }
        }
        return null
    }

    companion object {
        private var instance: ShareManager? = null
        /**
         * Creates the manager on the first call and returns the same instance after that.
         */
        fun getInstance(): ShareManager {
            if (instance == null) {
                instance = ShareManager()
            }
            return instance!!
        }

        // The static forms the Java actions and openers call, with the manager first and, where
        // they end in a mask, Kotlin's default-argument bits (bit n: parameter n takes its default).
        @JvmStatic
        fun launchShareCheck(manager: ShareManager, feed: FeedInfo, share: () -> Unit) = manager.launchShareCheck(feed, share)

        @JvmStatic
        fun launchThrottled(manager: ShareManager, newSharedCount: Long, callback: ((Int) -> Boolean)?) =
                manager.launchThrottled(newSharedCount, callback)

        /**
         * feedInfo counts as parameter 0, so bit 8 is title. Mask 8 uses the default title and
         * still passes cancel. With the bit clear, title must be non-null or !! throws
         * NullPointerException.
         */
        @JvmStatic
        fun showMakePublicDialog(manager: ShareManager, feedInfo: FeedInfo, confirm: (() -> Unit)?, fragmentManager: FragmentManager,
                                 title: String?, cancel: (() -> Unit)?, mask: Int) =
                if (mask and 8 != 0) manager.showMakePublicDialog(feedInfo, confirm, fragmentManager, cancel = cancel)
                else manager.showMakePublicDialog(feedInfo, confirm, fragmentManager, title!!, cancel)

        /**
         * Bits 8, 16, 32 and 64 give position, s2, s3 and s4 an empty default, bit 128 gives block
         * "feed" and bit 256 gives rpage "allshare". For example, mask 24 empties position and s2,
         * and the other four strings must then be non-null.
         */
        @JvmStatic
        fun showShareSheet(manager: ShareManager, item: FeedInfo, context: Activity, fragmentManager: FragmentManager,
                           position: String?, s2: String?, s3: String?, s4: String?, block: String?, rpage: String?,
                           onShareResult: ((Int) -> Boolean)?, mask: Int) =
                manager.showShareSheet(item, context, fragmentManager,
                        if (mask and 8 != 0) "" else position!!,
                        if (mask and 16 != 0) "" else s2!!,
                        if (mask and 32 != 0) "" else s3!!,
                        if (mask and 64 != 0) "" else s4!!,
                        if (mask and 128 != 0) "feed" else block!!,
                        if (mask and 256 != 0) "allshare" else rpage!!,
                        onShareResult)

        /**
         * Under the JVM name showShareSheet$default, this forwards every argument, mask included,
         * to the method above.
         */
        @JvmStatic
        @JvmName("showShareSheet\$default")
        fun showShareSheetDefault(manager: ShareManager, item: FeedInfo, context: Activity, fragmentManager: FragmentManager,
                                  position: String?, s2: String?, s3: String?, s4: String?, block: String?, rpage: String?,
                                  onShareResult: ((Int) -> Boolean)?, mask: Int) =
                showShareSheet(manager, item, context, fragmentManager, position, s2, s3, s4, block, rpage, onShareResult, mask)

        /**
         * bottomItems counts as parameter 0, so bit 16 is position (default empty) and bit 32 is
         * block (default "feed"). before, show and onShareResult pass through whatever the mask.
         */
        @JvmStatic
        fun showBottomShareMenu(manager: ShareManager, bottomItems: ArrayList<BottomSheetDialog.DismissibleItem>, item: FeedInfo,
                                context: Activity, fragmentManager: FragmentManager, position: String?, block: String?,
                                before: ((ArrayList<BottomSheetDialog.DismissibleItem>) -> Unit)?,
                                show: ((ArrayList<BottomSheetDialog.DismissibleItem>) -> Unit)?,
                                onShareResult: ((Int) -> Boolean)?, mask: Int) =
                manager.showBottomShareMenu(bottomItems, item, context, fragmentManager,
                        if (mask and 16 != 0) "" else position!!,
                        if (mask and 32 != 0) "feed" else block!!,
                        before, show, onShareResult)

        /**
         * Under the JVM name showBottomShareMenu$default, this forwards every argument unchanged
         * to the method above.
         */
        @JvmStatic
        @JvmName("showBottomShareMenu\$default")
        fun showBottomShareMenuDefault(manager: ShareManager, bottomItems: ArrayList<BottomSheetDialog.DismissibleItem>, item: FeedInfo,
                                       context: Activity, fragmentManager: FragmentManager, position: String?, block: String?,
                                       before: ((ArrayList<BottomSheetDialog.DismissibleItem>) -> Unit)?,
                                       show: ((ArrayList<BottomSheetDialog.DismissibleItem>) -> Unit)?,
                                       onShareResult: ((Int) -> Boolean)?, mask: Int) =
                showBottomShareMenu(manager, bottomItems, item, context, fragmentManager, position, block, before, show, onShareResult, mask)
    }
}
