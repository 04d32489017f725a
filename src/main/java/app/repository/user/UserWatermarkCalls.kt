package app.repository.user

import app.chat.net.Resource
import app.chat.net.wrap

/*
 * UserRepository's watermark calls: read and set whether the user's videos carry the watermark,
 * each failure made by the matching error factory.
 */

/** The watermark switch value (the server's value) on success. */
suspend fun UserRepository.getWatermarkEnabled(): Resource<Int> =
    wrap({ code, message, cause -> WatermarkValueErrorFactory.INSTANCE.invoke(code, message, cause) as Throwable }) {
        watermarkEnabledSuspend(this)
    }

/** Sends the new switch value; the server's value on success. */
suspend fun UserRepository.setWatermarkEnabled(enabled: Int): Resource<Int> =
    wrap({ code, message, cause -> WatermarkErrorFactory.INSTANCE.invoke(code, message, cause) as Throwable }) {
        setWatermarkLambda(this, enabled)
    }
