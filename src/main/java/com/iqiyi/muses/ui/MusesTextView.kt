/*
 * A TextView that draws a text outline by painting a second, stroke-styled TextView beneath its
 * own filled text. Each styling setter stores the raw value in a field and pushes the derived
 * value to both views. Border width and spacing are thousandths of the pixel text size, so
 * changing the size re-applies them. In VERTICAL orientation the text is transposed into columns,
 * and the roles of line and letter spacing swap. applyFont reads a zipped style package's
 * config.json into WorkArt and feeds it through the setters; the rendered view can also be saved
 * as a PNG.
 */
package com.iqiyi.muses.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.iqiyi.muses.data.entity.WorkArt
import com.iqiyi.muses.data.local.MusesStorageKt.getOverlayNleFileManagerDir
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.unzipTo
import java.io.File
import java.io.FileOutputStream

class MusesTextView : TextView {

    companion object {
        /**
         * Flags compared against orientation by setMusesText, setGravity and the spacing setters.
         */
        const val VERTICAL = 0x1
        const val HORIZONTAL = 0x0
    }

    constructor(context: Context) : super(context) {
        // The size starts as 15 dp converted to pixels, so border width, spacing and padding scale
        // with density even before setTextSize is called.
        mTextSize = dp2px(15f, context)
        // borderTextView never gets a parent; this view measures, lays out and draws it by hand
        // from its own callbacks.
        borderTextView = TextView(context)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        mTextSize = dp2px(15f, context)
        borderTextView = TextView(context, attributeSet)
    }

    var version = 1
    var orientation: Int = HORIZONTAL

    var mTextSize = 15f

    private val borderTextView: TextView

    /**
     * Colors are kept as RGB only, with alpha held separately in the 0..1 fields and merged by
     * getAlphaColor.
     */
    private var mBackgroundColor = 0xFFFFFF
    private var mTextColor: Int = 0
    private var mTextAlpha: Float = 1f

    private var mBackgroundAlpha: Float = 0f
    private var mStrokeWidth: Float = 0f
    /**
     * Keeps the unconverted thousandths value so that updateRelativeAttr can recompute the stroke
     * after a size change.
     */
    private var mSetBorderWidth: Int = 0
    private var mLetterSpacing: Float = 0f
    private var mLineSpacing: Float = 0f
    private var mStrokeTextColor = 0xFFFFFF
    private var mStrokeAlpha = 0f
    private var mOriginalText: String = ""
    private var mGravity = Gravity.LEFT

    fun applyFont(file: File) {
        // The package is extracted next to the archive, into a directory named by the md5 of its
        // absolute path.
        val dir = file.parentFile.child(file.absolutePath.md5())
        // If any step fails (bad zip, missing config, a null forced by !!, bad hex), the error is
        // logged and the remaining attributes are skipped, while those already applied stay in
        // effect.
        runCatching {
            file.unzipTo(dir.absolutePath)
            val config = dir.child("config.json").readText()
            val workArt = Gson().fromJson(config, WorkArt::class.java)
            workArt.fillEmptyData()
            setTextColor(workArt.textColor[0].toColor())
            setTextAlpha(workArt.textAlpha ?: 1f)
            setBackgroundColor(workArt.backgroundColor!!.toColor())
            setBackgroundAlpha(workArt.backgroundAlpha)
            setBorderWidth(workArt.borderWidth)
            setBorderColor(workArt.borderColor.toColor())
            setBorderAlpha(workArt.borderAlpha)
            setMusesLetterSpacing(workArt.letterSpacing)
            // The default 1200 gives a factor of 1.2, so a 40 px text in horizontal mode gets 48
            // px of extra line gap.
            setMusesLineSpacing(workArt.lineSpacing ?: 1200f)
            setGravity(
                when (workArt.align) {
                    0 -> Gravity.LEFT
                    1 -> Gravity.CENTER
                    else -> Gravity.RIGHT
                }
            )

            val shadowRadius = workArt.shadowRadius
            val shadowDx = workArt.shadowDx
            val shadowDy = workArt.shadowDy
            val shadowColor = workArt.shadowColor!!.toColor()
            val shadowAlpha = workArt.shadowAlpha

            // The shadow is set on this view only, not on the outline view, and its alpha comes
            // from shadowAlpha.
            setShadowLayer(shadowRadius, shadowDx, shadowDy, getAlphaColor(shadowColor, shadowAlpha))
            dir.deleteRecursively()
        }.onFailure {
            DebugLog.w("runSafe", it.localizedMessage.orEmpty())
        }
    }

    /**
     * Re-runs every setter whose result depends on mTextSize, using the stored raw values.
     */
    private fun updateRelativeAttr() {
        setMusesLetterSpacing(mLetterSpacing)
        setMusesLineSpacing(mLineSpacing)
        setBorderWidth(mSetBorderWidth)
        setDefaultPadding(mTextSize)
    }

    private fun setDefaultPadding(textSize: Float) {
        // Horizontal padding is a quarter of the text size, and vertical padding is zero; for
        // example, 60 px text gives 15 px on each side.
        val padding = (textSize / 4).toInt()
        setPadding(padding, 0, padding, 0)
        borderTextView.setPadding(padding, 0, padding, 0)
    }

    fun setMusesText(text: String) {
        mOriginalText = text
        if (orientation == HORIZONTAL) {
            this.text = text
            borderTextView.text = mOriginalText
        } else {
            val textHtoV = getTextHtoV(text)
            this.text = textHtoV
            borderTextView.text = textHtoV
        }
        invalidate()
    }

    /**
     * Scales alpha by 255 and truncates, so 0.5 becomes 127; the incoming color's own alpha is
     * discarded.
     */
    private fun getAlphaColor(color: Int, mAlpha: Float): Int {
        return Color.argb(
            (mAlpha * 255).toInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    fun setBackgroundAlpha(backgroundAlpha: Float) {
        mBackgroundAlpha = backgroundAlpha.coerceIn(0f, 1f)
        super.setBackgroundColor(getAlphaColor(mBackgroundColor, mBackgroundAlpha))
    }

    fun setBorderAlpha(borderAlpha: Float) {
        mStrokeAlpha = borderAlpha.coerceIn(0f, 1f)
        borderTextView.setTextColor(getAlphaColor(mStrokeTextColor, mStrokeAlpha))
        postInvalidate()
    }

    fun setBorderColor(borderColor: Int) {
        mStrokeTextColor = borderColor
        borderTextView.setTextColor(getAlphaColor(mStrokeTextColor, mStrokeAlpha))
        postInvalidate()
    }

    fun setBorderWidth(borderWidth: Int) {
        mSetBorderWidth = borderWidth
        // Thousandths of the text size, clamped to 0..200; for example, 50 with 40 px text gives a
        // 2 px stroke.
        val length = borderWidth.coerceIn(0, 200)
        mStrokeWidth = length / 1000f * mTextSize
        val paint = borderTextView.paint
        paint.strokeWidth = mStrokeWidth
        postInvalidate()
    }

    fun setMusesLineSpacing(lineSpacing: Float) {
        mLineSpacing = lineSpacing
        // The value is clamped to -100..10000 and divided by 1000. Transposed text turns original
        // lines into columns, so in vertical mode this gap becomes letter spacing in ems.
        val lineSpacingF = lineSpacing.coerceIn(-100f, 10000f) / 1000
        if (orientation == HORIZONTAL) {
            super.setLineSpacing(mTextSize * lineSpacingF, 1f)
            borderTextView.setLineSpacing(mTextSize * lineSpacingF, 1f)
        } else {
            super.setLetterSpacing(lineSpacingF)
            borderTextView.letterSpacing = lineSpacingF
        }
    }

    fun setMusesLetterSpacing(letterSpacing: Float) {
        mLetterSpacing = letterSpacing
        val letterSpacingF = letterSpacing.coerceIn(-100f, 10000f) / 1000
        if (orientation == HORIZONTAL) {
            super.setLetterSpacing(letterSpacingF)
            borderTextView.letterSpacing = letterSpacingF
        } else {
            // In vertical mode the letter spacing factor becomes the line spacing multiplier, with
            // mTextSize added as extra space.
            super.setLineSpacing(mTextSize, letterSpacingF)
            borderTextView.setLineSpacing(mTextSize, letterSpacingF)
        }
    }

    fun setTextAlpha(textAlpha: Float) {
        mTextAlpha = textAlpha.coerceIn(0f, 1f)
        super.setTextColor(getAlphaColor(mTextColor, mTextAlpha))
    }

    /**
     * Vertical text has its alignment built in as leading spaces by getTextHtoV, so both views are
     * forced to LEFT there; mGravity still records the requested value.
     */
    override fun setGravity(gravity: Int) {
        mGravity = gravity
        if (orientation == HORIZONTAL) {
            super.setGravity(gravity)
            // This can run during the TextView constructor, before borderTextView is assigned.
            borderTextView?.gravity = gravity
        } else {
            super.setGravity(Gravity.LEFT)
            borderTextView?.gravity = Gravity.LEFT
        }
    }

    override fun setBackgroundColor(color: Int) {
        // For non-negative values from toColor this leaves the RGB unchanged, and the alpha comes
        // from mBackgroundAlpha.
        mBackgroundColor = color.rem(STEP)
        super.setBackgroundColor(getAlphaColor(mBackgroundColor, mBackgroundAlpha))
    }

    override fun setTextColor(color: Int) {
        mTextColor = color.rem(STEP)
        super.setTextColor(getAlphaColor(mTextColor, mTextAlpha))
    }

    // Colors are stored modulo this step; alpha is applied separately
    private val STEP = 0x1000000

    /**
     * Parses a hex color without an alpha byte, so "#FF8000" becomes 0xFF8000; a string that is
     * not valid hex throws NumberFormatException.
     */
    private fun String.toColor() = removePrefix("#").toInt(16)

    @SuppressLint("WrongThread")
    private fun compressBitmapToFile(bitmap: Bitmap?): String? {
        val context = context
        val dir = getOverlayNleFileManagerDir(context)?.absolutePath ?: return null
        // The file name comes from the bitmap's hashCode. The path is returned only when the write
        // succeeded; null comes back when the directory is unavailable or the write fails.
        val path = "$dir/${bitmap.hashCode()}.png"
        try {
            FileOutputStream(path).use { fileOutputStream ->
                if (bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream) != true) return null
                fileOutputStream.flush()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
        return path
    }

    // Transposes the lines so that each column of characters becomes a line, for vertical text
    private fun getTextHtoV(text: String): String {
        // Splits into lines; every line becomes one output column.
        val lines = text.split("\n".toRegex()).toTypedArray()

        val length = lines.size
        var maxLength = 0
        val maxChars: Array<CharArray> = Array(length) { charArrayOf() }

        for (i in 0 until length) {
            val textL = lines[i].length
            if (textL > maxLength) {
                maxLength = textL
            }
            maxChars[i] = lines[i].toCharArray()
        }

        // Shorter lines are padded on the left with spaces: CENTER adds half the difference
        // (rounded down) and RIGHT adds all of it. For example, with "ab" and "abcde", CENTER
        // gives " ab". Other gravities leave the line as is.
        for (i in 0 until length) {
            if (lines[i].length < maxLength) {
                when (mGravity) {
                    Gravity.CENTER -> {
                        val diff = (maxLength - lines[i].length) / 2
                        var result = lines[i]
                        for (j in 0 until diff) {
                            result = " $result"
                        }
                        maxChars[i] = result.toCharArray()
                    }

                    Gravity.RIGHT -> {
                        val diff = maxLength - lines[i].length
                        var result = lines[i]
                        for (j in 0 until diff) {
                            result = " $result"
                        }
                        maxChars[i] = result.toCharArray()
                    }
                }
            }
        }

        var purl = ""

        for (i in 0 until maxLength) {
            for (j in 0 until length) {
                purl += if (i < maxChars[j].size) {
                    maxChars[j][i].toString()
                } else {
                    "\u3000"
                }
                if (j < length - 1) {
                    purl += " "
                }
            }
            purl += "\n"
        }
        return purl
    }

    /**
     * Resets colors, alphas, border and shadow only; spacing, gravity, size and orientation stay
     * as they were.
     */
    fun resetFont(){
        setTextColor("#FFFFFF".toColor())
        setTextAlpha(1f)
        setBackgroundAlpha(0f)
        setBackgroundColor("#FFFFFF".toColor())
        setBorderWidth(0)
        setBorderAlpha(0f)
        setBorderColor("#FFFFFF".toColor())
        setShadowLayer(
            0f,
            0f,
            0f,
            Color.BLACK,
        )
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Gives the outline view the same layout params so that its box matches this view's box.
        borderTextView.layoutParams = params
    }

    fun setTextViewSize(width: Int, height: Int) {
        super.setWidth(width)
        super.setHeight(height)
        borderTextView.width = width
        borderTextView.height = height
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Copies the current text to the outline view before measuring, so text set with plain
        // setText also gets an outline.
        if (borderTextView.text == null || borderTextView.text != text) {
            borderTextView.text = text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The outline view is measured with the same specs and laid out with the same bounds, so
        // both texts wrap identically.
        borderTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        borderTextView.layout(left, top, right, bottom)
    }

    private fun initView() {
        // The stroke style is re-applied on every draw, before the outline view paints.
        borderTextView.paint.apply {
            strokeWidth = mStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        borderTextView.setTextColor(getAlphaColor(mStrokeTextColor, mStrokeAlpha))
        borderTextView.gravity = gravity
    }

    override fun onDraw(canvas: Canvas) {
        initView()
        // The stroke is drawn first and the fill on top, so the fill covers the inner half of the
        // outline.
        borderTextView.draw(canvas)
        super.onDraw(canvas)
    }

    /**
     * Returns null if bitmap creation fails. If draw throws, the bitmap is returned as far as it
     * was drawn.
     */
    private fun getImageBitmap(width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap!!)
            draw(canvas)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun getImagePath(width: Int, height: Int): String? {
        return compressBitmapToFile(getImageBitmap(width, height))
    }

    fun getImagePath(): String? {
        // Uses the current size; before layout the size is zero, bitmap creation fails, and null
        // is returned.
        return getImagePath(width, height)
    }

    fun getImagePathOffscreen(): String? {
        val rect = Rect()
        paint.getTextBounds(text.toString(), 0, text.length, rect)
        paint.textAlign = Paint.Align.LEFT
        // The bitmap gets 5% extra width and 8% extra height over the text bounds, at least 1 px
        // each, with the baseline at 95% of the bounds height. For example, 200x40 bounds give a
        // 210x43 bitmap with the baseline at y=38.
        val bitmap = Bitmap.createBitmap((rect.width() * 1.05f).toInt().coerceAtLeast(1), (rect.height() * 1.08f).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawText(text.toString(), 0f, rect.height() * 0.95f, paint)
        // After the bare text is drawn, the full view, with its outline and background, is drawn
        // over the same canvas.
        draw(canvas)
        return compressBitmapToFile(bitmap)
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        borderTextView.textSize = size
        // mTextSize is recomputed from size through the dp conversion, and the size-relative
        // attributes are then re-applied.
        mTextSize = dp2px(size, context)
        updateRelativeAttr()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        borderTextView.setTextSize(unit, size)
        // Units other than sp and dip are taken as pixels unchanged.
        mTextSize = if (unit == TypedValue.COMPLEX_UNIT_SP || unit == TypedValue.COMPLEX_UNIT_DIP) {
            dp2px(size, context)
        } else size
        updateRelativeAttr()
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        // Uses a safe call because the TextView constructor can reach this before borderTextView
        // is assigned.
        borderTextView?.typeface = tf
    }

    /**
     * Swaps the stored letter and line spacing and re-applies both through their setters.
     */
    private fun swapSpacing() {
        val textSpace = mLetterSpacing
        mLetterSpacing = mLineSpacing
        mLineSpacing = textSpace
        setMusesLetterSpacing(mLetterSpacing)
        setMusesLineSpacing(mLineSpacing)
    }

    /**
     * Converts dp to pixels for the current density; for example, 15 dp at density 3 gives 45 px.
     */
    private fun dp2px(dpValue: Float, context: Context): Float {
        val resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            resources.displayMetrics
        )
    }
}
