/*
 * Hosts the video surface with a gesture sticker layer on top. At construction one styled
 * attribute picks the SurfaceView or TextureView layout, so init sets only one of surfaceView and
 * textureView. A second attribute sets playerType, which later decides whether setVideoRatio also
 * resizes the video views. Callers attach surface listeners, a click handler and a sticker manager
 * through the setters. Sticker events from the container are passed on unchanged to
 * playerCallback.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.edit.effect.StickerItem
import app.edit.effect.SubtitleTrackManager
import app.edit.effect.TextSubtitle
import com.iqiyi.fry.edit.editplayer.GestureStickerContainer
import com.iqiyi.fry.edit.editplayer.VideoEndView
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.jiandan.R

/**
 * 悬浮贴纸的控制与编辑
 */
class JDOKMuseVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : ConstraintLayout(context, attrs, defStyleAttr), GestureStickerContainer.GestureStickerCallback {

  var surfaceView: SurfaceView? = null
  var textureView: TextureView? = null
  /**
   * Found in both layouts; setSurfaceClick attaches the caller's click handler here.
   */
  var clickArea: View? = null
  lateinit var playerStickerContainer: GestureStickerContainer
  var playerType = TYPE_SURFACE_VIEW

  var playerCallback: MuseVideoPlayer.PlayerCallback? = null

  val previewWidth: Int
      get() {
        return 0
      }

  val previewHeight: Int
      get() {
        return 0
      }


  init {
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MuseVideoPlayer,
      defStyleAttr, 0)
    // Attribute 0 chooses between the SurfaceView and the TextureView layout
    val type = typedArray.getInt(0, 0)
    if (type == TYPE_SURFACE_VIEW) {
      inflate(context, R.layout.ok_muse_video_player, this)
      surfaceView = findViewById(R.id.musePlayerSurface)
      clickArea = findViewById(R.id.clickArea)
      findViewById<VideoEndView>(R.id.video_view)
    } else {
      inflate(context, R.layout.ok_muse_video_player_texture, this)
      textureView = findViewById(R.id.museTextureView)
      clickArea = findViewById(R.id.clickArea)
      findViewById<VideoEndView>(R.id.video_view)
    }
    // Read from attribute index 1, separately from the layout choice at index 0, so playerType
    // need not match the inflated layout.
    playerType = typedArray.getInt(1, playerType)
    // The typed array is recycled only after both attributes are read.
    typedArray.recycle()
    // Registering this view as the container's callback is what routes sticker events into the
    // overrides below.
    playerStickerContainer = findViewById<GestureStickerContainer>(R.id.playerStickerContainer).also {
      it.callback = this
    }
  }


  /**
   * The view must have ConstraintLayout params, or the cast throws; a null view is skipped. For
   * example 16 and 9 give the ratio string "16:9".
   */
  fun setViewRatio(view: View?, ratioWidth: Int, ratioHeight: Int) {
    if (view != null) {
      val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
      layoutParams.dimensionRatio = "$ratioWidth:$ratioHeight"
      view.layoutParams = layoutParams
    }
  }

  /**
   * The sticker container always takes the ratio, but the video views only do when playerType is
   * TYPE_TEXTURE_VIEW.
   */
  fun setVideoRatio(ratioWidth: Int, ratioHeight: Int) {
    Log.d("JDOKMuseVideoPlayer", "setVideoRatio: ratio=$ratioWidth:$ratioHeight")
    setViewRatio(playerStickerContainer, ratioWidth, ratioHeight)

    if (playerType == TYPE_TEXTURE_VIEW) {
      // Whichever of the two views the chosen layout left null is skipped by setViewRatio.
      setViewRatio(surfaceView, ratioWidth, ratioHeight)
      setViewRatio(textureView, ratioWidth, ratioHeight)
    }
  }

  /**
   * Clearing is delegated to the container's refreshSticker.
   */
  fun clearStickers() {
    playerStickerContainer.refreshSticker()
  }

  /**
   * Adds a sticker by selecting it in the container, passing forceRefresh along.
   */
  fun addSticker(sticker: StickerItem, forceRefresh: Boolean = false) {
    playerStickerContainer.selectSticker(sticker, forceRefresh)
  }

  fun setStickerManager(stickerManager: SubtitleTrackManager) {
    playerStickerContainer.stickerManager = stickerManager
  }

  fun setSurfaceCallback(callback: SurfaceHolder.Callback) {
    // Has no effect with the texture layout, where surfaceView stays null.
    surfaceView?.holder?.addCallback(callback)
  }

  fun setSurfaceClick(onClickListener: OnClickListener) {
    clickArea?.setOnClickListener(onClickListener)
  }

  fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener) {
    // Has no effect with the surface layout, where textureView stays null.
    textureView?.surfaceTextureListener = listener
  }

  /**
   * This override and the ones after it forward each container event to playerCallback and drop it
   * when that callback is null.
   */
  override fun onStickerDeselected(oldSelectedSticker: StickerItem?, deselectedSticker: StickerItem?) {
    playerCallback?.onStickerDeselected(oldSelectedSticker, deselectedSticker)
  }

  override fun onTextStickerEdit(textItem: TextSubtitle) {
    playerCallback?.onTextStickerEdit(textItem)
  }

  override fun onStickerCopied(copiedItem: StickerItem) {
    playerCallback?.onStickerCopied(copiedItem)
  }

  override fun onStickerRemoved(sticker: StickerItem) {
    playerCallback?.onStickerRemoved(sticker)
  }

  override fun onStickerReplaced(oldSelected: StickerItem?, newSelected: StickerItem?, replaced: Boolean, editMode: Boolean) {
    playerCallback?.onStickerReplaced(oldSelected, newSelected, replaced, editMode)
  }

  override fun onStickerChanged(oldSelectedItem: StickerItem?, newSelectedItem: StickerItem?) {
    playerCallback?.onStickerChanged(oldSelectedItem, newSelectedItem)
  }

  /**
   * Values compared with both the layout-choice attribute and playerType.
   */
  companion object {
    const val TYPE_SURFACE_VIEW = 0
    const val TYPE_TEXTURE_VIEW = 1
  }
}
