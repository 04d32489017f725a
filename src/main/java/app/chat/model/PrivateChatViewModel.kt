/*
 * The view model behind a one-to-one chat screen. Image and voice sends are stored in the local
 * message store as sending, or as failed when offline, and shown at once. They are then uploaded,
 * and the row is rewritten with the server's outcome. Each stored row is found again by user,
 * conversation and send time, and every send ends by refreshing the conversation's summary through
 * saveMessage. Recording and playback share the recorder, mediaPlayer and playingMessage fields,
 * and startRecording must come before stopRecording or discardRecording. Results reach the screen
 * through LiveData pairs set with postValue, because the work runs on the IO dispatcher.
 */
package app.chat.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.item.ChatMsgData
import app.draft.db.ChatMsgItem
import chat.model.ChatMsgItem as ImChatMsgItem
import app.draft.db.ConversationChatMsgDao
import app.draft.db.ConversationMsgItem
import app.draft.db.ExtractMusicDao
import app.clip.config.MediaFileHelper
import app.editor.GsonHolder
import app.helper.isNetworkConnected
import app.helper.saveBitmap
import app.repository.user.UserSession
import com.iqiyi.fry.chat.adapter.ChatMessageAdapter
import com.iqiyi.fry.chatsdk.entity.ImMessageBody
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Implements MessageSelector so the message adapter can ask, through isMessageSelected, which
 * voice row is playing.
 */
class PrivateChatViewModel(
    val mStorageManager: MediaFileHelper,
    val jDChatService: ChatApi,
    @JvmField val msgDao: ExtractMusicDao,
    @JvmField val mConversationMsgDao: ConversationChatMsgDao,
) : ViewModel(), ChatMessageAdapter.MessageSelector {

    /**
     * Used as the conversation key of every stored row, as the uid passed to findByMyUidAndUid,
     * and as the target of the upload.
     */
    @JvmField
    var conversationId = 0L
    /** The other side's name and avatar, which the chat screen is opened with. */
    var nickname = ""
    var info = ""
    /**
     * Set by startRecording and read by stopRecording and discardRecording; both clear only its
     * inner recorder, so this field stays non-null afterwards.
     */
    var recorder: VoiceRecordState? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * The voice row being played; stopPlaying, pausePlaying and onPlayCompleted clear it, which
     * unselects the row in the adapter.
     */
    var playingMessage: ChatMsgItem? = null
    /** Whether this user refuses private chat from the other one; PrivateChatRejectTask flips it. */
    @JvmField
    var isRejectPrivateChat = false
    var currentPath = ""
    var currentText = ""

    @JvmField
    val loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: LiveData<Boolean> = loadingState

    @JvmField
    val messagesData = MutableLiveData<ArrayList<ChatMsgData>>()
    /** The first page (LoadChatListTask, widened by GetAllUnreadTask): the list the screen shows. */
    val messageListLive: LiveData<ArrayList<ChatMsgData>> = messagesData

    @JvmField
    val sendResult = MutableLiveData<ChatMsgData>()
    val sendResultLive: LiveData<ChatMsgData> = sendResult

    @JvmField
    val resendResult = MutableLiveData<ChatMsgData>()
    /** A message being sent again, which the screen updates in place. */
    val messagesLive: LiveData<ChatMsgData> = resendResult

    @JvmField
    val fileSendResult = MutableLiveData<ChatMsgData>()
    val fileSendResultLive: LiveData<ChatMsgData> = fileSendResult

    @JvmField
    val playingState = MutableLiveData<Boolean>()
    /** Set once the history is cleared (ClearConfirmListener): the screen empties its list. */
    val updateEventLive: LiveData<Boolean> = playingState

    @JvmField
    val completeEvent = MutableLiveData<Boolean>()
    val completeEventLive: LiveData<Boolean> = completeEvent

    @JvmField
    val messageList = MutableLiveData<ArrayList<ChatMsgData>>()
    /** An older page (LoadDataFromDbTask from a start row), which the screen adds above its list. */
    val resendResultLive: LiveData<ArrayList<ChatMsgData>> = messageList

    @JvmField
    val updateEvent = MutableLiveData<Pair<ChatMsgItem, Boolean>>()
    /** A voice message and whether it can still be played (EnablePlayAudioTask). */
    val playingStateLive: LiveData<Pair<ChatMsgItem, Boolean>> = updateEvent

    /**
     * Needs a file path or a bitmap. A path is uploaded as it is, with only its bounds decoded. A
     * bitmap is first turned, saved as a PNG in the chat folder, and that file is uploaded. The
     * row is posted through sendResult before the upload and through fileSendResult after it.
     */
    fun sendPrivateFileChat(path: String? = null, sourceBitmap: Bitmap? = null, rotationDegree: Int = 0) {
        // Throws IllegalArgumentException on the caller's thread, before any coroutine starts,
        // when both are missing.
        require(!TextUtils.isEmpty(path) || sourceBitmap != null) { "path and bitmap must be not null at the same time" }
        viewModelScope.launch(Dispatchers.IO) {
            // Besides dating the message, this time is the key by which findOneByFlag reads the
            // row back after each insert.
            val sendTime = System.currentTimeMillis()
            val connected = isNetworkConnected()
            var bitmap: Bitmap? = null
            var item: ChatMsgItem
            val fileSize: String
            val file: File
            if (!TextUtils.isEmpty(path)) {
                file = File(path!!)
                val bfOptions = BitmapFactory.Options()
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
                // allocates no pixels.
                bfOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, bfOptions)
                // The size info is width_height_0, so a 1080 by 1920 photo gives "1080_1920_0"; if
                // the file cannot be decoded, both sizes are -1.
                fileSize = "${bfOptions.outWidth}_${bfOptions.outHeight}_0"
                val body = chatBody(2, path, fileSize)
                val content = GsonHolder.GsonUtils.gson.toJson(body)
                // status: 1 sending, 2 failed, 3 sent
                item = ChatMsgItem(0L, conversationId, UserSession.INSTANCE.userId, sendTime, null, content, UserSession.INSTANCE.userId, true, 1, null)
                // Offline, the row is stored as failed straight away and is never uploaded; only
                // the summary is updated below.
                if (!connected) {
                    item.status = 2
                }
                msgDao.insert(item)
                // Read back so the posted item is the stored row rather than the object built with
                // id 0.
                item = msgDao.findOneByFlag(UserSession.INSTANCE.userId, conversationId, sendTime, true)
                sendResult.postValue(ChatMsgData(item, null, false, 6))
            } else {
                val dir = mStorageManager.getFileById(1)
                val name = "JD_CHAT_${System.currentTimeMillis()}"
                val savePath = mStorageManager.getMediaPathFor(dir, name, MediaFileHelper.MediaType.PNG)
                // Only positive angles build a turned copy; zero or negative angles send the
                // bitmap unchanged.
                if (rotationDegree > 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegree.toFloat())
                    bitmap = Bitmap.createBitmap(sourceBitmap!!, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
                } else bitmap = sourceBitmap!!
                val width: Int
                val height: Int
                // Quarter turns swap the sides, so a 4000 by 3000 bitmap turned 90 degrees is
                // reported as "3000_4000_0".
                if (rotationDegree == 90 || rotationDegree == 270) {
                    width = sourceBitmap.height
                    height = sourceBitmap.width
                } else {
                    width = sourceBitmap.width
                    height = sourceBitmap.height
                }
                fileSize = "${width}_${height}_0"
                val body = chatBody(2, savePath, fileSize)
                val content = GsonHolder.GsonUtils.gson.toJson(body)
                item = ChatMsgItem(0L, conversationId, UserSession.INSTANCE.userId, sendTime, null, content, UserSession.INSTANCE.userId, true, 1, null)
                if (!connected) {
                    item.status = 2
                }
                msgDao.insert(item)
                item = msgDao.findOneByFlag(UserSession.INSTANCE.userId, conversationId, sendTime, true)
                // Posted before saveBitmap runs, so the screen shows the in-memory bitmap while
                // the file is written; the upload waits for the save.
                sendResult.postValue(ChatMsgData(item, bitmap, false, 4))
                saveBitmap(bitmap!!, savePath, Bitmap.CompressFormat.PNG)
                file = File(savePath)
            }
            // Both offline branches end here after updating the summary, with the row left at
            // status 2.
            if (!connected) {
                saveMessage(sendTime, item)
                return@launch
            }
            // The file goes as the multipart field "file" under its own name.
            val requestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
            val body =
                MultipartBody.Part.createFormData("file", file.name, requestBody)
            try {
                val response =
                    jDChatService.sendPrivateChatWithToken(body, 2, conversationId, fileSize)
                if (response.isSuccess) {
                    item.status = 3
                    item.msgId = response.data
                } else {
                    item.status = 2
                    // Only these three codes keep the server's message as the error reason; other
                    // failures leave errorReason as it was.
                    if (response.code == "MPC003" || response.code == "MPC004" || response.code == "MPC005") {
                        item.errorReason = response.message
                    }
                }
            } catch (e: Exception) {
                // Any thrown error, such as a timeout or an I/O failure, marks the row failed with
                // an empty reason.
                item.status = 2
                item.errorReason = ""
            }
            // The item carries the re-read row's id when it is written back; it is read once more
            // so the screen gets the stored state.
            msgDao.insert(item)
            val updated = msgDao.findOneByFlag(UserSession.INSTANCE.userId, conversationId, sendTime, true)
            // The bitmap is passed again only for bitmap sends; path sends carry none.
            fileSendResult.postValue(ChatMsgData(updated, if (TextUtils.isEmpty(path)) bitmap else null, false, 4))
            saveMessage(sendTime, item)
        }
    }

    /**
     * Stops and releases the recorder, then deletes its output file. A RuntimeException from stop,
     * which MediaRecorder throws when nothing was recorded, is swallowed along with the remaining
     * steps.
     */
    fun discardRecording() {
        recorder?.let {
            try {
                it.recorder?.apply {
                    stop()
                    release()
                    it.recorder = null
                }
                it.outputFile?.let {
                    if (it.exists() && !it.isDirectory) {
                        it.delete()
                    }
                }
            } catch (ex: RuntimeException) {
            }
        }
    }

    /**
     * Posted when playback starts and again when it ends, so the screen can redraw the playing
     * row.
     */
    fun markComplete() {
        completeEvent.postValue(true)
    }

    fun stopPlaying() {
        playingMessage = null
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Unlike stopPlaying, keeps mediaPlayer alive, only pausing it.
     */
    fun pausePlaying() {
        playingMessage = null
        mediaPlayer?.pause()
    }

    /**
     * Returns the recording's length in whole seconds, truncated, so 3.9 s gives 3. It returns 0
     * when there is no recorder or when the file is missing, is not a file, or is empty, in which
     * case the file is deleted. return@apply leaves only the apply block, which falls through to
     * that 0.
     */
    fun stopRecording(): Int {
        recorder?.let { state ->
            state.recorder?.apply {
                try {
                    stop()
                    release()
                } catch (re: RuntimeException) {
                }
                state.recorder = null
                state.outputFile?.let {
                    when {
                        !it.exists() -> return@apply
                        !it.isFile -> return@apply
                        it.length() == 0L -> {
                            it.delete()
                            return@apply
                        }
                    }
                    // Measured from the startTime set in startRecording, not from the file's
                    // contents.
                    return ((System.currentTimeMillis() - state.startTime) / 1000).toInt()
                }
            }
        }
        return 0
    }

    /**
     * Follows the same store, post, upload and rewrite flow as image sends. It uses subtype 3, the
     * duration in seconds as the info (e.g. "12"), and the audio/mpeg media type.
     */
    fun sendAudioChat(path: String, duration: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val connected = isNetworkConnected()
            val sendTime = System.currentTimeMillis()
            val body =
                chatBody(3, path, "$duration")
            val content = GsonHolder.GsonUtils.gson.toJson(body)
            var item = ChatMsgItem(0L, conversationId, UserSession.INSTANCE.userId, sendTime, null, content, UserSession.INSTANCE.userId, true, 1, null)
            if (!connected) {
                item.status = 2
            }
            msgDao.insert(item)
            item = msgDao.findOneByFlag(UserSession.INSTANCE.userId, conversationId, sendTime, true)
            sendResult.postValue(ChatMsgData(item, null, false, 6))

            if (!connected) {
                saveMessage(sendTime, item)
                return@launch
            }
            val file = File(path)
            val requestBody = file.asRequestBody("audio/mpeg".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            try {
                val response =
                    jDChatService.sendPrivateChatWithToken(part, 3, conversationId, "$duration")
                if (response.isSuccess) {
                    item.status = 3
                    item.msgId = response.data
                } else {
                    item.status = 2
                    if (response.code == "MPC003" || response.code == "MPC004" || response.code == "MPC005") {
                        item.errorReason = response.message
                    }
                }
            } catch (ex: Exception) {
                item.status = 2
                item.errorReason = ""
            }
            msgDao.insert(item)
            val updated = msgDao.findOneByFlag(UserSession.INSTANCE.userId, conversationId, sendTime, true)
            fileSendResult.postValue(ChatMsgData(updated, null, false, 6))
            saveMessage(sendTime, item)
        }
    }

    /**
     * With nothing playing, playingMessage?.id is null, so no row with an id matches.
     */
    override fun isMessageSelected(item: ChatMsgItem) = playingMessage?.id == item.id

    /**
     * Called by the prepared listener, once prepareAsync has finished, to begin playback.
     */
    fun startOnPrepared(thisApply: MediaPlayer, mediaPlayer: MediaPlayer) {
        thisApply.start()
    }

    fun onPlayCompleted(mediaPlayer: MediaPlayer) {
        playingMessage = null
        markComplete()
    }

    /**
     * Shows a short toast saying the voice message is no longer valid. Returning true marks the
     * error as handled, so MediaPlayer does not call the completion listener afterwards.
     */
    fun onPlayError(context: Context, mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        Toast.makeText(context, "语音消息已失效", Toast.LENGTH_SHORT
        ).show()
        return true
    }

    /**
     * timeOut is in milliseconds and applies to both connecting and reading. Status codes 100 to
     * 400 inclusive count as reachable, so 400 is true and 404 is false. Any exception, such as a
     * malformed URL or a timeout, gives false, and the connection is always disconnected in
     * finally.
     */
    fun isUrlReachable(url: String, timeOut: Int): Boolean {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.useCaches = false
            connection.instanceFollowRedirects = true
            connection.connectTimeout = timeOut
            connection.readTimeout = timeOut
            connection.connect()
            val code = connection.responseCode
            if (code in 100..400) {
                return true;
            }
        } catch (e: Exception) {
        } finally {
            connection?.disconnect()
        }
        return false
    }

    /**
     * Shows the conversation's first page from the local store; online, the server's unread
     * messages follow (LoadChatListTask, on the IO dispatcher like the other store tasks).
     */
    fun loadDataFromDb() {
        viewModelScope.launch(Dispatchers.IO, block = LoadChatListTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Completed by GetAllUnreadTask once the server has answered its fetch of the unread messages. */
    @JvmField
    val unreadFetched = CompletableDeferred<Unit>()

    /**
     * Waits until the unread messages that loadDataFromDb's LoadChatListTask fetches are in, so
     * that the server's read mark comes after them.
     */
    suspend fun loadChatList() = unreadFetched.await()

    /** Resets the unread count of this conversation's summary entry. */
    fun clearUnread() {
        viewModelScope.launch(Dispatchers.IO, block = ClearUnreadTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Loads the page of older messages that follows the shown ones. */
    fun loadMoreMessages(shownCount: Int) {
        viewModelScope.launch(Dispatchers.IO, block = LoadDataFromDbTask(this, shownCount, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Checks that a voice message can be played (a local file, or a reachable url) and reports it. */
    fun enablePlayAudio(localFile: Boolean, body: ImMessageBody, item: ChatMsgItem) {
        viewModelScope.launch(Dispatchers.IO, block = EnablePlayAudioTask(localFile, this, body, item, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Sends a failed text message again: the failed row goes, the text is sent as a new message. */
    suspend fun resendText(item: ChatMsgItem) {
        // The task is launched, not awaited, so sendPrivateChat runs alongside it in the caller's
        // coroutine.
        viewModelScope.launch(Dispatchers.IO, block = ReSendTextTask(this, item, null) as suspend CoroutineScope.() -> Unit)
        // The stored body's message field holds the text to send again.
        val body = GsonHolder.GsonUtils.gson.fromJson(item.content, ImMessageBody::class.java)
        sendPrivateChat(body.message)
    }

    /** Stores a message that came in over IM for this conversation and shows it. */
    fun saveMessage(item: ImChatMsgItem) {
        viewModelScope.launch(Dispatchers.IO, block = OnImChatMsgTask(item, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Sends a picked image: its file, or a camera bitmap turned by rotation degrees. */
    fun onImageChosen(path: String? = null, bitmap: Bitmap? = null, rotation: Int = 0) =
        sendPrivateFileChat(path, bitmap, rotation)

    /** Plays a voice message; the list shows it as playing until it ends. */
    fun playVoice(context: Context, item: ChatMsgItem) {
        // The body's message is the local path or URL that goes to setDataSource.
        val body = GsonHolder.GsonUtils.gson.fromJson(item.content, ImMessageBody::class.java)
        playingMessage = item
        // prepareAsync returns at once; playback begins in the prepared listener, and the error
        // listener covers later failures.
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener { startOnPrepared(this, it) }
            setOnCompletionListener { onPlayCompleted(it) }
            setOnErrorListener { player, what, extra -> onPlayError(context, player, what, extra) }
            try {
                setDataSource(body.message)
                prepareAsync()
            } catch (ex: Exception) {
                // A failing setDataSource or prepareAsync is reported through the same toast as
                // playback errors.
                onPlayError(context, this, 0, 0)
            }
        }
        // Posted right away so the list redraws the row now that playingMessage is set.
        markComplete()
    }

    /** Starts recording a voice message into a new file of the chat folder. */
    fun startRecording() {
        // Uses the same chat folder and time-based naming as bitmap images, but with an MP4
        // container holding AAC audio.
        val dir = mStorageManager.getFileById(1)
        val name = "JD_CHAT_${System.currentTimeMillis()}"
        val path = mStorageManager.getMediaPathFor(dir, name, MediaFileHelper.MediaType.MP4)
        val state = VoiceRecordState()
        state.fileName = name
        state.filePath = path
        state.outputFile = File(path)
        state.startTime = System.currentTimeMillis()
        // MediaRecorder requires this order: the audio source before the output format, and the
        // format before the encoder and output file.
        state.recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(path)
        }
        // Stored before prepare so that discardRecording, called from the catch, can find the
        // output file.
        recorder = state
        try {
            state.recorder?.prepare()
            state.recorder?.start()
        } catch (ex: Exception) {
            // Released and cleared first, so discardRecording does not call stop on a recorder
            // that never started; it then only deletes the file.
            state.recorder?.release()
            state.recorder = null
            discardRecording()
        }
    }

    /** Sends a text message: stored as sending, then marked sent or failed by the server's answer. */
    suspend fun sendPrivateChat(content: String) = SendPrivateChatTask(content, this).run()

    /** Sends a failed image (mediaType 2) or voice (3) message again as a new message. */
    suspend fun resendFile(item: ChatMsgItem, mediaType: Int) = ResendFileTask(this, item, mediaType).run()

    /**
     * Builds a body of type 9 with the given subtype (2 image, 3 voice). The message is the file
     * path or text, and the info is the size or duration; every other field is empty or zero.
     */
    fun chatBody(subType: Int, message: String, info: String) =
        ImMessageBody("", 9, subType, "", message, "", info, "", "", "", "", "", "", 0, 0, 0, null, 0, 0)

    /**
     * Refreshes the conversation's summary entry: an existing one takes the send time, the message
     * id (empty when none), a zero unread count and the content. Without an entry, a new one is
     * built from the message.
     */
    fun saveMessage(sendTime: Long, item: ChatMsgItem) {
        val conversationChatMsgItem: ConversationMsgItem? =
            mConversationMsgDao.findByMyUidAndUid(UserSession.INSTANCE.userId, conversationId)
        if (conversationChatMsgItem != null) {
            conversationChatMsgItem.apply {
                date = sendTime
                msgId = item.msgId ?: ""
                storeId = 0
                unreadCount = 0
                content = item.content
            }
            mConversationMsgDao.insert(conversationChatMsgItem)
        } else {
            mConversationMsgDao.insert(ConversationMsgItem.fromChatMsg(item))
        }
    }
}
