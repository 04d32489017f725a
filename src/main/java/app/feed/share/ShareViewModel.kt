package app.feed.share

import android.graphics.Bitmap
import java.io.File
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feed.share.api.ShareApi
import app.helper.saveBitmap
import app.helper.saveToAlbumAsync
import app.clip.config.MediaFileHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareViewModel(val shareApi: ShareApi, private val mStorageManager: MediaFileHelper) : ViewModel() {

    val shareResultLiveData = MutableLiveData<ShareApi.ShareTextResp>()

    val savedPathLiveData = MutableLiveData<String>()

    // 保存图片
    fun savePic(bitmap: Bitmap) {
        // On GlobalScope the save is not cancelled when this ViewModel is cleared, and the bitmap
        // is held until the save finishes.
        GlobalScope.launch {
            val storageId = 3

            val fileDirInfo = mStorageManager.getFileById(storageId)
            // Two saves in the same millisecond produce the same name.
            val fileName = "JD_COVER_${System.currentTimeMillis()}"
            val filePath = mStorageManager.getMediaPathFor(fileDirInfo,
                    fileName,
                    MediaFileHelper.MediaType.PNG)

            if (saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG)) File(filePath).saveToAlbumAsync("image/png", false)
        }
    }
}
