package app.device.hardware

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The system is read only when the cached info is incomplete. Incomplete system info is still
 * published but never cached, so the next run reads the system again.
 */
suspend fun runDeviceInit() {
    var info = withContext(Dispatchers.IO) { ReadFromCacheCoroutine() }

    if (!info.isIncomplete) {
        JDHardwareManager.cachedInfo = info
        return
    }

    info = withContext(Dispatchers.IO) { ReadFromSystemCoroutine() }

    if (!info.isIncomplete) {
        withContext(Dispatchers.IO) { SaveToCacheCoroutine(info) }
    }

    JDHardwareManager.cachedInfo = info
}
