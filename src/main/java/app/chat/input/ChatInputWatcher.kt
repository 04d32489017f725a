/*
 * Keeps the chat bar's controls in step with the text field on every change. Non-blank text shows
 * the send button, hides the add button and enables delete. Blank text does the reverse.
 */
package app.chat.input

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.iqiyi.fry.chat.view.JDChatInputView

class ChatInputWatcher(val chatInputView: JDChatInputView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val binding = chatInputView.viewBinding

        // Reads the whole field from the binding rather than the changed slice, so whitespace-only
        // text, such as three spaces, counts as empty.
        val content = binding.chatText.text.toString()
        if (TextUtils.isEmpty(content.trim())) {
            binding.chatSend.visibility = View.GONE
            binding.chatDelArea.isEnabled = false
            binding.chatDel.isEnabled = false
            binding.chatAdd.visibility = View.VISIBLE

        } else {
            binding.chatSend.visibility = View.VISIBLE
            binding.chatDelArea.isEnabled = true
            binding.chatDel.isEnabled = true
            binding.chatAdd.visibility = View.GONE
        }

    }

}
