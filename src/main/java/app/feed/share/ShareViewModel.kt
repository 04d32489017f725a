/*
 * Runs share work for the share screen. generateFeedInfo and shareAction start share coroutines in
 * viewModelScope, so clearing the view model cancels them. Each coroutine gets the view model
 * itself so it can post to the two LiveData fields, and gets an empty platform name when
 * ShareHelper has none. savePic writes a bitmap to a PNG file and then adds it to the album.
 */
package app.feed.share

import android.graphics.Bitmap
import java.io.File
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.share.api.ShareApi
import app.share.SharePic
import app.share.ShareHelper
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import app.helper.saveBitmap
import app.helper.saveToAlbumAsync
import app.clip.config.MediaFileHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareViewModel(val shareApi: ShareApi, private val mStorageManager: MediaFileHelper) : ViewModel() {

    val shareResultLiveData = MutableLiveData<ShareApi.ShareTextResp>()

    val savedPathLiveData = MutableLiveData<String>()

    // Fetches the feed's share text and short link for the platform; the result or the error
    // arrives on shareResultLiveData or savedPathLiveData.
    fun generateFeedInfo(platform: Int, feedInfo: FeedInfo) {
        viewModelScope.launch {
            ShareFeedInfoCoroutine(platform, this@ShareViewModel, ShareHelper.platformName(platform) ?: "", feedInfo).perform()
        }
    }

    // Shortens a web page's link for the platform, the same way.
    fun shareAction(platform: Int, webData: SharePic) {
        viewModelScope.launch {
            ShareH5Coroutine(platform, webData, ShareHelper.platformName(platform) ?: "", this@ShareViewModel).perform()
        }
    }

    // 保存图片
    fun savePic(bitmap: Bitmap) {
        // GlobalScope is not tied to the view model, so a save already started continues after the
        // screen is gone.
        GlobalScope.launch {
            val storageId = 3

            val fileDirInfo = mStorageManager.getFileById(storageId)
            // The current time in milliseconds makes each file name distinct between saves.
            val fileName = "JD_COVER_${System.currentTimeMillis()}"
            val filePath = mStorageManager.getMediaPathFor(fileDirInfo,
                    fileName,
                    MediaFileHelper.MediaType.PNG)

            // The file is added to the album only when saveBitmap returns true; a failed save is
            // dropped without notice.
            if (saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG)) File(filePath).saveToAlbumAsync("image/png", false)
        }
    }
}
