/*
 * Switches the chat input into emoji mode. It shows the emoji panel and hides the choice text and
 * icon panels. It then re-derives the send, add and delete state from the current text, as the
 * text watcher does, and tells the callback that the input was reset.
 */
package app.chat.input

import android.text.TextUtils
import android.view.View
import com.iqiyi.fry.chat.view.JDChatInputView
import com.iqiyi.jiandan.R

class ShowEmojiModeAction(val chatInputView: JDChatInputView) : () -> Unit {

    override fun invoke() {
        val binding = chatInputView.viewBinding
        binding.chatChoiceText.visibility = View.GONE
        binding.addEmojiArea.visibility = View.VISIBLE
        binding.addIconArea.visibility = View.GONE
        // In this mode the expression button takes the keyboard image; ShowTextModeAction puts the
        // expression image back.
        binding.chatExpression.setImageResource(R.drawable.chat_keyboard)
        binding.chatVoice.setImageResource(R.drawable.chat_voice)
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
        chatInputView.callback?.onInputReset()
    }
}
