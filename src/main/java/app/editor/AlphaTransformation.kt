/*
 * Glide bitmap transformation that redraws an image at a fixed opacity. `transform` paints the
 * source onto a pooled bitmap of the same size. `equals`, `hashCode` and the disk-cache key tie
 * cache entries to the alpha value.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * 指定透明度bitmap转换
 */
class AlphaTransformation(private val alpha: Float) : BitmapTransformation() {

    // 请实现equals() & hashCode(), Glide会调这两个方法来判断是否是同一个bitmap缓存
    private val keyBytes = ("com.iqiyi.fry.util.AlphaTransformation1_" + alpha).toByteArray(
        Key.CHARSET
    )

    /**
     * The key bytes are built once from a fixed prefix plus the alpha value, so each distinct
     * alpha gets its own disk-cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(keyBytes)
    }

    /**
     * `outWidth` and `outHeight` are ignored, so the result always keeps the source's own width
     * and height.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            // Maps the 0..1 fraction to Paint's 0..255 range, for example 0.5 gives 127.5, which
            // rounds to 128.
            this.alpha = (255 * this@AlphaTransformation.alpha).roundToInt()
        }
        Canvas(bitmap).drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is AlphaTransformation && other.alpha == alpha
    }

    override fun hashCode(): Int {
        // A constant shared by every instance is consistent with `equals`, since equal instances
        // always share it.
        return -1158945269
    }
}
