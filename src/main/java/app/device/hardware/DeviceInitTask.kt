/*
 * Fills HardwareManager.cachedInfo: a complete cached HardwareInfo is used directly; otherwise
 * info is read from the system on the IO dispatcher, cached only when complete, and stored either
 * way.
 */
package app.device.hardware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runDeviceInit() {
    var info = withContext(Dispatchers.IO, ReadFromCacheCoroutine(null) as suspend CoroutineScope.() -> HardwareInfo)

    if (!info.isIncomplete) {
        HardwareManager.cachedInfo = info
        return
    }

    info = withContext(Dispatchers.IO, ReadFromSystemCoroutine(null) as suspend CoroutineScope.() -> HardwareInfo)

    if (!info.isIncomplete) {
        withContext(Dispatchers.IO, SaveToCacheCoroutine(info, null) as suspend CoroutineScope.() -> Any?)
    }

    HardwareManager.cachedInfo = info
}
