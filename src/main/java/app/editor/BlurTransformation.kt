/*
 * Glide bitmap transformation that produces a blurred, tinted, downscaled copy of an image. The
 * source is first drawn into a bitmap shrunk by `sampling`. That copy is blurred with
 * RenderScript's intrinsic blur into a second pooled bitmap, then darkened in place with a color
 * filter. The intermediate bitmap goes back to the pool and the smaller blurred bitmap is
 * returned.
 */
package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 模糊处理
 */
class BlurTransformation(
        context: Context,
        private val radius: Int,
        private val sampling: Int,
        @ColorRes private val color: Int
) : BitmapTransformation() {

    /**
     * Holds the application context so the transformation does not keep an activity alive.
     */
    private val context: Context = context.applicationContext

    override fun transform(
            pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Integer division truncates, for example 1080 / 4 = 270 and 1081 / 4 = 270. A `sampling`
        // of 0 throws `ArithmeticException`.
        val scaledWidth = width / this.sampling
        val scaledHeight = height / this.sampling
        val bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas lets the full-size source be drawn at the origin and still land in
        // the smaller bitmap.
        canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
        val paint = Paint()
        // Bitmap filtering smooths the downscaled pixels instead of sampling nearest neighbors.
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        // A separate output bitmap is needed because the blur reads from one allocation and writes
        // to another.
        val outBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val context = this.context
        val radius = this.radius
        var rs: RenderScript? = null
        try {
            // A RenderScript context is created for every call and destroyed in `finally`, even if
            // the blur throws.
            rs = RenderScript.create(context)
            val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val allInput = Allocation.createFromBitmap(rs, bitmap)
            val allOutputBlur = Allocation.createFromBitmap(rs, outBitmap)
            // `ScriptIntrinsicBlur` accepts radii only in the range (0, 25].
            blurScript.setRadius(radius.toFloat())
            blurScript.setInput(allInput)
            blurScript.forEach(allOutputBlur)
            allOutputBlur.copyTo(outBitmap)
        } finally {
            rs?.destroy()
        }
        // The DARKEN mode keeps, per channel, roughly the darker of the pixel and the tint color,
        // so the tint caps the image's brightness.
        paint.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color),
                PorterDuff.Mode.DARKEN)
        Canvas(outBitmap).drawBitmap(outBitmap, 0f, 0f, paint)
        // The downscaled intermediate is returned to the pool, because only `outBitmap` leaves
        // this method.
        pool.put(bitmap)
        return outBitmap
    }

    /**
     * Compares the stored application contexts as well as the three parameters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BlurTransformation

        if (context != other.context) return false
        if (radius != other.radius) return false
        if (sampling != other.sampling) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        // `color` is left out of the hash. For example, radius 25 and sampling 4 give 25000 + 40 =
        // 25040.
        val intFromRadius = radius * 1000
        val intSampling = sampling * 10
        return intFromRadius + intSampling
    }

    override fun toString(): String {
        return "BlurTransformation(radius=$radius, sampling=$sampling)"
    }

    /**
     * The key has the form "radius,sampling,colorResId". The context is left out, unlike in
     * `equals`.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val keyString = "$radius,$sampling,$color"
        val keyBytes = keyString.toByteArray(Key.CHARSET)
        messageDigest.update(keyBytes)
    }
}
