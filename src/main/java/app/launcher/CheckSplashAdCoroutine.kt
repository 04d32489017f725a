/*
 * Decides at launch whether to show a cached splash ad. It reads the ad config JSON from storage.
 * A valid ad is published after a delay; otherwise, or on any read error, the flow goes to the
 * user-agreement check.
 */
package app.launcher

import com.google.gson.GsonBuilder
import com.iqiyi.fry.launcher.SplashADModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.FileReader

internal suspend fun LauncherViewModel.checkSplashAD() {
    val directory = storageManager.getFileById(3)
    val config = storageManager.getFileInDirectory(directory, "launcher_ad_config.json")
    var reader: FileReader? = null
    try {
        reader = FileReader(config)
        val gson = GsonBuilder().create()
        val data = gson.fromJson(reader, SplashADModel::class.java)
        // expireTime is compared with the current epoch milliseconds, so a past timestamp counts
        // as expired.
        if (data.localPath.isNullOrEmpty() || data.expireTime < System.currentTimeMillis()) {
            LauncherViewModel.launchCheckUserAgreement(this)
        } else {
            delay(1000) //最少延迟一秒启动adview
            mutableSplashAd.value = data
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LauncherViewModel.launchCheckUserAgreement(this)
    } finally {
        // NonCancellable lets the reader close even after cancellation, off the main thread.
        withContext(NonCancellable + Dispatchers.IO) {
            reader?.close()
        }
    }
}
