/*
 * Glide bitmap transformation that scales an image to cover the requested size and crops it around
 * a focal point given as width and height ratios. transform picks a covering scale, shifts the
 * overflowing axis by its ratio and draws onto a pooled bitmap; updateDiskCacheKey feeds both
 * ratios into the cache key.
 */
package app.profile.header

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 指定 [centerXRatio]，[centerYRatio] 来指定一个焦点比例（0 表示最左/最上，1 表示最右/最下，0.5 表示中心），
 * 实现以焦点为中心进行裁剪
 */
class FocalCropTransformation(
    private val centerXRatio: Float,
    private val centerYRatio: Float,
) : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val originWidth = toTransform.width
        val originHeight = toTransform.height

        val result = pool.get(outWidth, outHeight,
            toTransform.config ?: Bitmap.Config.ARGB_8888)

        // Already the right size: the pooled bitmap goes back unless it is the input itself, and
        // the input is returned unchanged.
        if (originWidth == outWidth && originHeight == outHeight) {
            if (result != toTransform) {
                pool.put(result)
            }
            return toTransform
        }

        var dx = 0f
        var dy = 0f

        val matrix = Matrix()
        // Cross-multiplied aspect test: a relatively wider source scales by height so its width
        // overflows; e.g. 200x100 into 100x100 gives 20000 > 10000, scale 1.0, and with
        // centerXRatio 0.5 dx = (100 - 200) * 0.5 = -50.
        val scale = if (originWidth * outHeight > outWidth * originHeight) {
            outHeight.toFloat() / originHeight
        } else {
            outWidth.toFloat() / originWidth
        }

        if (originWidth * outHeight > outWidth * originHeight) {
            // Only the overflowing axis shifts: ratio 0 keeps the left edge, 1 shows the right
            // edge.
            dx = (outWidth - scale * originWidth) * centerXRatio
        } else {
            dy = (outHeight - scale * originHeight) * centerYRatio
        }

        matrix.setScale(scale, scale)
        matrix.postTranslate(dx + 0.5f, dy + 0.5f)

        TransformationUtils.setAlpha(toTransform, result)

        val canvas = Canvas(result)
        val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(toTransform, matrix, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Both ratios go into the key, so different focal points get separate cache entries.
        messageDigest.update("$centerXRatio$centerYRatio".toByteArray(Key.CHARSET))
    }

    companion object
}
