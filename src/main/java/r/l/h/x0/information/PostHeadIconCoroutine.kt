/*
 * Uploads a bitmap as the user's new avatar. The bitmap is saved as a PNG under a timestamped name
 * and sent as multipart form data. On success, the returned icon is stored in info and handed to
 * the view model's updateUserInfo. A failure at either the save or the upload step sets
 * errorMessage to the same upload-failure text.
 */
package r.l.h.x0.information

import android.graphics.Bitmap
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.helper.saveBitmap
import com.iqiyi.fry.user.information.widget.model.UserInfo2
import app.repository.user.ImageUploadErrorFactoryCopy
import app.repository.user.PostHeadIconSuspend
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 修改头像
 */
class PostHeadIconCoroutine(
    private val viewModel: InfoEditViewModel,
    private val bitmap: Bitmap?,
    private val info: UserInfo2
) {

    suspend fun invokeSuspend() {

        val file = viewModel.mStorageManager.getFileById(3)
        // Appending the current millisecond time gives each save its own file name.
        val pictureName = "JD_COVER_${System.currentTimeMillis()}"
        val filePath = viewModel.mStorageManager.getMediaPathFor(file, pictureName, MediaFileHelper.MediaType.PNG)
        // A null bitmap and a failed save both fall into run, which reports the failure and
        // returns before any request is built.
        val uploadFile = bitmap?.let { if (saveBitmap(it, filePath, Bitmap.CompressFormat.PNG)) java.io.File(filePath) else null }
            ?: run {
                viewModel.errorMessage.setValue("图片上传失败")
                return
            }
        val requestBody = uploadFile!!.asRequestBody("image/png".toMediaTypeOrNull())
        // The part is sent under the form field file_data and carries the saved file's own name.
        val body = MultipartBody.Part.createFormData("file_data", uploadFile!!.name, requestBody)
        val result = wrap(ImageUploadErrorFactoryCopy.instance) { PostHeadIconSuspend(viewModel.userRepository, body)() }
        if (result.status == LoadStatus.SUCCESS) {
            info.icon = result.data
            // updateUserInfo starts its own coroutine, so the profile save reports through
            // successSignal or errorMessage rather than here.
            viewModel.updateUserInfo(info)

        }
        // A status that is neither SUCCESS nor ERROR leaves both info and the view model
        // untouched.
        if (result.status == LoadStatus.ERROR) {
            viewModel.errorMessage.setValue("图片上传失败")
        }
    }

}
