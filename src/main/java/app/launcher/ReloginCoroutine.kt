/*
 * Rebinds the user session on the IO dispatcher, logging failures instead of throwing, then shows
 * the ad only if the passport manager is initialized.
 */
package app.launcher

import android.util.Log
import app.passport.bridge.PassportManager
import app.repository.user.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LauncherViewModel.relogin() {
    withContext(Dispatchers.IO) {
        try {
            UserSession.INSTANCE.bind(userRepository, likedRepository)
        } catch (e: Exception) {
            Log.w("LauncherViewModel", "relogin: failed $e")
        }
    }
    mutableAdVisible.value = PassportManager.isInitialized()
}
