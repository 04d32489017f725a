package uploader.core.hybrid.cloud.model

/**
 * One upload channel's settings, registered under its app key (HybridCloudProxy.initModuleInfo):
 * the channel's secret, and the app version and user the uploads are made for.
 */
class ModuleInfo(
    val appSecret: String,
    val appVersion: String,
    val userId: String,
)
