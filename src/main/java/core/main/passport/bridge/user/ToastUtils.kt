package core.main.passport.bridge.user

import account.common.ToastUtils2

/** The signed-in user's nickname, as the passport keeps it (see account.common.ToastUtils2). */
object ToastUtils {
    @JvmStatic
    fun getNickname(): String? = ToastUtils2.getUserName()

    @JvmStatic
    fun hasNickname(): Boolean = !getNickname().isNullOrEmpty()
}
