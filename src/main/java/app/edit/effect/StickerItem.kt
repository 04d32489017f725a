/*
 * Represents a sticker overlay on the editing timeline, with its image path, placement, size,
 * opacity and rotation, and converts it into an EditorStruct.OverlayInfo whose rectangle is
 * normalized to the render size. onNext decodes a small bitmap lazily and caches it, and clones
 * share that cached bitmap. Equality and hashing use only identity fields, and the list lookups in
 * the edit manager rely on them.
 */
package app.edit.effect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.android.dpToPx
import app.edit.canvas.defaultStickerPosition
import app.helper.calculateInSampleSize
import com.iqiyi.muses.model.EditorStruct
import java.util.Objects
import kotlin.math.max

open class StickerItem @JvmOverloads constructor(
    @JvmField var path: String,
    type: Int = 1
) : EffectElement(type) {

    /**
     * Bitmap的长宽，user-space
     */
    open var width: Float = 300f
    open var height: Float = 300f
    @JvmField var alpha = 1f
    @JvmField var x = defaultStickerPosition
    @JvmField var y = defaultStickerPosition
    @JvmField var transparent = false

    // Z轴
    @JvmField var layer = -1

    @JvmField var resourceId = 0L

    /**
     * Scale factors start at 0 until set.
     */
    @JvmField var scaleX = 0f
    @JvmField var scaleY = 0f

    // 角度，水平向右为0度，顺时针
    @JvmField var rotation = 0f

    /**
     * Volatile so a bitmap written on one thread is visible to readers on another.
     */
    @Volatile
    var cachedBitmap: Bitmap? = null

    var onLoaded: (() -> Unit)? = null

    /**
     * layer and onLoaded are not copied, and the cached bitmap object is shared, so recycling it
     * affects both items.
     */
    override fun clone(): StickerItem {
        return StickerItem(path).also {
            it.type = type
            it.id = id
            it.order = order
            it.timelineStart = timelineStart
            it.timelineEnd = timelineEnd
            it.order = order
            it.name = name
            it.resourceId = resourceId
            it.width = width
            it.height = height
            it.alpha = alpha
            it.x = x
            it.y = y
            it.transparent = transparent
            it.scaleX = scaleX
            it.scaleY = scaleY
            it.rotation = rotation
            it.cachedBitmap = cachedBitmap
        }
    }

    /**
     * 处理本地贴纸的情况
     */
    fun onNext(): Bitmap? {
        // A recycled bitmap counts as absent and triggers a fresh decode.
        if (cachedBitmap != null && !cachedBitmap!!.isRecycled) {
            return cachedBitmap
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Paths containing ".zip" are not decoded here; the current field, possibly null, is
        // returned.
        if (!path.contains(".zip")) {
            BitmapFactory.decodeFile(path, options)
            // 按最大照片比例缩放
            options.inSampleSize = options.calculateInSampleSize(25.dpToPx(), 25.dpToPx())
            options.inJustDecodeBounds = false
            cachedBitmap = BitmapFactory.decodeFile(path, options)
        }
        return cachedBitmap
    }

    /**
     * Type 1 is the constructor's default.
     */
    fun hasDefaultType(): Boolean {
        return type == 1
    }

    fun isEnabledCustomSticker(): Boolean {
        return this is CustomStickerItem && type == 0 && this.enabled
    }

    /**
     * Copies only placement, size, opacity, scale and rotation; path, id, timing, layer and
     * transparency stay as they were.
     */
    fun copyFrom(other: StickerItem) {
        this.x = other.x
        this.y = other.y
        this.width = other.width
        this.height = other.height
        this.alpha = other.alpha
        this.scaleY = other.scaleY
        this.rotation = other.rotation
        this.scaleX = other.scaleX
    }

    fun toOverlayInfo(rwidth: Int, rheight: Int): EditorStruct.OverlayInfo {
        return EditorStruct.OverlayInfo(if (transparent) 1 else 0).apply {
            imagePath = path
            identify = id
            // Negative start times are clamped to 0.
            timelineStart = max(this@StickerItem.timelineStart, 0)
            timelineEnd = this@StickerItem.timelineEnd
            // The sign of the clockwise angle is flipped for the overlay.
            rotation = -this@StickerItem.rotation
            musesResId = resourceId.toString()
            rect = EditorStruct.OverlayRect().apply {
                // Coordinates become fractions of the render size: x = 540 with rwidth = 1080
                // gives 0.5.
                x = this@StickerItem.x / rwidth
                y = this@StickerItem.y / rheight
                width = this@StickerItem.width / rwidth
                height = this@StickerItem.height / rheight
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so a subclass such as CustomStickerItem never equals a plain
        // StickerItem.
        if (javaClass != other?.javaClass) return false

        other as StickerItem

        if (resourceId != other.resourceId) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (order != other.order) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal items hash equally.
        return Objects.hash(
            type,
            id,
            order,
            name,
            resourceId
        )
    }
}
