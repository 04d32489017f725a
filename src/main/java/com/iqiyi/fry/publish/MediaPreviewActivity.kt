/*
 * Shows one image or video, passed in through intent extras, full screen. A selection mode extra
 * decides what else is offered: closing only, a substitute button, or a select mark or template
 * add button. onCreate reads all extras and wires the clicks. Closing or going back returns the
 * old and new selected positions, marked RESULT_OK only when the selection changed, while the
 * substitute and template buttons return a bare RESULT_OK. onPause and onResume work as a pair, so
 * playback resumes only if it was running when paused.
 */
package com.iqiyi.fry.publish

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.showToast
import app.android.loadImageResource
import app.feed.publish.PreviewLayoutChangeListener
import app.feed.share.BaseActivity
import app.ui.binding.VideoPlayerBinding
import app.util.ViewUtils2
import com.iqiyi.jiandan.R
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import java.io.File

class MediaPreviewActivity : BaseActivity() {

    private var mediaUri: String? = null
    private var mediaPath: String? = null
    private var selectionChanged = false
    private var currentSelectable = false
    private var isTemplete = false
    /**
     * Set in onPause and cleared in onResume once used.
     */
    private var resumePlayback = false

    lateinit var binidng: VideoPlayerBinding
    var selectionMode = 1
    var isLocal = true
    /**
     * -1 means no selection; only onSelectMarkClick writes it.
     */
    var newSelectPosition = -1
    var oldSelectPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransitionAnim(2)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        ImmersionBar.with(this).init()
        binidng = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binidng.root)

        mediaUri = intent?.getStringExtra(EXTRA_MEDIA_URI)
        mediaPath = intent?.getStringExtra(EXTRA_MEDIA_PATH)
        val mediaType = intent?.getIntExtra(EXTRA_MEDIA_TYPE, 0)
        selectionMode = ViewUtils2.getIntExtra(intent, "key_selection_mode", 1)
        isLocal = intent?.getBooleanExtra(EXTRA_MEDIA_ISLOCAL,true) ?: true
        // media type 0 is an image, 1 is a video
        if (mediaType == 0) {
            // With lock_templete, the URI extra is loaded as a file path; otherwise it is parsed
            // as a Uri.
            if (intent?.getBooleanExtra("lock_templete", false) ?: false) {
                Glide.with(this).load(File(mediaUri)).into(binidng.previewImage)
            } else {
                Glide.with(this).load(Uri.parse(mediaUri)).into(binidng.previewImage)
            }
            binidng.previewVideoPlayer.visibility = View.GONE
            binidng.previewSelectHint.text = "选中图片"
        } else if (mediaType == 1) {
            // Videos load from the path extra, not the URI, with isLocal passed as direct.
            binidng.previewVideoPlayer.loadVideo(mediaPath, direct = isLocal)
            binidng.previewImage.visibility = View.GONE
            binidng.previewSelectHint.text = "选中视频"
        }

        // The close button is pushed down by the notch inset or the status bar height. If it is
        // already laid out, the margin is added now; for example, a 16 px top margin plus a 24 px
        // status bar gives 40 px. Otherwise PreviewLayoutChangeListener handles it after layout.
        if (ViewCompat.isLaidOut(binidng.previewClose) && !binidng.previewClose.isLayoutRequested) {
            val statusTop = if (hasNotch()) getSafeInsetTop() else getStatusBarHeight()
            (binidng.previewClose.layoutParams as ConstraintLayout.LayoutParams).let {
                it.topMargin += statusTop
                binidng.previewClose.layoutParams = it
            }
        } else {
            binidng.previewClose.addOnLayoutChangeListener(PreviewLayoutChangeListener(this))
        }
        binidng.previewClose.setOnClickListener {
           finishWithResult(it)
        }
        binidng.templeteAdd.setOnClickListener {
            onTempleteAddClick(it)
        }
        binidng.templeteAddText.setOnClickListener {
            onTempleteAddTextClick(it)
        }
        // selection mode: -1 none, 0 substitute, 1 select
        when (selectionMode) {
            -1 -> {
                loadImageResource(binidng.previewClose, R.drawable.edit_icon_close)
                binidng.substituteBtn.visibility = View.GONE
                binidng.previewSelectMark.visibility = View.GONE
            }
            0 -> {
                binidng.substituteBtn.visibility = View.VISIBLE
                binidng.previewSelectMark.visibility = View.GONE
                loadImageResource(binidng.previewClose, R.drawable.oncevideo_icon_exitfullscreen)
                binidng.substituteBtn.setOnClickListener {
                    onSubstituteClick(it)
                }
            }
            1 -> {
                loadImageResource(binidng.previewClose, R.drawable.edit_icon_close)
                binidng.substituteBtn.visibility = View.GONE
                binidng.previewSelectMark.visibility = View.VISIBLE
                binidng.previewSelectHint.visibility = View.GONE
                currentSelectable = intent?.getBooleanExtra("key_current_selectable",false) ?: false
                isTemplete = intent?.getBooleanExtra("is_templete", false) ?: false
                // Template mode hides the select mark. The add button shows only when the template
                // is not locked and the current item is selectable, and the add text follows the
                // button.
                if (isTemplete) {
                    binidng.templeteAdd.setVisibility(
                        if (intent?.getBooleanExtra("lock_templete", false) ?: false) View.GONE else
                            View.VISIBLE
                    )
                    binidng.previewSelectMark.visibility = View.GONE
                    if (!currentSelectable) binidng.templeteAdd.visibility = View.GONE
                    if (binidng.templeteAdd.getVisibility() == View.VISIBLE) {
                        binidng.templeteAddText.visibility = View.VISIBLE
                        binidng.templeteAddText.text = "选中"
                    }
                } else {
                    val selected = intent?.getBooleanExtra("key_media_selected", false) ?: false
                    // Read even when the item is not selected, defaulting to 0, and sent back as
                    // selectOldPosition.
                    oldSelectPosition = intent?.getIntExtra("key_media_position", 0) ?: 0
                    val selectNumber = intent?.getIntExtra("key_media_number", 0) ?: 0
                    binidng.previewSelectMark.setChecked(selected)
                    binidng.previewSelectMark.text =  if (selected) oldSelectPosition.toString() else ""
                    binidng.previewSelectHint.setVisibility(if (selected) View.VISIBLE else View.GONE)
                    binidng.previewSelectMark.setOnClickListener {
                        // selectNumber, not the starting position, is what gets shown and stored
                        // when the mark is checked.
                        onSelectMarkClick(selectNumber, it)
                    }
                }
            }
        }
    }

    private fun finishWithResult(view: View?) {
        // Both positions are sent even with RESULT_CANCELED; newSelectPosition stays -1 unless the
        // mark was checked.
        val result = if (selectionChanged) RESULT_OK else RESULT_CANCELED
        val intent = Intent()
        intent.putExtra("selectNewPosition", newSelectPosition)
        intent.putExtra("selectOldPosition", oldSelectPosition)
        setResult(result, intent)
        finish()
    }

    /**
     * Flips the mark and compares the result with the starting position. For example, opened
     * selected at 2 with selectNumber 5: unchecking sets the new position to -1 and
     * selectionChanged to true, and checking again sets it to 5, which still differs from 2.
     */
    private fun onSelectMarkClick(position: Int, view: View) {
        if(currentSelectable) {
            val checked = !binidng.previewSelectMark.isChecked
            newSelectPosition = if (checked) position else -1
            binidng.previewSelectMark.setChecked(checked)
            binidng.previewSelectMark.text = if (checked) position.toString() else ""
            binidng.previewSelectHint.setVisibility(if (checked) View.VISIBLE else View.GONE)
            selectionChanged = newSelectPosition != oldSelectPosition
        }else{
            // Items that cannot be selected only show the reason extra as a toast, which is empty
            // if the extra is missing.
            showToast(
                intent?.getStringExtra("key_current_selectable_reason") ?: "",
                0
            )
        }
    }

    private fun onTempleteAddClick(view: View) {
        // No data intent is attached here, unlike in finishWithResult.
        setResult(RESULT_OK)
        finish()
    }

    private fun onTempleteAddTextClick(view: View) {
        setResult(RESULT_OK)
        finish()
    }

    private fun onSubstituteClick(view: View) {
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Back goes through finishWithResult instead of the default handling, so the positions are
        // returned.
        finishWithResult(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped only here; onPause merely pauses it.
        binidng.previewVideoPlayer.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        // Recorded before the pause, so onResume restarts only a video that was playing.
        resumePlayback = binidng.previewVideoPlayer.isPlaying()
        binidng.previewVideoPlayer.player.pause()
    }

    override fun onResume() {
        super.onResume()
        if (resumePlayback) {
            binidng.previewVideoPlayer.player.resume()
            resumePlayback = false
        }
    }

    /**
     * Keys for the main extras; the other extras read in onCreate use plain literal keys.
     */
    companion object {
        const val EXTRA_MEDIA_URI = "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI"
        const val EXTRA_MEDIA_PATH = "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH"
        const val EXTRA_MEDIA_TYPE = "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE"
        const val EXTRA_MEDIA_ISLOCAL = "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL"
    }
}
