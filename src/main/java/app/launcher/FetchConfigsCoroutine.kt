/*
 * Fetches launcher configs in up to three attempts and stores a successful result in the app
 * config and the global library holder.
 */
package app.launcher

import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.mediapicker.select.LibraryHolder

internal suspend fun LauncherViewModel.fetchConfigs() {
    var result = wrap {
        launcherAd.fetchConfigs()
    }
    if (!result.isSuccess())
        result = wrap {
            launcherAd.fetchConfigs()
        }
    if (!result.isSuccess())
        result = wrap {
            launcherAd.fetchConfigs()
        }
    // On success with null data, appConfig keeps its old value but the holder is set to null.
    if (result.status == LoadStatus.SUCCESS) {
        result.data?.also {
            appConfig.config = it
        }
        // Also keep the loaded config in the global holder
        LibraryHolder.selectedLibrary = result.data
    }
}
