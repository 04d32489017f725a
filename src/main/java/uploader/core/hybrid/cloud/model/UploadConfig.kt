package uploader.core.hybrid.cloud.model

import android.content.Context

/**
 * What the upload SDK is set up with once for the whole app (HybridCloudManager.initQYUpload):
 * the device's and the app's ids sent with each upload, and the folder its logs go to.
 */
class UploadConfig(
    val appContext: Context,
    val pid: String?,
    val agentType: String?,
    val p1: String?,
    val qiyiId: String,
    val deviceId: String,
    val appChannel: String,
    val authCookie: String,
    val logPath: String,
    val deviceModel: String,
)
