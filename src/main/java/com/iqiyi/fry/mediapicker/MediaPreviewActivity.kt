/*
 * Shows a full-screen preview of one picked image or video and returns the user's choice to the
 * caller through the activity result. onCreate reads the launching intent's extras, which pick
 * image or video display. setupViews then pushes the close button below the status bar or notch
 * and sets up the controls for the selection mode. The selection mark's click handler updates
 * newPosition and positionChanged, which back and close pack into the result intent, while onPause
 * and onResume pause the player and restart it only if it had been playing.
 */
package com.iqiyi.fry.mediapicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isLaidOut
import androidx.core.view.updateLayoutParams
import com.iqiyi.jiandan.R
import kotlinx.android.synthetic.main.activity_media_preview.*
import app.share.ImageLoader
import core.widget.helper.StatusBarHelper
import lib.ui.common.base.BaseActivity
import app.android.loadImage
import support.android.util.IntentUtils
import support.android.util.ToastUtils
import java.io.File

class MediaPreviewActivity : BaseActivity() {

    var mediaUri: String? = null
    var mediaPath: String? = null

    /**
     * Set only by the selection mark's click handler; it picks RESULT_OK over RESULT_CANCELED when
     * the screen is closed by back or the close button.
     */
    private var positionChanged = false

    private var selectable = false
    var isTemplete = false
    private var playingBeforePause = false

    /**
     * Defaults to 1. Only -1, 0 and 1 are handled in setupViews; any other value leaves the
     * controls as the layout defines them.
     */
    private var selectionMode = 1

    var mediaIsLocal = true
    /**
     * -1 means the mark was unchecked; it also stays -1 if the mark is never toggled.
     */
    var newPosition = -1
    var oldPosition = -1

    override fun onBackPressed() {
        // Both positions are sent even when the result is canceled.
        val resultCode = if (positionChanged) Activity.RESULT_OK else Activity.RESULT_CANCELED
        val intent = Intent()
        intent.putExtra("selectNewPosition", newPosition)
        intent.putExtra("selectOldPosition", oldPosition)
        setResult(resultCode, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarMode(2)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        StatusBarHelper.with(this).init()
        setContentView(R.layout.activity_media_preview)
        // Extras are read first, so the hint visibility that setupViews sets for mode 1 overrides
        // the visibility set by the preview methods.
        readIntentExtras()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        previewVideoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // The playing state is saved before pausing, so onResume restarts only a video that was
        // actually playing.
        playingBeforePause = previewVideoPlayer.isPlaying()
        previewVideoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        if (playingBeforePause) {
            previewVideoPlayer.resume()
            // The flag is cleared so a later resume does not restart a video the user paused.
            playingBeforePause = false
        }
    }

    private fun readIntentExtras() {
        mediaUri = intent?.getStringExtra("com.iqiyi.fry.mediapicker.MediaPreviewActivity.MEDIA_URI")
        mediaPath = intent?.getStringExtra("com.iqiyi.fry.mediapicker.MediaPreviewActivity.MEDIA_PATH")
        // This is null when there is no intent, and any value other than 0 or 1 shows neither
        // preview.
        val type = intent?.getIntExtra("com.iqiyi.fry.mediapicker.MediaPreviewActivity.MEDIA_TYPE", 0)
        selectionMode = IntentUtils.getIntExtra(intent, "key_selection_mode", 1)
        mediaIsLocal = intent?.getBooleanExtra("com.iqiyi.fry.mediapicker.MediaPreviewActivity.MEDIA_ISLOCAL", true) ?: true
        when (type) {
            0 -> showImagePreview()
            1 -> showVideoPreview()
        }
    }

    private fun showImagePreview() {
        val lockTemplete = intent?.getBooleanExtra("lock_templete", false) ?: false
        //locked templates are loaded from a file path, others from a uri
        if(!lockTemplete) {
            ImageLoader.with(this).load(Uri.parse(mediaUri)).into(previewImage)
        } else {
            ImageLoader.with(this).load(File(mediaUri)).into(previewImage)
        }
        previewVideoPlayer.setVisibility(View.GONE)
        previewSelectHint.setText("选中图片")
    }

    private fun showVideoPreview() {
        // Video uses mediaPath, while images use mediaUri.
        previewVideoPlayer.setVideo(mediaPath, isLocal = mediaIsLocal)
        previewImage.setVisibility(View.GONE)
        previewSelectHint.setText("选中视频")
    }

    private fun setupViews() {
        // If the button is already laid out, the margin is applied now; otherwise it is applied on
        // the first layout change. Because the margin is added with +=, it must run only once,
        // which is why the listener removes itself.
        if (previewClose.isLaidOut && !previewClose.isLayoutRequested) {
            val height = if (hasNotch()) getNotchHeight() else getStatusBarHeight()
            previewClose.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin += height }
        } else {
            previewClose.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    val height = if (hasNotch()) getNotchHeight() else getStatusBarHeight()
                    previewClose.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin += height }
                }
            })
        }
        previewClose.setOnClickListener {
            val resultCode = if (positionChanged) Activity.RESULT_OK else Activity.RESULT_CANCELED
            val intent = Intent()
            intent.putExtra("selectNewPosition", newPosition)
            intent.putExtra("selectOldPosition", oldPosition)
            setResult(resultCode, intent)
            finish()
        }
        templete_add.setOnClickListener {
            //做选中处理
            setResult(Activity.RESULT_OK)
            finish()
        }

        templete_add_text.setOnClickListener {
            //做选中处理
            setResult(Activity.RESULT_OK)
            finish()
        }
        when (selectionMode) {
            -1 -> {
                previewClose.loadImage(R.drawable.edit_icon_close)
                substituteBtn.setVisibility(View.GONE)
                previewSelectMark.setVisibility(View.GONE)
            }
            1 -> {
                previewClose.loadImage(R.drawable.edit_icon_close)
                substituteBtn.setVisibility(View.GONE)
                previewSelectMark.setVisibility(View.VISIBLE)
                previewSelectHint.setVisibility(View.GONE)
                selectable = intent?.getBooleanExtra("key_current_selectable", false) ?: false
                isTemplete = intent?.getBooleanExtra("is_templete", false) ?: false
                // The add button shows only for unlocked templates whose item is selectable, and
                // the text button appears only alongside it.
                if(isTemplete) {
                    val lockTemplete = intent?.getBooleanExtra("lock_templete", false) ?: false
                    templete_add.setVisibility(if(!lockTemplete) View.VISIBLE else View.GONE)
                    previewSelectMark.setVisibility(View.GONE)
                    if(!selectable) {
                        templete_add.setVisibility(View.GONE)
                    }
                    if(templete_add.visibility == View.VISIBLE) {
                        templete_add_text.setVisibility(View.VISIBLE)
                        templete_add_text.setText("选中")
                    }
                } else {
                    val isSelected = intent?.getBooleanExtra("key_media_selected", false) ?: false
                    // This local shadows the field; the click handler writes the field through
                    // this@MediaPreviewActivity. Example: with number 3 and position 0, checking
                    // sets the field to 3 and shows "3", and positionChanged becomes true (3 !=
                    // 0). Unchecking then sets it to -1, which still differs from 0.
                    val newPosition = intent?.getIntExtra("key_media_number", 0) ?: 0
                    oldPosition = intent?.getIntExtra("key_media_position", 0) ?: 0
                    previewSelectMark.setChecked(isSelected)
                    // An already-selected item shows its old position, while a fresh check shows
                    // key_media_number.
                    previewSelectMark.setText(if (isSelected) oldPosition.toString() else "")
                    previewSelectHint.setVisibility(if (isSelected) View.VISIBLE else View.GONE)
                    previewSelectMark.setOnClickListener {
                        if (selectable) {
                            val checked = !previewSelectMark.isChecked
                            this@MediaPreviewActivity.newPosition = if (checked) newPosition else -1
                            previewSelectMark.setChecked(checked)
                            previewSelectMark.setText(if (checked) newPosition.toString() else "")
                            previewSelectHint.setVisibility(if (checked) View.VISIBLE else View.GONE)
                            positionChanged = this.newPosition != oldPosition
                        } else {
                            // When the item is not selectable, only the reason is shown and no
                            // state changes; a missing reason gives an empty toast.
                            ToastUtils.show(this@MediaPreviewActivity, intent?.getStringExtra("key_current_selectable_reason") ?: "", Toast.LENGTH_SHORT /* duration */)
                        }
                    }
                }
            }
            0 -> {
                substituteBtn.setVisibility(View.VISIBLE)
                previewClose.loadImage(R.drawable.oncevideo_icon_exitfullscreen)
                previewSelectMark.setVisibility(View.GONE)

                // Substitute returns RESULT_OK with no position extras.
                substituteBtn.setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

}
