/*
 * Handles a send click: trimmed text goes to the view's callback, blank text raises a toast
 * instead, and the field is cleared in both cases.
 */
package app.chat.input

import android.text.TextUtils
import android.view.View
import app.android.showToast
import com.iqiyi.fry.chat.view.JDChatInputView

class SendClickHandler(val chatInputView: JDChatInputView) : (View) -> Unit {

    override fun invoke(it: View) {
        val str = chatInputView.viewBinding.chatText.text.toString().trim()
        if (TextUtils.isEmpty(str)) {
            chatInputView.showToast("不能发送空消息")
        } else {
            chatInputView.callback?.onTextChanged(str)
        }
        chatInputView.viewBinding.chatText.setText("")
    }
}
