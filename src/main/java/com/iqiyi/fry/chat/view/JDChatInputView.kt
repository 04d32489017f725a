/*
 * Builds a chat composer view that inflates its layout into itself, hands the buttons, the text
 * field and an emoji pager to helper handlers that each receive this view, and lays out one
 * page-indicator dot per emoji page. The mutable inputType field and the visibility of the emoji
 * and attachment areas are the shared state. setInputType switches between text, emoji, picture,
 * audio and none by hiding the soft keyboard and then posting the panel change after a short
 * delay. Clicking the text field, or calling performClick on it, runs onChatTextClick, which puts
 * the view back into text mode and notifies the host through ChatInputCallback.
 */
package com.iqiyi.fry.chat.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.android.dipToPx
import app.android.postDelayedOnMainThread
import app.chat.input.AudioInputStateAction
import app.chat.input.AudioToggleClick
import app.chat.input.ChatInputWatcher
import app.chat.input.EmojiPageChangeListener
import app.chat.input.EmojiToggleClick
import app.chat.input.ExtraActionClick
import app.chat.input.KeyDeleteClick
import app.chat.input.PicToggleClick
import app.chat.input.ResetInputStateAction
import app.chat.input.SendActionClick
import app.chat.input.SendClickHandler
import app.chat.input.ShowEmojiModeAction
import app.chat.input.ShowTextModeAction
import app.chat.input.VoiceRecordTouchListener
import app.chat.listener.EmojiAdapter
import app.chat.listener.EmojiPagerAdapter
import app.main.chat.view.MonitorListener
import app.android.hideSoftKeyboard
import app.android.showSoftKeyboard
import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding
import app.android.setThrottledClickListener
import com.iqiyi.jiandan.R

class JDChatInputView : ConstraintLayout, EmojiAdapter.OnEmojiClickListener {

    /**
     * Host-side hooks for this view. Within this class only onInputReset is invoked, from
     * onChatTextClick and from the text branch of setInputType.
     */
    interface ChatInputCallback {
        fun onInputReset()
        fun onTextChanged(text: String)
        fun onChatTouch(view: View?, event: MotionEvent): Boolean
        fun onEmojiPanelOpened()
        fun onAddPanelOpened()
        fun onAudioPanelOpened()
    }

    /**
     * Assigned once in the three-argument constructor, which the other two constructors delegate
     * to, so it is set before any method can run.
     */
    lateinit var viewBinding : JdChatInputLayoutBinding
    @JvmField
    var inputType : InputType = InputType.None
    @JvmField
    var callback : ChatInputCallback? = null

    enum class InputType {
        None,
        TextInputType,
        EmojiInputType,
        PicInputType,
        AudioInputType
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated without attaching it and then added by hand, so the inflated root
     * becomes this view's only child. The cast to ConstraintLayout throws if the layout root is
     * any other type, and each missing ID throws a NullPointerException naming that view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val v = LayoutInflater.from(context).inflate(R.layout.jd_chat_input_layout, this,
            false)
        addView(v)
        viewBinding = JdChatInputLayoutBinding(
            v as ConstraintLayout,
            v.findViewById<RelativeLayout>(R.id.add_emoji_area)
                ?: throw NullPointerException("Missing required view with ID: addEmojiArea"),
            v.findViewById<RelativeLayout>(R.id.add_icon_area)
                ?: throw NullPointerException("Missing required view with ID: addIconArea"),
            v.findViewById<ImageView>(R.id.add_icon_camera)
                ?: throw NullPointerException("Missing required view with ID: addIconCamera"),
            v.findViewById<LinearLayout>(R.id.add_icon_camera_area)
                ?: throw NullPointerException("Missing required view with ID: addIconCameraArea"),
            v.findViewById<ImageView>(R.id.add_icon_photo)
                ?: throw NullPointerException("Missing required view with ID: addIconPhoto"),
            v.findViewById<LinearLayout>(R.id.add_icon_photo_area)
                ?: throw NullPointerException("Missing required view with ID: addIconPhotoArea"),
            v.findViewById<ImageView>(R.id.chat_add)
                ?: throw NullPointerException("Missing required view with ID: chatAdd"),
            v.findViewById<Button>(R.id.chat_choice_text)
                ?: throw NullPointerException("Missing required view with ID: chatChoiceText"),
            v.findViewById<ImageView>(R.id.chat_del)
                ?: throw NullPointerException("Missing required view with ID: chatDel"),
            v.findViewById<RelativeLayout>(R.id.chat_del_area)
                ?: throw NullPointerException("Missing required view with ID: chatDelArea"),
            v.findViewById<ImageView>(R.id.chat_expression)
                ?: throw NullPointerException("Missing required view with ID: chatExpression"),
            v.findViewById<RelativeLayout>(R.id.chat_input_top)
                ?: throw NullPointerException("Missing required view with ID: chatInputTop"),
            v.findViewById<TextView>(R.id.chat_send)
                ?: throw NullPointerException("Missing required view with ID: chatSend"),

            v.findViewById<RelativeLayout>(R.id.chat_send_and_add)
                ?: throw NullPointerException("Missing required view with ID: chatSendAndAdd"),
            v.findViewById<EditText>(R.id.chat_text)
                ?: throw NullPointerException("Missing required view with ID: chatText"),
            v.findViewById<ViewPager2>(R.id.chat_viewpager2)
                ?: throw NullPointerException("Missing required view with ID: chatViewpager2"),
            v.findViewById<ImageView>(R.id.chat_voice)
                ?: throw NullPointerException("Missing required view with ID: chatVoice"),
            v.findViewById<LinearLayout>(R.id.indicatorLayout)
                ?: throw NullPointerException("Missing required view with ID: indicatorLayout"),
        )
        // 添加分页控制器
        viewBinding.chatViewpager2.adapter = EmojiPagerAdapter(this);
        // The pager adapter and the page-change listener both receive this view, which implements
        // EmojiAdapter.OnEmojiClickListener, so emoji taps come back to onEmojiClick.
        viewBinding.chatViewpager2.registerOnPageChangeCallback(EmojiPageChangeListener(this));

        viewBinding.chatSend.setThrottledClickListener(handler = SendClickHandler(this))
        viewBinding.chatExpression.setThrottledClickListener(handler = EmojiToggleClick(this))
        viewBinding.chatAdd.setThrottledClickListener(handler = PicToggleClick(this))
        viewBinding.chatVoice.setThrottledClickListener(handler = AudioToggleClick(this))
        viewBinding.chatDelArea.setThrottledClickListener(handler = KeyDeleteClick(this))
        viewBinding.addIconPhotoArea.setThrottledClickListener(handler = SendActionClick(this))
        viewBinding.addIconCameraArea.setThrottledClickListener(handler = ExtraActionClick(this))
        // The voice-record control uses a raw touch listener rather than a throttled click, so it
        // receives every MotionEvent.
        viewBinding.chatChoiceText.setOnTouchListener(VoiceRecordTouchListener(this))

        // Posts focus to the text field 100 ms after construction instead of requesting it
        // immediately.
        this.requestTextFocus()
        // Routing the click through onChatTextClick means any performClick on chatText, including
        // the ones in showKeyboardInput and the audio branch, also resets the mode to
        // TextInputType.
        viewBinding.chatText.setOnClickListener {
            onChatTextClick(it)
        }
        viewBinding.chatText.addTextChangedListener(ChatInputWatcher(this))

        // 每页 21 个表情
        val pagerCount : Int = if (MonitorListener.emojiCodes.size % 21 == 0)
            // This is the ceiling of size / 21. For example, 45 codes give 45 / 21 = 2 with
            // remainder 3, so 3 pages, while 42 codes give exactly 2 pages.
            MonitorListener.emojiCodes.size / 21 else (MonitorListener.emojiCodes.size / 21 + 1)

        // 2 页以上的加一个小点
        viewBinding.indicatorLayout.visibility = View.VISIBLE
        // Clears any earlier dots before new ones are added.
        viewBinding.indicatorLayout.removeAllViews()

        // With a single page no dots are created. Each dot is 7 dp square. Outer edges have no
        // margin, and inner edges have 4 dp on each side. With 3 pages the dots have margins of
        // 0/4, 4/4 and 4/0 dp, which leaves an 8 dp gap between neighbours.
        if(pagerCount >= 2){
            val indicatorWidth = dipToPx(7)
            val indicatorHeight = dipToPx(7)
            val indicatorMargin = dipToPx(4)
            if (pagerCount > 0) {
                for (index in 0 until pagerCount) {
                    val indicator = View(context)
                    indicator.setBackgroundResource(R.drawable.chat_emoji_unselect_back)
                    val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)
                    if (index == 0) {
                        layoutParams.leftMargin = 0
                    } else {
                        layoutParams.leftMargin = indicatorMargin
                    }
                    if (index == pagerCount - 1) {
                        layoutParams.rightMargin = 0
                    } else {
                        layoutParams.rightMargin = indicatorMargin
                    }
                    indicator.isSelected = false
                    indicator.layoutParams = layoutParams
                    viewBinding.indicatorLayout.addView(indicator)
                }
            }

            // 默认第一屏第一点高亮
            viewBinding.indicatorLayout.getChildAt(0).isSelected = true
            // The first dot gets both the selected flag and the selected drawable, because every
            // dot was created with the unselected drawable.
            viewBinding.indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.chat_emoji_select_back)
        }
    }

    /**
     * Does the same as assigning the public callback field directly.
     */
    fun setJDChatInputCallback(jDChatInputCallback: ChatInputCallback) {
        callback = jDChatInputCallback
    }

    /**
     * The existing text is trimmed before the emoji is appended, so leading and trailing spaces
     * are lost. Character.toChars yields a surrogate pair for code points above 0xFFFF. For
     * example, 0x1F600 adds 2 chars, and the cursor is placed after them at appendText.length.
     */
    override fun onEmojiClick(unicode: Int) {
        val originalText: String = viewBinding.chatText.text.toString().trim()
        val emoji = String(Character.toChars(unicode))
        val appendText = originalText + emoji
        viewBinding.chatText.setText(appendText)
        viewBinding.chatText.setSelection(appendText.length)
    }

    /**
     * The focusable flags are set before requestFocus, because Android refuses focus to a view
     * that is not focusable. The 100 ms delay defers the request past the current layout pass.
     */
    fun requestTextFocus() {
        postDelayedOnMainThread(100L) {
            viewBinding.chatText.isFocusable = true
            viewBinding.chatText.isFocusableInTouchMode = true
            viewBinding.chatText.requestFocus()
        }
    }

    /**
     * performClick runs onChatTextClick first, which hides both panels, resets the emoji and voice
     * icons and calls onInputReset. After that the soft keyboard is hidden and the mode is set to
     * TextInputType.
     */
    fun showKeyboardInput() {
        viewBinding.addEmojiArea.visibility = View.GONE
        viewBinding.addIconArea.visibility = View.GONE
        viewBinding.chatText.performClick()
        hideSoftKeyboard(viewBinding.chatText)
        inputType = InputType.TextInputType
        viewBinding.chatExpression.setImageResource(R.drawable.chat_expression)
    }

    /**
     * Everything runs 100 ms later on the main thread. Because requestTextFocus posts its own 100
     * ms delay, focus arrives about 200 ms after the call, after the text has been set and the
     * cursor moved to its end.
     */
    fun setErrorTextInput(errorText: String)
    {
        postDelayedOnMainThread(100L) {
            inputType = InputType.TextInputType
            viewBinding.chatChoiceText.visibility = View.GONE
            viewBinding.chatText.visibility = View.VISIBLE
            requestTextFocus()
            viewBinding.chatText.setText(errorText);
            viewBinding.chatText.setSelection(errorText.count())
        }
    }

    /**
     * Whitespace-only content counts as empty after trim. For "  ", the send button is hidden,
     * delete is disabled and the add button is shown.
     */
    private fun onChatTextClick(view: View) {
        inputType = InputType.TextInputType
        viewBinding.addEmojiArea.visibility = View.GONE
        viewBinding.addIconArea.visibility = View.GONE
        viewBinding.chatExpression.setImageResource(R.drawable.chat_expression)
        viewBinding.chatVoice.setImageResource(R.drawable.chat_voice)
        val content: String = viewBinding.chatText.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            viewBinding.chatSend.visibility = View.GONE
            viewBinding.chatDelArea.isEnabled = false
            viewBinding.chatDel.isEnabled = false
            viewBinding.chatAdd.visibility = View.VISIBLE
        } else {
            viewBinding.chatSend.visibility = View.VISIBLE
            viewBinding.chatDelArea.isEnabled = true
            viewBinding.chatDel.isEnabled = true
            viewBinding.chatAdd.visibility = View.GONE
        }

        callback?.onInputReset();
    }

    /**
     * inputType is stored before the branch runs. The delayed actions receive this view and run
     * after the keyboard has been asked to hide.
     */
    fun setInputType(type: InputType) {
        inputType = type
        when (type) {
            InputType.None->{
                hideSoftKeyboard(viewBinding.chatText)
                postDelayedOnMainThread(200L, ShowTextModeAction(this))
            }
            // Repeats the send, delete and add visibility rule from onChatTextClick, and also
            // shows chatText and hides the voice-record control.
            InputType.TextInputType-> {
                viewBinding.chatText.visibility = View.VISIBLE
                viewBinding.chatChoiceText.visibility = View.GONE
                viewBinding.addEmojiArea.visibility = View.GONE
                viewBinding.addIconArea.visibility = View.GONE
                requestTextFocus()
                showSoftKeyboard(viewBinding.chatText)
                callback?.onInputReset();
                viewBinding.chatExpression.setImageResource(R.drawable.chat_expression)
                viewBinding.chatVoice.setImageResource(R.drawable.chat_voice)
                val content: String = viewBinding.chatText.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    viewBinding.chatSend.visibility = View.GONE
                    viewBinding.chatDelArea.isEnabled = false
                    viewBinding.chatDel.isEnabled = false
                    viewBinding.chatAdd.visibility = View.VISIBLE
                } else {
                    viewBinding.chatSend.visibility = View.VISIBLE
                    viewBinding.chatDelArea.isEnabled = true
                    viewBinding.chatDel.isEnabled = true
                    viewBinding.chatAdd.visibility = View.GONE
                }
            }
            InputType.EmojiInputType-> {
                viewBinding.chatText.visibility = View.VISIBLE
                hideSoftKeyboard(viewBinding.chatText)
                requestTextFocus()
                postDelayedOnMainThread(100L, ShowEmojiModeAction(this))
            }
            // performClick triggers onChatTextClick, so right after this call inputType reads
            // TextInputType rather than AudioInputType. The host also receives onInputReset before
            // AudioInputStateAction runs 100 ms later.
            InputType.AudioInputType-> {
                hideSoftKeyboard(viewBinding.chatText)
                viewBinding.chatText.performClick()
                postDelayedOnMainThread(100L, AudioInputStateAction(this))
            }
            // Follows the same steps as the emoji branch, but posts ResetInputStateAction after
            // the delay instead of ShowEmojiModeAction.
            InputType.PicInputType-> {
                viewBinding.chatText.visibility = View.VISIBLE
                hideSoftKeyboard(viewBinding.chatText)
                requestTextFocus()
                postDelayedOnMainThread(100L, ResetInputStateAction(this))
            }
        }
    }
}
