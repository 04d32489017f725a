/*
 * Switches the chat input back to typing. It shows the text field, hides the choice text, emoji
 * and icon panels, and requests focus on the field. It restores the expression and voice images,
 * then sets the send, add and delete state from the trimmed text.
 */
package app.chat.input

import android.text.TextUtils
import android.view.View
import com.iqiyi.fry.chat.view.JDChatInputView
import com.iqiyi.jiandan.R

class ShowTextModeAction(val chatInputView: JDChatInputView) : () -> Unit {

    override fun invoke() {
        val binding = chatInputView.viewBinding
        binding.chatText.visibility = View.VISIBLE
        binding.chatChoiceText.visibility = View.GONE
        binding.addEmojiArea.visibility = View.GONE
        binding.addIconArea.visibility = View.GONE
        chatInputView.requestTextFocus()
        binding.chatExpression.setImageResource(R.drawable.chat_expression)
        binding.chatVoice.setImageResource(R.drawable.chat_voice)

        // A mode switch fires no text change, so the watcher would leave the send and add buttons
        // as they were; the same rule is applied here by hand.
        val str = binding.chatText.text.toString()
        if (TextUtils.isEmpty(str.trim())) {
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
