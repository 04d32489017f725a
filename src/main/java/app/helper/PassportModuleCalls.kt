@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import com.iqiyi.passportsdk.model.PassportExBean
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleManager

/*
 * Sign-in requests the screens hand to the passport module.
 */

/**
 * Has the passport module authorise with WeChat (action 425, its loadExtra): the callback gets
 * WeChat's answer as JSON text (code, wx_error_code, wx_error_msg), or the failure.
 */
fun <V> requestDeviceToken(callback: Callback<V>) {
    ModuleManager.getInstance().getPassportModule<PassportExBean>()
        .sendDataToModule(PassportExBean.obtain(425), callback)
}
