package app.logging

import android.os.Build

/** The device line of an error log: maker, model, Android release and API level. */
object DeviceInfo {
    fun deviceInfo(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
