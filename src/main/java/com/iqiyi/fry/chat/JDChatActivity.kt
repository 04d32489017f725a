/*
 * Hosts one private chat screen by connecting a message list view, a chat input bar and picker
 * dialogs to a PrivateChatViewModel. onCreate injects dependencies, reads the peer's name, icon
 * and id from the intent, and sets the global currentChatId. It then observes the view model's
 * LiveData streams to fill and update the list, and starts IO coroutines that load local and
 * server messages and clear unread state. New messages arrive through EventBus on the main thread
 * and are kept only when they come from this conversation. Hold-to-record voice input runs through
 * onChatTouch with a 60-second timeout on a shared Handler, which back, finish and onDestroy all
 * clear.
 */
package com.iqiyi.fry.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.fry.AppInjector
import app.feed.share.BaseActivity
import app.chat.model.PrivateChatViewModel
import app.chat.model.ShowChatActionSheet
import app.chat.net.wrap
import app.client.core.chat.currentChatId
import app.draft.db.ChatMsgItem as ChatMsgDbItem
import chat.model.ChatMsgItem
import app.android.isNetworkConnected
import app.location.dialog.CameraCaptureDialog
import app.location.dialog.HeadPicCallback
import app.location.dialog.OverlayController
import app.editor.GsonUtils
import app.settings.ViewModelFactory
import share.util.ShareUtils
import app.android.setDebouncedClickListener
import com.iqiyi.fry.chat.adapter.ChatMessageAdapter
import com.iqiyi.fry.chat.view.JDChatInputView
import com.iqiyi.fry.chatsdk.entity.ImMessageBody
import com.iqiyi.fry.user.ViewAvatarActivity
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.FragmentChatLayoutBinding
import app.android.dipToPx
import app.android.getScreenWidth
import app.android.postDelayedOnMainThread as setTimeout
import app.android.showToast
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Implements the refresh-layout callbacks (load more, refresh) as well as the chat input, message click and
 * image picker callbacks. currentChatId is set from this screen's conversation on create and reset
 * to 0 on back.
 */
class JDChatActivity : BaseActivity(), OnRefreshLoadMoreListener, JDChatInputView.ChatInputCallback,
    ChatMessageAdapter.MessageListener, HeadPicCallback {
    /**
     * A no-argument Handler binds to the creating thread's looper, here the main thread; it
     * carries only the recording timeout, so removeCallbacksAndMessages(null) cancels exactly
     * that.
     */
    private val handler = Handler()
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var mBinding: FragmentChatLayoutBinding
    /**
     * The factory lambda reads viewModelFactory, so the view model must not be touched before
     * injection in onCreate.
     */
    private val viewModel: PrivateChatViewModel by viewModels { viewModelFactory }
    /**
     * Set in onStop only when the player was actually playing, and consumed by the next onStart.
     */
    private var resumePlayback: Boolean = false
    /**
     * Cached from chatRecordingTip's background on the first showRecordingIndicator call and
     * reused afterwards.
     */
    private var recordingAnimation: AnimationDrawable? = null

    // 点击其他区域收起键盘逻辑
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reacts only to a finger going down inside a band from the top of the screen down to the
        // title height plus 44dp.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val inputHeight = dipToPx(44)
            if (ev.x > 0f && ev.x < getScreenWidth()
                && ev.y > 0f && ev.y < mBinding.chatTitle.height + inputHeight) {
                mBinding.chatBottom.apply {
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val isKeyboardShow =
                        if (inputMethodManager.hideSoftInputFromWindow(viewBinding.chatText.windowToken, 0)) {
                            inputMethodManager.showSoftInput(viewBinding.chatText, 0)
                            true
                        } else {
                            false
                        }
                    if (isKeyboardShow) {
                        showKeyboardInput()
                    } else if (height > dipToPx(92)) {
                        showKeyboardInput()
                    }
                }
            }
        }
        // The event always reaches the normal dispatch, so these touches still get to their target
        // views.
        return super.dispatchTouchEvent(ev)
    }

    private var menuDialog: CameraCaptureDialog? = null
    override fun onEmojiPanelOpened() {
        // Each opening creates a new dialog and overwrites the reference; the image callbacks
        // dismiss whatever is stored here.
        menuDialog = CameraCaptureDialog()
        menuDialog?.showSafely(supportFragmentManager, null)
    }

    private var moreDialog: OverlayController? = null
    override fun onAddPanelOpened() {
        moreDialog = OverlayController()
        moreDialog?.showSafely(supportFragmentManager, null)
    }

    /**
     * Cancels any pending recording timeout, pauses playback and clears currentChatId before the
     * default back handling.
     */
    override fun onBackPressed() {
        handler.removeCallbacksAndMessages(null)
        viewModel.pausePlaying()
        currentChatId = 0L
        super.onBackPressed()
    }

    companion object {
        /**
         * Requested together with request code 256 when the audio panel opens.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        @JvmStatic
        fun getViewModelOf(activity: JDChatActivity): PrivateChatViewModel = activity.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate and before any viewModel access, because the
        // viewModels factory depends on it.
        AppInjector.get(application).component.inject(this)
        super.onCreate(savedInstanceState)

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        mBinding = FragmentChatLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        //初始化相关参数
        viewModel.run {
            intent?.let {
                // Missing extras become an empty name and icon and a conversation id of 0.
                nickname = it.getStringExtra("user_name") ?: ""
                info = it.getStringExtra("user_icon") ?: ""
                conversationId = it.getLongExtra("user_id", 0L)
            }
            currentChatId = conversationId
        }

        mBinding.chatName.text = viewModel.nickname

        mBinding.chatBackBtn.setDebouncedClickListener {
            onBackClick()
        }
        mBinding.chatSettingBtn.setDebouncedClickListener {
            onSettingClick()
        }

        mBinding.chatBottom.setJDChatInputCallback(this@JDChatActivity)
        mBinding.jdChatMessageListView.setOtherIcon(viewModel.info)
        mBinding.jdChatMessageListView.setOnMsgClickListener(this@JDChatActivity)
        mBinding.jdChatMessageListView.setIStatusPlay(viewModel)
        mBinding.jdChatMessageListView.setOnRefreshListener(this@JDChatActivity)
        viewModel.messageListLive.observe(this, Observer { messages ->
            mBinding.jdChatMessageListView.setEnableRefresh(messages.size >= 30)
            if (messages.size > 0) {
                // Sorts the list from LiveData in place by ascending date; a null item or date
                // counts as 0 and sorts first.
                messages.sortWith(Comparator { o1, o2 ->
                    (o1?.msgDbItem?.date ?: 0L).compareTo(o2?.msgDbItem?.date ?: 0L)
                })
                mBinding.jdChatMessageListView.setMessages(messages)
                mBinding.jdChatMessageListView.scrollToBottom()
            }
        })
        viewModel.messagesLive.observe(this, Observer { messages ->
            mBinding.jdChatMessageListView.updateMessage(messages)
            mBinding.jdChatMessageListView.scrollToBottom()
        })
        viewModel.sendResultLive.observe(this, Observer { messages ->
            mBinding.jdChatMessageListView.appendMessage(messages)
            mBinding.jdChatMessageListView.scrollToBottom()
        })
        viewModel.completeEventLive.observe(this, Observer {
            mBinding.jdChatMessageListView.chatAdapter?.notifyDataSetChanged()
        })
        viewModel.resendResultLive.observe(this, Observer { messages ->
            mBinding.jdChatMessageListView.finishRefresh()
            if (messages.size > 0) {
                messages.sortWith(Comparator { o1, o2 ->
                    (o1?.msgDbItem?.date ?: 0L).compareTo(o2?.msgDbItem?.date ?: 0L)
                })
                mBinding.jdChatMessageListView.appendHistory(messages)
            }
        })
        viewModel.fileSendResultLive.observe(this, Observer { messages ->
            if (messages != null) {
                // The message content is stored as ImMessageBody JSON.
                val body = GsonUtils.getGson().fromJson(messages.msgDbItem.content, ImMessageBody::class.java)
                // A text (type 1) that failed to send (status 2) comes back into the input.
                if (body.subType == 1 && messages.msgDbItem.status == 2) {
                    mBinding.chatBottom.setErrorTextInput(body.message)
                }
                // Every non-null result is shown, whatever its send status.
                mBinding.jdChatMessageListView.showIncomingMessage(messages)
            }
        })
        viewModel.updateEventLive.observe(this, Observer {
            mBinding.jdChatMessageListView.chatAdapter?.clearMessages()
        })
        viewModel.playingStateLive.observe(this, Observer {
            // The pair carries the message first and its playability second; a false flag shows
            // the expired-voice toast instead of playing.
            if (it.second) viewModel.playVoice(this, it.first) else showToast("语音消息已失效")
        })
        viewModel.loadingStateLive.observe(this, Observer { notice ->
            if (notice) showToast(getString(R.string.has_un_allow_private_chat))
            else showToast(getString(R.string.has_allow_private_chat))
        })
        viewModel.run {
            // Online, the server marks the chat read once the unread messages that loadDataFromDb
            // fetches are in. Reading the local db and clearing unread always run, each in its own
            // coroutine with no ordering between them.
            if (isNetworkConnected()) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Both calls share one coroutine, so setPrivateViewed starts only after
                    // loadChatList returns.
                    loadChatList()
                    wrap { jDChatService.setPrivateViewed(conversationId) }
                }
            }
            viewModelScope.launch(Dispatchers.IO) {
                loadDataFromDb()
            }
            viewModelScope.launch(Dispatchers.IO) {
                clearUnread()
            }
        }
    }

    private fun onBackClick() {
        // Unlike onBackPressed, this path does not pause voice playback.
        handler.removeCallbacksAndMessages(null)
        currentChatId = 0L
        finish()
    }

    private fun onSettingClick() {
        // Playback stops before the action sheet opens, anchored to the settings button.
        viewModel.stopPlaying()
        ShowChatActionSheet(this).invoke(mBinding.chatSettingBtn)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImChatMsgItem(mChatMsgItem: ChatMsgItem) {
        viewModel.run {
            // Messages from any other sender are ignored.
            if (mChatMsgItem.fromId == conversationId) {
                // viewModelScope's default dispatcher is the main thread, so markComplete runs
                // there while saveMessage runs on IO, with no order between the two.
                viewModelScope.launch {
                    markComplete()
                }
                viewModelScope.launch(Dispatchers.IO) {
                    saveMessage(mChatMsgItem)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Restarts only playback that onStop paused, never a player that was already stopped.
        if (resumePlayback) {
            resumePlayback = false
            viewModel.mediaPlayer?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.mediaPlayer?.isPlaying == true) {
            resumePlayback = true
            viewModel.mediaPlayer?.pause()
        }
    }

    // 录音相关
    override fun onAudioPanelOpened() {
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 256)
    }

    fun showRecordingIndicator() = with(mBinding) {
        chatRecordingArea.isVisible = true
        chatRecordingTip.isVisible = true
        chatRecordingUpTip.isVisible = false
        chatRecordingTxt.text = getString(R.string.slide_up_cancel_send)

        // The first call casts and caches the background; later calls restart the animation only
        // if it is not running.
        if (recordingAnimation == null) {
            recordingAnimation = chatRecordingTip.background as AnimationDrawable
            recordingAnimation?.start()
        } else if (recordingAnimation?.isRunning != true) {
            recordingAnimation?.start()
        }
    }

    fun hideRecordingIndicator() = with(mBinding) {
        // Only the outer area is hidden; the tip visibility stays as it was until the next show
        // call resets it.
        recordingAnimation?.stop()
        chatRecordingArea.isVisible = false
    }

    override fun onInputReset() {
        mBinding.jdChatMessageListView.scrollToBottom()
    }

    override fun onBitmapReady(bitmap: Bitmap) {
    }

    override fun onImagePathChosen(province: String, city: String, rotation: Int, id: Int) {
    }

    /**
     * Each call sends msg as a private chat on an IO coroutine.
     */
    override fun onTextChanged(msg: String) {
        viewModel.run {
            viewModelScope.launch(Dispatchers.IO) {
                sendPrivateChat(msg)
            }
        }
    }

    // Press and hold to record a voice message; releasing above the button cancels it
    override fun onChatTouch(v: View?, event: MotionEvent): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Any voice message that is playing is stopped and marked complete before
                // recording begins.
                if (viewModel.playingMessage != null) {
                    viewModel.run {
                        stopPlaying()
                        pausePlaying()
                        markComplete()
                    }
                }
                v?.isPressed = true
                // Caps a recording at 60 seconds: if the button is still held, it sends the file
                // with 60 as its length and shows the limit toast, even when the send throws.
                handler.postDelayed({
                    try {
                        v?.isPressed = false
                        hideRecordingIndicator()
                        viewModel.stopRecording()
                        viewModel.sendAudioChat(viewModel.recorder?.filePath.orEmpty(), 60)
                    } catch (ignored: Exception) {
                    }
                    showToast(getString(R.string.record_time_cannot_beyond, 60))
                }, 60000L)
                // The timeout is scheduled before recording starts, so a later ACTION_UP can
                // cancel it.
                showRecordingIndicator()
                viewModel.startRecording()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the timeout has cleared the pressed state, further moves are ignored.
                if (v != null && !v.isPressed) return true
                // A negative y means the finger is above the button's top edge, so the
                // release-to-cancel prompt is shown.
                if (event.y < 0f) {
                    with(mBinding) {
                        recordingAnimation?.stop()
                        chatRecordingArea.isVisible = true
                        chatRecordingTip.isVisible = false
                        chatRecordingUpTip.isVisible = true
                        chatRecordingTxt.text = getString(R.string.release_cancel_send)
                    }
                } else {
                    showRecordingIndicator()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Cancels the timeout first; if it already fired, the view is no longer pressed
                // and the early return avoids sending the recording twice.
                handler.removeCallbacksAndMessages(null)
                v?.apply {
                    if (!this.isPressed) return true
                    isPressed = false
                }
                hideRecordingIndicator()
                // Releasing above the button discards the recording.
                if (event.y < 0f) {
                    viewModel.discardRecording()
                } else {
                    val size = viewModel.stopRecording()
                    // stopRecording returns a size, and anything under 3 counts as too short: 2
                    // gives a toast and a discard, while 3 is sent with 3 in the same argument
                    // slot where the timeout path passes 60.
                    if (size < 3) {
                        showToast(getString(R.string.record_time_too_short))
                        viewModel.discardRecording()
                    } else {
                        viewModel.sendAudioChat(
                            viewModel.recorder?.filePath.orEmpty(),
                            size
                        )
                    }
                }
                return true
            }
        }
        // Any other action, such as a cancel, hides the indicator, cancels the timeout, discards
        // the recording and reports the event as not handled.
        hideRecordingIndicator()
        handler.removeCallbacksAndMessages(null)
        viewModel.discardRecording()
        return false
    }

    override fun onPortraitClick(path: String) {
        val intent = Intent(this, ViewAvatarActivity::class.java)
        // The viewer reads the avatar address from the "_avatar_url" extra.
        intent.putExtra("_avatar_url", path)
        startActivity(intent)
    }

    override fun onLinkClick(url: String) {
        // The ACTION_VIEW intent for the link starts on the main thread after a 300ms delay.
        setTimeout(300L) {
            val intent = Intent().apply {
                setAction(Intent.ACTION_VIEW);
                setData(Uri.parse(url))
            }
            startActivity(intent)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.run {
            viewModelScope.launch(Dispatchers.IO) {
                // The current list size is passed so the view model knows how many messages are
                // already shown.
                loadMoreMessages(mBinding.jdChatMessageListView.getDataSize())
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onMessageClick(item: ChatMsgDbItem) {
        // Clicking the selected message just stops it; any other click first stops current
        // playback and clears playingMessage.
        if (viewModel.isMessageSelected(item)) {
            viewModel.run {
                stopPlaying()
                pausePlaying()
                markComplete()
            }
        } else {
            viewModel.run {
                stopPlaying()
                pausePlaying()
                playingMessage = null
                markComplete()
            }
            val msgByte = GsonUtils.getGson().fromJson(item.content, ImMessageBody::class.java)
            // The message field is treated as a local file path, and enablePlayAudio receives
            // whether that file exists.
            val exist = File(msgByte.message).isFile
            viewModel.run {
                viewModelScope.launch(Dispatchers.IO) {
                    enablePlayAudio(exist, msgByte, item)
                }
            }
        }
    }

    override fun onMessageAction(item: ChatMsgDbItem, act: Int) {
        // Action 1 resends a text; 2 and 3 resend a file and pass the action code along; other
        // values do nothing.
        when (act) {
            1 -> {
                viewModel.run {
                    viewModelScope.launch(Dispatchers.IO) {
                        resendText(item)
                    }
                }
            }
            2, 3 -> {
                viewModel.run {
                    viewModelScope.launch(Dispatchers.IO) {
                        resendFile(item, act)
                    }
                }
            }
        }
    }

    override fun onImageSizeChosen(localPath: String, width: Int, height: Int) {
        // Both dialogs are dismissed because either one may have delivered the image.
        menuDialog?.dismiss()
        moreDialog?.dismiss()
        viewModel.onImageChosen(localPath)
    }

    override fun onImageResized(width: Int, height: Int, duration: Int) {
    }

    override fun onCameraResult(uri: Uri?, filePath: String?) {
        menuDialog?.dismiss()
        moreDialog?.dismiss()
        // When offline, a toast is shown and nothing is sent; a null uri is also ignored.
        if (!isNetworkConnected()) {
            showToast("网络异常")
            return
        }
        uri ?: return
        val bitmap = MediaStore.Images.Media.getBitmap(this@JDChatActivity.contentResolver, uri)
        // The rotation comes from the file's EXIF data only when a path is given, otherwise it is
        // 0.
        val rotate = if (!filePath.isNullOrEmpty()) ShareUtils.getExifRotation(filePath) else 0
        viewModel.onImageChosen(bitmap = bitmap, rotation = rotate)
    }
}
