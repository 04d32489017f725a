package com.iqiyi.muses.utils

import com.iqiyi.muses.scrap.DebugLog

/**
 * Runs the block; a failure is logged under "runSafe" and goes no further.
 */
inline fun runSafe(block: () -> Unit) {
    runCatching(block).onFailure {
        DebugLog.w("runSafe", it.localizedMessage ?: "")
    }
}

/**
 * Runs the block; a failure is logged under "tryOrNull" and gives null.
 */
inline fun <T> tryOrNull(block: () -> T): T? =
    runCatching(block).onFailure {
        DebugLog.w("tryOrNull", it.localizedMessage ?: "")
    }.getOrNull()
