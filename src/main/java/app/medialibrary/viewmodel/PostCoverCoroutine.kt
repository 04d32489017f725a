/*
 * Saves the bitmap as a timestamped PNG in media storage, uploads it as a multipart part named
 * file_data, and posts the returned URL to statusTextEvent. A null bitmap or a failed save posts
 * the failure message to verifyMessageEvent and returns before any request.
 */
package app.medialibrary.viewmodel

import android.graphics.Bitmap
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.helper.saveBitmap
import java.io.File
import app.repository.user.ImageUploadErrorFactory
import app.repository.user.PostCoverSuspend
import app.user.model.ImageUpload
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun MediaLibrariesManagementViewModel.postCoverCoroutine(bitmap: Bitmap?) {
	val mediaPath = storageManager.getMediaPathFor(
		storageManager.getFileById(3),
		"JD_COVER_" + System.currentTimeMillis(),
		MediaFileHelper.MediaType.PNG
	)
	val file = bitmap?.let { if (saveBitmap(it, mediaPath, Bitmap.CompressFormat.PNG)) File(mediaPath) else null }
		?: run {
			verifyMessageEvent.postValue("图片上传失败")
			return
		}
	val requestFile: RequestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
	val body: MultipartBody.Part = MultipartBody.Part.createFormData(
		"file_data",
		file.name,
		requestFile
	)
	val request = wrap(ImageUploadErrorFactory()) { PostCoverSuspend(userRepository, body)() }
	if (request.status == LoadStatus.SUCCESS) {
		// A success that carries no data posts a null URL.
		val data = (request.data as ImageUpload?)
		statusTextEvent.postValue(data?.url)
	}
	// Statuses other than SUCCESS and ERROR post nothing.
	if (request.status == LoadStatus.ERROR) {
		verifyMessageEvent.postValue("图片上传失败")
	}
}
