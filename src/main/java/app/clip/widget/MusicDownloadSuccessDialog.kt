/*
 * Shows a downloaded music material's cover, title, singer and duration, and lets the user toggle
 * playback, close the dialog, ask for another one or confirm this one. Playback, confirm, "again",
 * show and dismiss are all left to callbacks set by the caller, and each button click also sends a
 * pingback. musicMaterialVO must be assigned before the first show(), because onCreate reads it.
 * Every way out of the dialog ends in dismiss(), which passes dismissResult to dismissCallback.
 */
package app.clip.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.ui.view.onClick
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.DialogMusicDownloadSuccessBinding
import com.bumptech.glide.Glide

class MusicDownloadSuccessDialog(context: Context, themeResId: Int) : Dialog(context, themeResId), DialogInterface.OnShowListener {

    var confirmCallback: (() -> Unit)? = null
    var dismissCallback: ((isConfirm: Boolean) -> Unit)? = null
    var showCallback: (() -> Unit)? = null
    var playCallback: (() -> Unit)? = null
    var stopCallback: (() -> Unit)? = null
    var againCallback: (() -> Unit)? = null

    lateinit var musicMaterialVO: MusicMaterialVO

    var binding: DialogMusicDownloadSuccessBinding? = null

    /**
     * Starts true, so the first tap on the cover calls stopCallback and switches to the play icon.
     */
    var playing = true

    // False when dismissed by "again"
    var dismissResult = true

    /**
     * Fires the stop or play callback for the current state, then flips the flag and loads the
     * matching icon, which is pause while playing. It does nothing before onCreate, while binding
     * is null.
     */
    private fun togglePlayStatus() {
        binding?.let {
            if (playing) {
                stopCallback?.invoke()
                it.playingStatus.visibility = View.INVISIBLE
            } else {
                playCallback?.invoke()
                it.playingStatus.visibility = View.VISIBLE
            }
            playing = !playing
            val iconID = if (playing) R.drawable.music_icon_pause else R.drawable.music_icon_play
            Glide.with(it.ptnButton).load(iconID).into(it.ptnButton)
        }
    }

    /** The audition ended by itself: shows the play icon without asking for a stop. */
    fun onPlayComplete() {
        binding?.let {
            playing = false
            it.playingStatus.visibility = View.INVISIBLE
            Glide.with(it.ptnButton).load(R.drawable.music_icon_play).into(it.ptnButton)
        }
    }

    /**
     * The callback runs before super.dismiss() and sees dismissResult as it is at that moment.
     */
    override fun dismiss() {
        dismissCallback?.invoke(dismissResult)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, Boolean) through
        // reflection, with no parent and no attach, and then uses its root as the content view.
        val b = DialogMusicDownloadSuccessBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, LayoutInflater.from(context), null, false) as DialogMusicDownloadSuccessBinding
        binding = b
        setContentView(b.root)

        // 加载图片
        Glide.with(context).load(musicMaterialVO.coverUrl).into(b.imageView)

        // 关闭
        b.closeImg.onClick {
            // pingback
            PingbackReporter.sendActionClick("starsmusic", "egg", "0", "close", null, musicMaterialVO.musicId.toString())
            // dismissResult is unchanged here, so dismissCallback gets whatever value it currently
            // holds.
            dismiss()
        }

        // 歌曲封面
        b.imageView.onClick {
            togglePlayStatus()
        }

        // 歌名
        val title = b.textTitle
        // Two lines' width: the title is cut to fit 2 × 133dp.
        val maxTitleWidth = 133.dipToPx()
        var musicName = musicMaterialVO.name
        // Names of five characters or fewer are kept whole. Otherwise the loop looks for the first
        // prefix length i, starting at 5, whose text plus "..." measures at least 266dp, and cuts
        // to i−2 characters plus "...". For example, if the 12-character prefix is the first to
        // reach it, the title becomes 10 characters plus "...". If no prefix reaches it, the name
        // is kept whole.
        if(musicName.length > 5){
            for(i in 5 until musicName.length) {
                if(title.paint.measureText("${musicName.substring(0, i)}...") >= maxTitleWidth * 2) {
                    musicName = "${musicName.substring(0, i - 2)}..."
                    break
                }
            }
        }
        b.textTitle.text = musicName

        // 演唱者
        b.authorText.text = musicMaterialVO.singer

        // 时长
        b.timeText.text = musicMaterialVO.getDurationText()

        // 再来一张
        b.getNext.onClick {
            // pingback
            PingbackReporter.sendActionClick("starsmusic", "egg", "0", "again", null, musicMaterialVO.musicId.toString())
            // Set before dismiss() so dismissCallback receives false; againCallback runs only
            // after the dialog is gone.
            dismissResult = false
            dismiss()
            againCallback?.invoke()
        }
        // 就这段啦
        b.useIt.onClick {
            // pingback
            PingbackReporter.sendActionClick("starsmusic", "egg", "0", "confirm", null, musicMaterialVO.musicId.toString())
            // Dialog.cancel() ends in dismiss(), so dismissCallback fires, with true unless
            // "again" set it false earlier, before confirmCallback.
            cancel()
            confirmCallback?.invoke()
        }

        // 窗口大小
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }

        // 背景透明度
        window?.setDimAmount(0f)

        // 动画
        window?.setWindowAnimations(R.style.MusicDownloadSuccessDialogStyle)

        // Registered here, so the show report is sent only for shows that happen after onCreate
        // has run.
        setOnShowListener(this)
    }

    override fun onShow(dialog: DialogInterface?) {
        PingbackReporter.sendActionReport("starsmusic", "21", "egg")
    }

    /**
     * showCallback runs before super.show(), so on the first show it comes before onCreate.
     */
    override fun show() {
        showCallback?.invoke()
        super.show()
    }
}
