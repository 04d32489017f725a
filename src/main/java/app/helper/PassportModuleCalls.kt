@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import com.iqiyi.passportsdk.model.PassportExBean
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleManager

/*
 * Sign-in requests the screens hand to the passport module (PassportExtraModule's actions).
 */

/**
 * Has the passport module authorise with WeChat and read that account's profile (action 425):
 * the callback gets its nickname and icon as JSON text, or the failure.
 */
fun <V> requestDeviceToken(callback: Callback<V>) {
    ModuleManager.getInstance().getPassportModule<PassportExBean>()
        .sendDataToModule(PassportExBean.obtain(425), callback)
}
