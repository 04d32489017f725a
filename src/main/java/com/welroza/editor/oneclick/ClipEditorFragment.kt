package com.welroza.editor.oneclick

import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import androidx.core.content.ContextCompat
import app.feed.share.TitleBarFragment
import app.ui.dialog.OptionConfirmDialog
import com.welroza.editor.oneclick.component.EditComponent
import app.stars.pingback.StarsPingback
import com.welroza.editor.support.EditorSupport
import com.welroza.editor.tracking.click.event.ClickEvent
import com.facebook.widget.text.span.BetterImageSpan
import com.graphics.rect.alignRect
import com.graphics.rect.fitRect
import com.graphics.rect.fitScale
import com.graphics.rect.rectFToRect
import com.graphics.rect.rectToRectF
import com.graphics.rect.scaleRect
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoCut
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoSmudge
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoSmudgeItem
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoTransform
import com.iqiyi.fry.repository.dorvavik.vo.JDVisualRect
import com.iqiyi.fry.repository.dorvavik.vo.OKClipSubtitle
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.OriginalVideoClip
import app.android.dipToPx

class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {
  lateinit var editorSupport: EditorSupport

  lateinit var editComponent: EditComponent

  lateinit var mDraft: VideoDraft<OneClickVO>

  val viewModel: DorvaVikViewModel by lazy { peekViewModel(this) }

  private val swapWarningTitle: Spannable by lazy { buildSwapWarningTitle() }

  // 把说明文字中的占位符替换成绿色圆点
  private val swapWarningDetail: Spannable by lazy {
    val placeholder = getString(R.string.ok_place_holder)
    val detail = getString(R.string.ok_swap_warning_detail)
    val builder = SpannableStringBuilder(detail)
    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ok_clip_dot_green)!!
    // The drawable needs bounds before it can be drawn inside a span. Here it is a 15dp square.
    drawable.bounds = Rect(0, 0, dipToPx(15), dipToPx(15))
    val span = BetterImageSpan(drawable, 2)
    val index = detail.indexOf(placeholder, 0, true)
    // The span covers one character at the placeholder's first match. If the placeholder is
    // missing, the index is -1 and setSpan throws.
    builder.setSpan(span, index, index + 1, 0)
    builder
  }

  var containerRect = Rect()

  var selectedPosition = 0

  override fun onClipSwapped(
    fromPosition: Int,
    fromClip: VideoClipVO,
    toPosition: Int,
    toClip: VideoClipVO
  ) {
    // A position of -1 means the swap is ignored.
    if (fromPosition == -1 || toPosition == -1) {
      Log.w("OneClickEditFragment", "onSwapItem: invalid fromPosition=$fromPosition toPosition$toPosition")
      return
    }
    var changeMode = fromClip.computeChangeMode(toClip)
    // Only bits 1 and 2 of the mode are checked. A value of 0b010 goes to prolong-and-swap, 0b100
    // or 0b110 goes to a move, and 0b000 does nothing.
    if ((changeMode and 0b110) == 0b010) {
      changeMode = fromClip.computeChangeMode(toClip)
      // When alerts are enabled, the swap happens only after the dialog is confirmed.
      if (viewModel.appConfigSource.isAlertEnabled()) {
        // 弹窗确认
        val optionConfirmDialog = OptionConfirmDialog.create(
          title = swapWarningTitle,
          message = swapWarningDetail,
          btText = getText(R.string.ok_swap_go_on),
          onConfirm = {
            prolongAndSwap(changeMode, fromPosition, fromClip, toPosition, toClip)
          },
          btText2 = getText(R.string.ok_swap_drop),
          onCancel = NoRpTrackAction,
          checkboxText = getText(R.string.ok_swap_option_no_more),
          onCheckboxStateChanged = { isChecked: Boolean ->
            runCatching {
              // The pingback is wrapped so that a failure cannot stop the sound setting below from
              // being saved.
              StarsPingback.send("starsedit", "rpwin", "0", "noalarm", event = ClickEvent)
            }
            peekViewModel(this@ClipEditorFragment).appConfigSource.sound = !isChecked
          },
          hasBottomMoving = true,
          cancelable = false,
          onDismiss = ::reportDialogClosed
        )
        optionConfirmDialog.show(childFragmentManager)
      } else if ((changeMode and 0b110) == 0b010) {
        prolongAndSwap(changeMode, fromPosition, fromClip, toPosition, toClip)
      } else {
        // 替换
        replaceClips(fromPosition, fromClip, toPosition, toClip)
      }
    } else if ((changeMode and 0b110) == 0b100 || (changeMode and 0b110) == 0b110) {
      onClipMoved(fromPosition, fromClip, toPosition, toClip)
    }

  }

  fun toVisualRect(videoClip: VideoClipVO, containerRect: Rect): JDVisualRect {
    var resultRectF: RectF
    val resultJDVis = JDVisualRect()
    fitRect(containerRect, videoClip.videoWidth, videoClip.videoHeight)
      .let {
        it.offsetTo(0, 0)
        // offsetTo changes the caller's Rect, so the containerRect passed in, including the field
        // when called from createOrModifyCutEffect, ends up with its origin at 0,0.
        containerRect.offsetTo(0, 0)
        resultRectF = if (containerRect.contains(it)) {
          alignRect(it, containerRect, 0.5f, 0.5f) // 居中对齐
          // Edges are fractions of the container. For a 1000x500 container and a 500x500 fitted
          // video centred at left 250, this gives 0.25, 0, 0.75, 1.
          RectF(
            it.left / containerRect.width().toFloat(),
            it.top / containerRect.height().toFloat(),
            it.right / containerRect.width().toFloat(),
            it.bottom / containerRect.height().toFloat()
          )
        } else RectF(0f, 0f, 0f, 0f)
      }


    resultJDVis.left = resultRectF.left
    resultJDVis.top = resultRectF.top
    resultJDVis.right = resultRectF.right
    resultJDVis.bottom = resultRectF.bottom
    return resultJDVis
  }

  fun applyCutEffectFromClip(
    videoClip: VideoClipVO,
    originalClip: OriginalVideoClip,
    isCreate: Boolean
  ) {
    createOrModifyCutEffect(videoClip, originalClip.innerStart, originalClip.innerEnd, isCreate)
  }

  /**
   * 根据裁切框生成片段的裁切、字幕涂抹和位移效果
   */
  fun createOrModifyCutEffect(
    videoClip: VideoClipVO,
    innerStartTime: Int,
    innerEndTime: Int,
    isCreate: Boolean
  ) {
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: mCoordinateSystem=$containerRect")
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: videoClip.editInfo.visualRect = ${videoClip.editInfo.visualRect}")
    Log.i("OneClickEditFragment", "createOrModifyCutEffect: videoClip.editInfo.visualRectCut = ${videoClip.editInfo.visualRectCut}")
    val itemCutRect =
      if (isCreate) {  //初始化
        videoClip.subtitleType = 0
        videoClip.editInfo.visualRect = toVisualRect(videoClip, containerRect)
        videoClip.editInfo.visualRectCut = videoClip.editInfo.visualRect
        val scale =
          videoClip.ratioType.fitScale(mDraft.data.initialWidth, mDraft.data.initialHeight)

        val videoCutRect = scale.scaleRect(
          containerRect,
          videoClip.box.centerX.toFloat() / 1000,
          videoClip.box.centerY.toFloat() / 1000
        )
        videoCutRect
      } else {  //编辑
        rectFToRect(
          videoClip.editInfo.visualRectCut.toRectF(),
          containerRect
        )
      }
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemCutRect=$itemCutRect")
    val itemScaleVideoRect =
      fitRect(containerRect, videoClip.videoWidth, videoClip.videoHeight)
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemScaleVideoRect=$itemScaleVideoRect")
    //计算本片段的字幕
    val subtitles = videoClip.subtitleList
    // A null or empty subtitle list gives an empty result, so no smudge is produced.
    val itemSubtitleList = subtitles?.takeIf { it.isNotEmpty() }?.let { list ->
      val result = mutableListOf<OKClipSubtitle>()
      for (subtitle in list) {
        val startTime = subtitle.startTime
        val endTime = subtitle.endTime
        // Only subtitles that overlap the range innerStartTime to innerEndTime are kept. A
        // subtitle that only touches an edge is dropped.
        if (endTime > innerStartTime) {
          if (startTime < innerEndTime) {
            // This subtitle spans the whole clip, so it is clipped to both ends and the loop
            // stops, because it already covers everything.
            if (startTime <= innerStartTime && endTime >= innerEndTime) {
              result.add(OKClipSubtitle(0, innerEndTime, subtitle.rect, 0, innerStartTime))
              break
            } else if (startTime >= innerStartTime && endTime <= innerEndTime) {
              result.add(OKClipSubtitle(0, endTime, subtitle.rect, 0, startTime))
            } else if ((innerStartTime + 1) <= startTime && startTime < innerEndTime) {
              result.add(OKClipSubtitle(0, innerEndTime, subtitle.rect, 0, startTime))
            } else if ((innerStartTime + 1) <= endTime && endTime < innerEndTime) { //字幕包含了片段开始的时间
              result.add(OKClipSubtitle(0, endTime, subtitle.rect, 0, innerStartTime))
            }
          }
        }
      }
      result
    } ?: emptyList<OKClipSubtitle>()

    if (itemSubtitleList.isNotEmpty()) {

      Log.d("OneClickEditFragment", "createOrModifyCutEffect: 包含字幕")

      // 取所有字幕框各边坐标（千分比）的最小值，映射到缩放后的视频区域
      val itemSubtitleRect = rectFToRect(
        RectF(
          itemSubtitleList.minByOrNull { it.rect.left }?.rect!!.left.toFloat() / 1000,
          itemSubtitleList.minByOrNull { it.rect.top }?.rect!!.top.toFloat() / 1000,
          itemSubtitleList.minByOrNull { it.rect.right }?.rect!!.right.toFloat() / 1000,
          itemSubtitleList.minByOrNull { it.rect.bottom }?.rect!!.bottom.toFloat() / 1000
        ), itemScaleVideoRect
      ).apply {
        Log.d("OneClickEditFragment", "createOrModifyCutEffect:before offset itemSubtitleRect$this")
        // rectFToRect maps relative to the video rect's size only, so the video's offset is added
        // to bring the rect into container coordinates.
        offset(itemScaleVideoRect.left, itemScaleVideoRect.top)
        Log.d("OneClickEditFragment", "createOrModifyCutEffect:after offset itemSubtitleRect$this")
      }
      val itemCutRectWithoutSubtitleRect = itemCutRect.let { cutRect ->
        val cutRectWithoutSubtitleRect = Rect(cutRect)
        // The copy is cut down to the overlap with the subtitle area. With no overlap the block
        // returns null, and the smudge and the subtitle-free cut are cleared further down.
        if (cutRectWithoutSubtitleRect.intersect(itemSubtitleRect)) {
          val videoSmudgeRectF =
            rectToRectF(cutRectWithoutSubtitleRect, cutRect)

          val itemVideoSmudge = mutableListOf<JDVideoSmudgeItem>()
          for (item in itemSubtitleList) {
            itemVideoSmudge.add(
              JDVideoSmudgeItem(
                item.startTime - innerStartTime,
                item.endTime - innerStartTime,
                JDVisualRect(videoSmudgeRectF)
              )
            )
          }

          val videoSmudge = JDVideoSmudge(items = itemVideoSmudge)
          videoClip.editInfo.videoSmudge = videoSmudge

          /**
           * 裁切框中除去与字幕相交的区域后，得到左、上、右、下四块区域
           */
          val coordinate = Rect(cutRect)
          // The overlap always lies inside cutRect after intersect, so this throw is reached only
          // if that stops holding.
          if (!coordinate.contains(cutRectWithoutSubtitleRect)) {
            throw IllegalArgumentException("coordinateSystem $coordinate must contains $cutRectWithoutSubtitleRect")
          }
          // These are the left, top, right and bottom strips of the cut that remain outside the
          // subtitle overlap. A strip can have zero width or height.
          val rect0 = Rect(
            coordinate.left,
            coordinate.top,
            cutRectWithoutSubtitleRect.left,
            coordinate.bottom
          )
          val rect1 = Rect(
            coordinate.left,
            coordinate.top,
            coordinate.right,
            cutRectWithoutSubtitleRect.top
          )
          val rect2 = Rect(
            cutRectWithoutSubtitleRect.right,
            coordinate.top,
            coordinate.right,
            coordinate.bottom
          )
          val rect3 = Rect(
            coordinate.left,
            cutRectWithoutSubtitleRect.bottom,
            coordinate.right,
            coordinate.bottom
          )
          // Only strips with the same orientation as the cut are kept. A landscape cut keeps
          // strips that are at least as wide as they are tall.
          val need = if (coordinate.width() >= coordinate.height()) {
            listOf(rect0, rect1, rect2, rect3)
              .filter { rect: Rect ->
                rect.width() >= rect.height()
              }
          } else {
            listOf(rect0, rect1, rect2, rect3)
              .filter { rect: Rect ->
                rect.width() < rect.height()
              }
          }


          /**
           * 选取与裁切框横竖方向一致的区域中面积最大的一个
           * 如果没有满足的，取四块中面积最大的
           */
          var needRect = need.maxByOrNull { it.height() * it.width() }
          if (needRect == null) {
            // The list always has four entries, so maxByOrNull cannot return null here.
            needRect = listOf(rect0, rect1, rect2, rect3).maxByOrNull { it.height() * it.width() }!!
            coordinate.set(needRect)
          } else
            coordinate.set(needRect)

          Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemCutRectWithoutSubtitle=$coordinate")
          // 在该区域内居中放置裁切框大小的矩形，放不下时等比缩小
          var width = cutRect.width()
          var height = cutRect.height()
          Log.d(
            "RectExtensions",
            "calculateOriginCoordinateInPaint: paintWidth=${coordinate.width()} paintHeight=${coordinate.height()} videoWidth=$width videoHeight=$height"
          )
          if (width > coordinate.width() || height > coordinate.height()) {
            val paintWidth = coordinate.width().toFloat()
            val videoWidth = width.toFloat()
            val paintHeight = coordinate.height().toFloat()
            val videoHeight = height.toFloat()
            // The cut is scaled by the smaller ratio so that both sides fit. A 400x300 cut in a
            // 200x300 strip uses scale 0.5 and becomes 200x150.
            val scale = (paintWidth / videoWidth).coerceAtMost(paintHeight / videoHeight)
            width = (videoWidth * scale).toInt()
            height = (scale * videoHeight).toInt()
          }
          // Integer division centres the rect, rounding toward the strip's top-left.
          val left = (coordinate.width() - width) / 2 + coordinate.left
          val top = (coordinate.height() - height) / 2 + coordinate.top
          Rect(left, top, width + left, height + top)
        } else null
      }

      //取去掉字幕之后的裁切区域
      if (itemCutRectWithoutSubtitleRect != null) {
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemCutWithoutSubtitleRect=$itemCutRectWithoutSubtitleRect")
        // intersect shrinks the rect to the part inside the video. If there is no such part,
        // neither field is written, so any earlier values stay.
        if (itemCutRectWithoutSubtitleRect.intersect(itemScaleVideoRect)) {
          Log.d("OneClickEditFragment", "createOrModifyCutEffect: $itemCutRectWithoutSubtitleRect")
          Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemScaleVideoRect = $itemScaleVideoRect")
          // 缩放到 [0,1] 区间
          val rect = rectToRectF(
            itemCutRectWithoutSubtitleRect,
            itemScaleVideoRect
          )
          videoClip.editInfo.videoCutWithoutSubtitle =
            JDVideoCut(left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom)

          videoClip.editInfo.visualRectCutWithoutSubtitle =
            JDVisualRect(
              rectToRectF(
                itemCutRectWithoutSubtitleRect,
                containerRect
              )
            )
        }
      } else {
        videoClip.editInfo.videoCutWithoutSubtitle = null
        videoClip.editInfo.videoSmudge = null
      }

    } else {
      Log.d("OneClickEditFragment", "createOrModifyCutEffect: 不包含字幕")
    }

    // When the cut lies fully inside the video, it is stored as fractions of the video with no
    // scaling.
    if (itemScaleVideoRect.contains(itemCutRect)) {
      val rect = rectToRectF(itemCutRect, itemScaleVideoRect)
      val cut = JDVideoCut(
        left = rect.left,
        top = rect.top,
        right = rect.right,
        bottom = rect.bottom,
        widthScale = 1f,
        heightScale = 1f
      )
      videoClip.editInfo.videoCut = cut
    } else {
      val videoCutRect = Rect(itemScaleVideoRect)

      // This is a partial overlap, so each scale is the share of the cut covered by video. For a
      // cut 400 wide overlapping 300 pixels of video, widthScale is 0.75.
      if (videoCutRect.intersect(itemCutRect)) {
        val videoCutItemRectF = rectToRectF(videoCutRect, itemScaleVideoRect)

        Log.d("OneClickEditFragment", "createOrModifyCutEffect: videoCutRect=$videoCutRect")
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemScaleVideoRect=$itemScaleVideoRect")
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: $videoCutItemRectF")
        val cut = JDVideoCut(
          left = videoCutItemRectF.left,
          top = videoCutItemRectF.top,
          right = videoCutItemRectF.right,
          bottom = videoCutItemRectF.bottom,
          widthScale = videoCutRect.width().toFloat() / itemCutRect.width(),
          heightScale = videoCutRect.height().toFloat() / itemCutRect.height()
        )

        videoClip.editInfo.videoCut = cut

        val cutLeft = itemCutRect.left
        val cutTop = itemCutRect.top
        itemCutRect.offsetTo(0, 0)
        val centerVideoRect =
          fitRect(itemCutRect, videoCutRect.width(), videoCutRect.height())
        // The cut rect is moved back to where it was because the final visualRectCut is computed
        // from it.
        itemCutRect.offsetTo(cutLeft, cutTop)
        centerVideoRect.offset(cutLeft, cutTop)

        Log.d("OneClickEditFragment", "createOrModifyCutEffect: centerVideoRect=$centerVideoRect")
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: ${rectToRectF(centerVideoRect, itemCutRect)}")

        // The translation is the offset of the video's visible part from the cut's top-left
        // corner, as a fraction of the cut's size. For a cut with left 100 and width 400, and an
        // overlap starting at 200, translateX is 100 / 400 = 0.25.
        val centerVideoRectFInCut = JDVideoTransform(
          translateX = (videoCutRect.left - itemCutRect.left).toFloat() / itemCutRect.width(),
          translateY = (videoCutRect.top - itemCutRect.top).toFloat() / itemCutRect.height()
        )
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: transform=$centerVideoRectFInCut")
        videoClip.editInfo.videoTransform = centerVideoRectFInCut
      } else {
        // With no overlap at all, videoCut keeps its earlier value and only this transform is
        // stored.
        val transform = JDVideoTransform(translateX = -1f, translateY = 0f)
        videoClip.editInfo.videoTransform = transform
      }
    }
    // This always runs last. It replaces visualRectCut with the final cut relative to the
    // container, including the copy set during creation.
    videoClip.editInfo.visualRectCut = JDVisualRect(
      rectToRectF(itemCutRect, containerRect)
    )
  }

}
