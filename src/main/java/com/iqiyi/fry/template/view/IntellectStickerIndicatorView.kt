/*
 * Lays out one editable sticker from a StickerStieDTO: an optional still or frame-animated image,
 * an optional date line and an optional text block, each placed by dp margins inside an inflated
 * layout. bindSticker sets up whichever parts are present, then posts work to the UI queue. That
 * work stores the container size in originWidth/originHeight and reports onContentLoaded through
 * IndicatorCallback. Drags on the badge become a per-event scale ratio and signed rotation about
 * the view's centre. Clicks on the other handles are forwarded to the same callback, and
 * setEditStatus and setScale control how the handles look.
 */
package com.iqiyi.fry.template.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.android.dipToPx
import app.android.dpToPx
import app.android.isNearZero
import app.android.md5
import app.io.files.FileUtils2
import app.sticker.player.FrameStickerData
import app.ui.binding.MusesItemBinding

import com.google.gson.Gson
import com.iqiyi.fry.template.model.IntellectSticker
import com.iqiyi.fry.template.model.StickerStieDTO
import com.iqiyi.fry.template.model.StickerTextDTO
import com.iqiyi.jiandan.R

import java.io.File
import java.util.Calendar

import kotlin.math.pow
import kotlin.math.sqrt

class IntellectStickerIndicatorView : FrameLayout {

    /**
     * The initializer runs on first access, which each constructor triggers, so the layout is
     * inflated and added as a child once per instance.
     */
    private val binding by lazy {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.intellect_cover_edit_item_layout, this, false)
        addView(layout)
        MusesItemBinding.bind(layout)
    }

    /**
     * Raw screen coordinates of the previous touch point, seeded on ACTION_DOWN and advanced after
     * each MOVE that changed position; they serve as the reference point for the next
     * scale/rotation step.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Container size in pixels, read after layout by recordLayoutSize, recordOriginSize or
     * finishLayout; it stays 0 until one of those posted steps has run.
     */
    var originWidth: Int = 0
    var originHeight: Int = 0
    /**
     * Every call through this field is null-safe, so without a callback the view still binds and
     * handles touches but reports nothing.
     */
    var indicatorallback: IndicatorCallback? = null
    /**
     * Set to true only for a non-PNG image type; it is the only guard before the drawable is cast
     * to AnimationDrawable in startAnimation/stopAnimation.
     */
    private var animated = false
    /**
     * Written only when a text block is bound: maxPerLine if an image is also present, otherwise
     * 0; it is passed unchanged to onGestureIndex.
     */
    private var charsPerLine: Int = 0

    /**
     * Each constructor wires the same four listeners; touching binding here also inflates and adds
     * the layout.
     */
    constructor(context: Context) : super(context) {
        binding.coverIcon.setOnClickListener { onEditClick() }
        binding.action.setOnClickListener { onGestureClick() }
        binding.arrow.setOnClickListener { onDeleteClick() }
        binding.badge.setOnTouchListener { view, event -> handleIndicatorTouch(view, event) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.coverIcon.setOnClickListener { onEditClick() }
        binding.action.setOnClickListener { onGestureClick() }
        binding.arrow.setOnClickListener { onDeleteClick() }
        binding.badge.setOnTouchListener { view, event -> handleIndicatorTouch(view, event) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding.coverIcon.setOnClickListener { onEditClick() }
        binding.action.setOnClickListener { onGestureClick() }
        binding.arrow.setOnClickListener { onDeleteClick() }
        binding.badge.setOnTouchListener { view, event -> handleIndicatorTouch(view, event) }
    }

    /**
     * Pixel height of bottomBar, 0 before it has been laid out.
     */
    fun getTextHeight() = binding.bottomBar.height

    fun getTextWidth() = binding.bottomBar.width

    /**
     * Renders bottomBar as currently drawn into a new ARGB_8888 bitmap of its own size;
     * Bitmap.createBitmap rejects a zero width or height, so bottomBar must have been laid out
     * first.
     */
    fun getTextViewPath(): Bitmap {
        val bottomLayerBitmap = Bitmap.createBitmap(
            binding.bottomBar.width,
            binding.bottomBar.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bottomLayerBitmap)
        // Shifting by the negative scroll offset puts the visible, scrolled content at the bitmap
        // origin.
        canvas.translate(
            -binding.bottomBar.scrollX.toFloat(),
            -binding.bottomBar.scrollY.toFloat()
        )
        // Turns on anti-aliasing and bitmap filtering for everything drawn onto this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        binding.bottomBar.draw(canvas)
        return bottomLayerBitmap
    }

    /**
     * Handles the image, date and text parts in that order, hiding any that are null. At most one
     * completion path is posted: image only gives onLayoutReady, date without text gives
     * onDateLayoutReady, and any text gives applyTextBackground then finishLayout. If all three
     * are null, nothing is posted and onContentLoaded is never called.
     */
    fun bindSticker(item: StickerStieDTO, configPath: String, intellectSticker: IntellectSticker?) {
        val text = item.stickerText
        val image = item.stickerImage
        val date = item.stickerDate
        //处理图片样式
        if (image != null) {
            binding.cover.visibility = View.VISIBLE
            // Margins and size arrive in dp and are converted to pixels on the cover's
            // RelativeLayout params, which are changed in place.
            val param = binding.cover.layoutParams as RelativeLayout.LayoutParams
            param.topMargin = dipToPx(image.ordinate)
            param.marginStart = dipToPx(image.abscissa)
            param.width = image.imageWidth.dpToPx().toInt()
            param.height = image.imageHeight.dpToPx().toInt()
            // Files are named by the md5 of imageUrl under configPath: with hash h, type 0 reads
            // configPath/h.png, while other types read configPath/h/params.json and frame files
            // from configPath/h/.
            if (image.imageType == 0) {
                //png
                animated = false
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
                // leaves the cover empty.
                val bitmap =
                    BitmapFactory.decodeFile("$configPath${File.separator}${image.imageUrl.md5()}.png")
                binding.cover.setImageBitmap(bitmap)
            } else {
                animated = true
                //frame animation
                val json =
                    FileUtils2.readText(File("$configPath${File.separator}${image.imageUrl.md5()}${File.separator}params.json"), null)
                // With no params.json text the drawable is cleared, but animated stays true;
                // startAnimation then finds a null drawable and does nothing.
                if (!TextUtils.isEmpty(json)) {
                    val frameStickerData = Gson().fromJson(json, FrameStickerData::class.java)
                    val animationDrawable = AnimationDrawable().apply {
                        val frameDir = "$configPath${File.separator}${image.imageUrl.md5()}"
                        // Each reslist entry becomes one frame, in list order. The fps value is
                        // passed as every frame's duration, which AnimationDrawable reads in
                        // milliseconds. The animation is not started here.
                        frameStickerData.reslist.forEach {
                            addFrame(
                                BitmapDrawable(BitmapFactory.decodeFile("$frameDir${File.separator}$it")),
                                frameStickerData.fps
                            )
                        }
                    }
                    binding.cover.setImageDrawable(animationDrawable)
                } else {
                    binding.cover.setImageDrawable(null)
                }
            }
            // With an image alone, no later step would report completion, so this post does.
            if (text == null && date == null) {
                binding.cover.post { onLayoutReady() }
            }
        } else {
            animated = false
            binding.cover.visibility = View.GONE
        }
        if (date != null) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.arrow.visibility = View.VISIBLE
            val param = binding.subtitleText.layoutParams as RelativeLayout.LayoutParams
            param.topMargin = date.dateBoxUp.dpToPx().toInt()
            param.marginStart = date.dateBoxLeft.dpToPx().toInt()
            try {
                // textColor is stored without the leading '#'; Color.parseColor throws
                // IllegalArgumentException on a bad value, and the catch keeps the previous color.
                if (!TextUtils.isEmpty(date.textColor)) {
                    binding.subtitleText.setTextColor(Color.parseColor("#${date.textColor}"))
                }
            } catch (_: IllegalArgumentException) {
            }
            binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, date.fontSize)
            val month: Int
            val day: Int
            // A sticker whose month and day are both 0 is stamped with today's date, so later
            // binds show the same date. With a null sticker this test is false and the else branch
            // yields 0 and 0, shown as 00.00.
            if (intellectSticker?.day == 0 && intellectSticker?.month == 0) {
                val c = Calendar.getInstance()
                // Calendar.MONTH counts from 0, hence the +1.
                month = c.get(Calendar.MONTH) + 1
                day = c.get(Calendar.DAY_OF_MONTH)
                intellectSticker?.day = day
                intellectSticker?.month = month
            } else {
                month = intellectSticker?.month ?: 0
                day = intellectSticker?.day ?: 0
            }

            // For March 7, style 2 gives "03/07", style 3 gives "03月07日" and any other style gives
            // "03.07".
            val dateText = when (date.dateStyle) {
                2 -> "%02d/%02d".format(month, day)
                3 -> "%02d月%02d日".format(month, day)
                else -> "%02d.%02d".format(month, day)
            }
            binding.subtitleText.setMusesText(dateText)
            if (!TextUtils.isEmpty(date.fontPath)) {
                val font = Typeface.createFromFile(date.fontPath)
                binding.subtitleText.typeface = font
            } else {
                binding.subtitleText.typeface = Typeface.DEFAULT
            }
            // A date without text is the last part bound, so this post reports completion and
            // records the size.
            if (text == null) {
                binding.subtitleText.post { onDateLayoutReady() }
            }
        } else {
            binding.subtitleText.visibility = View.INVISIBLE
            binding.arrow.visibility = View.GONE
        }
        if (text != null) {
            binding.titleText.visibility = View.VISIBLE
            binding.action.visibility = View.VISIBLE
            // The textMargin values become padding inside the title view, while the textBox values
            // below become its margins within the parent.
            binding.titleText.setPadding(
                text.textMarginLeft.dpToPx().toInt(), text.textMarginUp.dpToPx().toInt(),
                text.textMarginRight.dpToPx().toInt(), text.textMarginDown.dpToPx().toInt()
            )
            binding.titleText.setMusesLineSpacing(250f)
            try {
                if (!TextUtils.isEmpty(text.textColor)) {
                    binding.titleText.setTextColor(Color.parseColor("#${text.textColor}"))
                }
            } catch (_: IllegalArgumentException) {
            }
            // A null or empty textContext shows the placeholder "输入文本" instead.
            val value = if (TextUtils.isEmpty(intellectSticker?.textContext))
                "输入文本" else intellectSticker?.textContext ?: ""
            binding.titleText.setMusesText(fold(value, text.maxPerLine, image != null))
            // Kept for onGestureClick, which reports the line limit only when the text shares the
            // sticker with an image.
            charsPerLine = if (image != null) text.maxPerLine else 0
            if (!TextUtils.isEmpty(text.fontPath)) {
                val font = Typeface.createFromFile(text.fontPath)
                binding.titleText.typeface = font
            } else {
                binding.titleText.typeface = Typeface.DEFAULT
            }
            // Alignment values other than 0 to 2 leave whatever gravity the view already had.
            when (text.alignment) {
                0 -> binding.titleText.gravity = Gravity.LEFT
                1 -> binding.titleText.gravity = Gravity.CENTER
                2 -> binding.titleText.gravity = Gravity.RIGHT
            }
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text.fontSize.toFloat())
            val param = binding.titleText.layoutParams as RelativeLayout.LayoutParams
            param.topMargin = text.textBoxUp.dpToPx().toInt()
            param.marginStart = text.textBoxLeft.dpToPx().toInt()
            param.marginEnd = text.textBoxRight.dpToPx().toInt()
            param.bottomMargin = text.textBoxDown.dpToPx().toInt()
            // The background is applied from a posted step, and that step posts finishLayout in
            // turn, so the container size is read after work already queued on the UI thread
            // instead of immediately.
            binding.titleText.post { applyTextBackground(text, configPath) }
        } else {
            binding.titleText.visibility = View.INVISIBLE
            binding.action.visibility = View.GONE
        }
    }

    // Text longer than maxPerLine + 1 is cut to maxPerLine characters next to an image,
    // otherwise split into lines of maxPerLine characters.
    private fun fold(string: String, maxPerLine: Int, hasImage: Boolean): String {
        // With maxPerLine 4 and "abcdefghij" (10 chars), limit is 5. With an image the result is
        // "abcd". Without one there are (10 - 1) / 4 = 2 breaks, giving "abcd\nefgh\nij". A 5-char
        // string is returned unchanged.
        val limit = maxPerLine + 1
        if (limit <= 0 || string.length <= limit) return string
        if (hasImage) {
            return string.substring(0, maxPerLine)
        }
        var folded = ""
        var start = 0
        // The number of breaks is (length - 1) / maxPerLine, so the final segment takes whatever
        // remains after the full lines.
        repeat((string.length - 1) / maxOf(maxPerLine, 1)) {
            folded += string.substring(start, start + maxPerLine) + '\n'
            start += maxPerLine
        }
        return folded + string.substring(start, string.length)
    }

    /**
     * If textBackground names a PNG (by md5, like the cover), it becomes the title background:
     * stretchable when the bitmap carries a nine-patch chunk, otherwise a plain BitmapDrawable
     * with zero padding from Rect().
     */
    private fun applyTextBackground(text: StickerTextDTO, configPath: String) {
        if (!TextUtils.isEmpty(text.textBackground)) {
            val Bitmap =
                BitmapFactory.decodeFile("$configPath${File.separator}${text.textBackground.md5()}.png")
            val chunk = Bitmap?.ninePatchChunk
            val drawable: Drawable = if (NinePatch.isNinePatchChunk(chunk)) {
                NinePatchDrawable(resources, Bitmap, chunk, Rect(), null)
            } else {
                BitmapDrawable(resources, Bitmap)
            }
            binding.titleText.background = drawable
        }
        // Posted whether or not a background was set, so text binds always end in finishLayout.
        binding.container.post { finishLayout() }
    }

    /**
     * The action handle's alpha acts as the edit flag: near zero after setEditStatus(false),
     * otherwise visible.
     */
    fun isAlphaVisible() = binding.action.alpha.isNearZero().not()

    /**
     * The cast assumes the drawable came from the frame-animation branch of bindSticker, which is
     * what animated records.
     */
    fun startAnimation() {
        if (animated) {
            binding.cover.getDrawable()?.let { (it as AnimationDrawable).start() }
        }
    }

    fun stopAnimation() {
        if (animated) {
            binding.cover.getDrawable()?.let { (it as AnimationDrawable).stop() }
        }
    }

    /**
     * After FrameLayout measures itself, each child is measured again with UNSPECIFIED specs, so
     * it takes its content size whatever size this view was given; this view's own measured size
     * stays the one super computed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            repeat(childCount) {
                val child = getChildAt(it)
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
        }
    }

    /**
     * Notifies first and reads the size in a later post, so the callback runs before
     * originWidth/originHeight are updated; finishLayout uses the opposite order.
     */
    private fun onLayoutReady() {
        indicatorallback?.onContentLoaded()
        binding.container.post { recordLayoutSize() }
    }

    private fun onDateLayoutReady() {
        indicatorallback?.onContentLoaded()
        binding.container.post { recordOriginSize() }
    }

    private fun recordLayoutSize() {
        originWidth = binding.container.width
        originHeight = binding.container.height
    }

    private fun recordOriginSize() {
        originWidth = binding.container.width
        originHeight = binding.container.height
    }

    /**
     * Stores the size before notifying, so a callback reading originWidth/originHeight here sees
     * the new values.
     */
    private fun finishLayout() {
        originWidth = binding.container.width
        originHeight = binding.container.height
        indicatorallback?.onContentLoaded()
    }

    // Redraws the indicator, e.g. after its edit status changed.
    fun refresh() {
        invalidate()
    }

    /**
     * Alpha 0 hides the handles without changing visibility, so they still receive clicks and
     * touches. isAlphaVisible reads the action handle's alpha back as the edit state.
     */
    fun setEditStatus(enable: Boolean) {
        if (!enable) {
            binding.action.alpha = 0f
            binding.arrow.alpha = 0f
            binding.coverIcon.alpha = 0f
            binding.badge.alpha = 0f
            binding.container.background = null
        } else {
            binding.action.alpha = 1f
            binding.arrow.alpha = 1f
            binding.coverIcon.alpha = 1f
            binding.badge.alpha = 1f
            binding.container.setBackgroundResource(R.drawable.bg_text_cut)
        }
    }

    private fun onEditClick() {
        indicatorallback?.onEditClick()
    }

    private fun onGestureClick() {
        indicatorallback?.onGestureIndex(charsPerLine)
    }

    private fun onDeleteClick() {

        indicatorallback?.onDeleteClick()
    }

    /**
     * Handle scale is the inverse of the given value, e.g. 2 gives 0.5, so inside a parent scaled
     * by that factor the handles keep their base on-screen size.
     */
    fun setScale(scale: Float) {
        binding.action.scaleX = 1.0f / scale
        binding.action?.scaleY = 1.0f / scale
        binding.arrow?.scaleX = 1.0f / scale
        binding.arrow?.scaleY = 1.0f / scale
        binding.coverIcon?.scaleX = 1.0f / scale
        binding.coverIcon?.scaleY = 1.0f / scale
        binding.badge?.scaleX = 1.0f / scale
        binding.badge?.scaleY = 1.0f / scale
    }

    /**
     * Uses the law of cosines on squared distances. a is from the last point to the current one, b
     * from the centre to the last point, and c from the centre to the current point. ratio is the
     * change in distance from the centre. Example: centre (0,0), last (100,0), current (0,100)
     * gives a=20000 and b=c=10000, so ratio is 1, the cosine is 0 and the angle is 90°.
     */
    private fun handleIndicatorTouch(view: View, event: MotionEvent): Boolean {
        val currentX: Float
        val currentY: Float
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                currentX = event.rawX
                currentY = event.rawY
                if (currentX != lastX || currentY != lastY) {
                    Log.d(
                        "StickerIndicatorView",
                        "scaleAndRotateForSingleFinger, x=${currentX}, y=${currentY}"
                    )
                    // The centre is taken from this view's global visible rectangle, recomputed on
                    // every move.
                    val mRect = Rect()
                    getGlobalVisibleRect(mRect)
                    val centerX = mRect.centerX()
                    val centerY = mRect.centerY()
                    val a =
                        (lastX - currentX).pow(2) + (lastY - currentY).pow(2)
                    val b =
                        (lastX - centerX).pow(2) + (lastY - centerY).pow(2)
                    val c =
                        (currentX - centerX).pow(2) + (currentY - centerY).pow(2)
                    val ratio = sqrt(c) / sqrt(b)
                    val temp = (b + c - a) / (2 * sqrt(b) * sqrt(c))
                    val angle = Math.acos(temp.toDouble()).toFloat()
                    var rotation = 0f
                    // acos yields NaN when the finger sits on the centre (b or c is 0) or rounding
                    // pushes the cosine outside [-1, 1]; rotation then stays 0.
                    if (!angle.isNaN()) {
                        val degrees = Math.toDegrees(angle.toDouble()).toFloat()
                        // Turn direction from the unit vectors centre->last point and centre->current point
                        val clockwise = if (currentX != lastX || currentY != lastY) {
                            val dx1 = lastX - centerX
                            val dy1 = (lastY - centerY).toDouble()
                            val n1 = sqrt(dy1 * dy1 + dx1 * dx1)
                            val ux1 = (dx1 / n1).toFloat()
                            val uy1 = (dy1 / n1).toFloat()
                            val dx2 = currentX - centerX
                            val dy2 = (currentY - centerY).toDouble()
                            val n2 = sqrt(dy2 * dy2 + dx2 * dx2)
                            val ux2 = (dx2 / n2).toFloat()
                            val uy2 = (dy2 / n2).toFloat()
                            // Cases split by which side of the centre the last point is on. On the
                            // right, the turn is clockwise if y grows or the point crosses left
                            // below the centre. Exactly above, moving right is clockwise. The left
                            // side is the mirror. In the example above, ux1=1, ux2=0 and uy2=1>0,
                            // so the result is +90.
                            when {
                                ux1 > 0 -> if (ux2 >= 0) uy2 > uy1 else ux2 < 0 && uy2 > 0 && uy1 > 0
                                ux1 == 0f -> if (uy1 < 0) ux2 > 0 else ux2 < 0
                                else -> if (ux2 <= 0) uy2 < uy1 else ux2 > 0 && uy2 < 0 && uy1 < 0
                            }
                        } else {
                            true
                        }
                        rotation = degrees * (if (clockwise) 1.0f else -1.0f)
                    }
                    Log.d("StickerIndicatorView", "scaleAndRotateForSingleFinger, ratio=$ratio, angle=$rotation")
                    // Both values are relative to the previous event, not to the gesture start,
                    // because lastX/lastY advance right after this call.
                    indicatorallback?.onScaleRotate(ratio, rotation)
                    lastX = currentX
                    lastY = currentY
                }
            }
            // Seeding the last point here makes the first MOVE measure from where the finger went
            // down.
            MotionEvent.ACTION_DOWN -> {
                indicatorallback?.onTouchStateChanged(false)
                currentX = event.rawX
                currentY = event.rawY
                lastX = currentX
                lastY = currentY
            }
            MotionEvent.ACTION_UP -> {
                indicatorallback?.onTouchStateChanged(true)
            }
        }
        // Returning true for every action keeps the whole gesture on the badge; actions other than
        // DOWN, MOVE and UP change nothing.
        return true
    }

    /**
     * onScaleRotate receives per-event distance ratios and degrees, positive for the clockwise
     * case above. onContentLoaded comes from whichever completion path bindSticker posted.
     * onTouchStateChanged gets true on UP and false on DOWN.
     */
    interface IndicatorCallback {
        fun onScaleRotate(scale: Float, rotation: Float)
        fun onContentLoaded()
        fun onTouchStateChanged(up: Boolean)
        fun onEditClick()
        fun onGestureIndex(charsPerLine: Int)
        fun onDeleteClick()
    }
}
