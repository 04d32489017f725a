/*
 * Models image effects as subclasses of a sealed class built on MuseTemplateBean.Effect, and turns
 * each effect's fields into the JSON text callers read through propertyJsonString. Each subclass
 * sets effectType in its init block; Kotlin runs a parent's init before a child's, so in nested
 * subclasses the innermost value is the one kept. Most getters build new JSON from the current
 * fields on every read, while a few return a stored string when one is set. ImageEffectMerge also
 * keeps state: its update methods fill the lists that its getter later writes out. Each copy()
 * builds a new instance and carries over a chosen set of base fields.
 */
package com.iqiyi.muses.model

import android.graphics.PointF
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.utils.ConverterUtils
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt.effectZOrder
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt.materialZOrder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Because the class is sealed, every direct subclass is declared in this body. The abstract
 * ImageEffectBackground and BaseTransformImageEffect and the open ImageEffectExternal each have
 * further subclasses here as well.
 */
sealed class MusesImageEffect : MuseTemplateBean.Effect() {

    /**
     * Callers read this as the effect's property JSON. Most subclasses rebuild it from their
     * fields on each read, so a field change shows up on the next read without any refresh call.
     */
    abstract val propertyJsonString: String

    /**
     * Holds the four edges of a source region and an optional destination size. Here the JSON is
     * built with org.json, not with string templates.
     */
    data class ImageEffectEmpty(
        @SerializedName("left") var left: Float = 0F,
        @SerializedName("right") var right: Float = 0F,
        @SerializedName("top") var top: Float = 0F,
        @SerializedName("bottom") var bottom: Float = 0F,
        @SerializedName("width") var width: Float = 0F,
        @SerializedName("height") var height: Float = 0F
    ) : MusesImageEffect() {
        init {
            effectType = 21
        }

        override val propertyJsonString: String
            get() {
                // org.json writes each float as a double, so src_region always has all four edges,
                // even when they are at their default of 0.
                val json = JSONObject()

                try {
                    val srcRegion = JSONObject()
                    srcRegion.put("left", left.toDouble())
                    srcRegion.put("right", right.toDouble())
                    srcRegion.put("top", top.toDouble())
                    srcRegion.put("bottom", bottom.toDouble())

                    json.put("src_region", srcRegion)

                    // With the default size of 0 this test fails and dest_size is left out. Both
                    // values must be positive, so width 1 with height 0 also leaves it out. For
                    // example, width 720 and height 1280 add a dest_size of 720 by 1280 after
                    // src_region.
                    if (width > 0 && height > 0) {
                        val destSize = JSONObject()
                        destSize.put("width", width.toDouble())
                        destSize.put("height", height.toDouble())

                        json.put("dest_size", destSize)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return json.toString()
            }

        /**
         * The copy keeps the six geometry values and four base fields. effectType is not copied
         * because the new instance's init sets it again.
         */
        override fun copy(): ImageEffectEmpty {
            return ImageEffectEmpty(
                left,
                right,
                top,
                bottom,
                width,
                height
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
            }
        }
    }

    /**
     * Has the same fields as ImageEffectEmpty, but width and height default to 1, so dest_size is
     * written unless a caller clears it.
     */
    data class ImageEffectVideoCut(
        @SerializedName("left") var left: Float = 0F,
        @SerializedName("right") var right: Float = 0F,
        @SerializedName("top") var top: Float = 0F,
        @SerializedName("bottom") var bottom: Float = 0F,
        @SerializedName("width") var width: Float = 1F,
        @SerializedName("height") var height: Float = 1F
    ) : MusesImageEffect() {

        init {
            effectType = 15
        }

        /**
         * The text is built with string templates, so floats appear as Kotlin prints them, such as
         * 0.1 or 1.0, with no escaping step.
         */
        override val propertyJsonString: String
            get() {
                // Both branches repeat the src_region block; they differ only in the trailing
                // dest_size. For example, left 0.1, right 0.9, top 0, bottom 1 and width 0 give
                // {"src_region":{"left":0.1,"right":0.9,"top":0.0,"bottom":1.0}}.
                return if (width > 0 && height > 0) {
                    "{" +
                            "\"src_region\":" +
                            "{" +
                            "\"left\":${left}," +
                            "\"right\":${right}," +
                            "\"top\":${top}," +
                            "\"bottom\":${bottom}" +
                            "}" +
                            "," +
                            "\"dest_size\":" +
                            "{" +
                            "\"width\":$width," +
                            "\"height\":$height" +
                            "}" +
                            "}"
                } else {
                    "{" +
                            "\"src_region\":" +
                            "{" +
                            "\"left\":${left}," +
                            "\"right\":${right}," +
                            "\"top\":${top}," +
                            "\"bottom\":${bottom}" +
                            "}" +
                            "}"
                }
            }

        override fun copy(): ImageEffectVideoCut {
            return ImageEffectVideoCut(
                left,
                right,
                top,
                bottom,
                width,
                height
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
            }
        }
    }

    /**
     * Shared parent for transform-style effects. transformType is 0 unless a subclass passes
     * another value, as ImageEffectKeyFrameAnim does with 1. Neither subclass writes it into its
     * propertyJsonString.
     */
    abstract class BaseTransformImageEffect(@SerializedName("transform_type") var transformType: Int = 0) : MusesImageEffect()

    data class ImageEffectVideoTransform (
            @SerializedName("left") var left: Float = 0F,
            @SerializedName("top") var top: Float = 0F,
            @SerializedName("width") var width: Float = 1F,
            @SerializedName("height") var height: Float = 1F,
            @SerializedName("angle") var angle: Int = 0,
            @SerializedName("ap") var ap: Int = 1,
            @SerializedName("ext_mode") @MusesEnum.TransformExtMode var extMode: Int = 0,
            @SerializedName("position_x") var x: Float = 0f,
            @SerializedName("position_y") var y: Float = 0f
    ) : BaseTransformImageEffect() {

        init {
            effectType = 16
        }

        override val propertyJsonString: String
            get() {
                // extMode chooses the layout. A value of 0 writes left and top under position and
                // never reads x or y. Any other value writes x and y under transform_ext, with
                // mode Center for 1 and LeftTop otherwise, and ignores left and top. For example,
                // extMode 1 with x 0.5 and y 0.5 gives
                // "position":{"mode":"Center","x":0.5,"y":0.5} inside transform_ext.
                return if (extMode == 0) {
                    """{"position":{"left":$left,"top":$top},"scale":{"width":$width,"height":$height},"rotation":{"angle":$angle},"ap":$ap}
                    """.trimIndent()
                } else {
                    """
            {"ap":$ap,"transform_ext":{"position":{"mode":${if (extMode == 1) "\"Center\"" else "\"LeftTop\""},
            "x":$x,"y":$y},"scale":{"width":$width,"height":$height},"rotation":{"angle":$angle}}}
        """.trimIndent()
                }

            }

        /**
         * All nine constructor values are passed through, so the copy yields the same
         * propertyJsonString as the original.
         */
        override fun copy(): ImageEffectVideoTransform {
            return ImageEffectVideoTransform(
                left,
                top,
                width,
                height,
                angle,
                ap,
                extMode,
                x,
                y
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
            }
        }
    }

    data class ImageEffectSmudge(
            @SerializedName("items") var items: ArrayList<MuseImageEffect.ImageEffectSmudge.Item> = ArrayList()
    ) : MusesImageEffect() {

        init {
            effectType = 20
        }

        /**
         * Writes a fixed type of 0 and one object per item, each holding start_time, end_time and
         * its rects in list order. An empty items list gives {"type":0,"items":[]}.
         */
        override val propertyJsonString: String
            get() {
                val json = JSONObject()

                try {
                    val jsonArray = JSONArray()

                    for (i in 0 until items.size) {
                        val itemObj = JSONObject()
                        val rectsObj = JSONArray()
                        // Each rect's four edges are written as they are, with no clamping and no
                        // check that top is above bottom or left is before right.
                        for (j in 0 until items[i].rects.size) {
                            val rectObj = JSONObject()
                            rectObj.put("top", items[i].rects[j].top)
                            rectObj.put("bottom", items[i].rects[j].bottom)
                            rectObj.put("left", items[i].rects[j].left)
                            rectObj.put("right", items[i].rects[j].right)
                            rectsObj.put(rectObj)
                        }
                        itemObj.put("start_time", items[i].startTime)
                        itemObj.put("end_time", items[i].endTime)
                        itemObj.put("rects", rectsObj)
                        jsonArray.put(itemObj)
                    }

                    json.put("type", 0)
                    json.put("items", jsonArray)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return json.toString()
            }

        /**
         * ArrayList(items) gives the copy its own list, but the Item objects in it are the same
         * instances. A change made inside one item is therefore seen by both effects.
         */
        override fun copy(): ImageEffectSmudge {
            return ImageEffectSmudge(ArrayList(items)).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.type = this.type
                newEffect.applyTargetType = this.applyTargetType
            }
        }
    }

    /**
     * loadAtOnce and destViewport are stored fields only. The JSON property comes from the
     * inherited property string, not from either of them.
     */
    open class ImageEffectExternal(@SerializedName("load_textures_at_once") var loadAtOnce: Boolean = true) : MusesImageEffect() {
        /**
         * Defaults to a viewport of 1 by 1. copy() gives each copy its own PointF, so moving one
         * effect's viewport does not move the other's.
         */
        @SerializedName("dest_viewport")
        var destViewport = PointF(1.0f, 1.0f)

        init {
            effectType = 19
        }

        /**
         * Returns the base property text exactly as stored, so whatever is assigned to property is
         * what callers read. Nothing is parsed or checked here.
         */
        override val propertyJsonString: String
            get() = property

        override fun copy(): ImageEffectExternal {
            // A new ImageEffectExternal is built with the same loadAtOnce and destViewport. Only
            // the base fields listed here are carried over.
            return ImageEffectExternal(loadAtOnce)
                    .also {
                        it.destViewport = PointF(destViewport.x, destViewport.y)
                        it.id = id
                        it.path = path
                        it.property = property
                        it.effectId = effectId
                        it.type = type
                        it.applyTargetType = applyTargetType
                        it.musesResId = musesResId
                        it.outerId = outerId
                        it.applyOrder = applyOrder
                    }
        }
    }

    data class ImageEffectKeyFrameAnim(
            @SerializedName("bg_fill_mode") var bgFillMode: String = "none",
            @SerializedName("add_key_frames") var addKeyFrames: MutableList<KeyFrame>? = null,
            @SerializedName("remove_key_frames") var removeKeyFrames: MutableList<Long>? = null,
            @SerializedName("base_time") var baseTime: Long = 0L,
            @SerializedName("clear_key_frames") var clearKeyFrames: Boolean = false
    ) : BaseTransformImageEffect(1) {

        /**
         * This runs after the constructor parameters are assigned and gives each list left null an
         * empty one. That is what keeps the !! reads in the getter from failing
         * unless a caller later sets them to null.
         */
        init {
            effectType = 16
            addKeyFrames = addKeyFrames ?: ArrayList()
            removeKeyFrames = removeKeyFrames ?: ArrayList()
        }

        /**
         * Builds the key-frame document from the fields. From property it takes only
         * dest_viewport, and only when property holds JSON; every other key in property is
         * dropped.
         */
        override val propertyJsonString: String
            get() {
                val json = JSONObject()

                // An empty property is skipped. A property that fails to parse is printed and
                // skipped too, so a bad property costs only the dest_viewport entry.
                if (!TextUtils.isEmpty(property)) {
                    try {
                        val externalJson = JSONObject(property)
                        // opt returns null when dest_viewport is missing, and org.json's put with
                        // a null value removes the key, so the output then has no dest_viewport at
                        // all.
                        json.put("dest_viewport", externalJson.opt("dest_viewport"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                json.put("bg_fill_mode", bgFillMode)
                json.put("base_time", baseTime)
                json.put("clear_key_frames", clearKeyFrames)

                // remove_key_frames is always written, as an empty array when there is nothing to
                // remove.
                val removeKeyFramesJson = JSONArray()
                removeKeyFrames!!.forEach {
                    removeKeyFramesJson.put(it)
                }
                json.put("remove_key_frames", removeKeyFramesJson)

                // Each frame becomes one object. Reading this getter changes data: a frame with no
                // scale or position gets a default written back into the frame itself.
                val addKeyFramesJson = JSONArray()
                addKeyFrames!!.forEach {
                    val keyJson = JSONObject()
                    keyJson.put("time", it.time)
                    keyJson.put("rotation", it.rotation)
                    keyJson.put("alpha", it.alpha)
                    // The default scale (1, 1) is stored into the frame, so later reads and copies
                    // see it as set. For example, a frame with a null scale and position (0.2,
                    // 0.8) is written with scale 1, 1 and position 0.2, 0.8.
                    if (null == it.scale) {
                        it.scale = MuseTemplateBean.Coordinate(1.0, 1.0)
                    }
                    JSONArray().apply {
                        put(it.scale?.x)
                        put(it.scale?.y)
                    }.also {
                        keyJson.put("scale", it)
                    }

                    // The default position is (0.5, 0.5), the middle of the 0 to 1 range used by
                    // the transforms in this file. Like the scale above, it is stored back into
                    // the frame.
                    if (null == it.position) {
                        it.position = MuseTemplateBean.Coordinate(0.5, 0.5)
                    }
                    JSONArray().apply {
                        put(it.position?.x)
                        put(it.position?.y)
                    }.also {
                        keyJson.put("position", it)
                    }
                    keyJson.put("position_ease_mode", it.positionEaseMode)
                    keyJson.put("alpha_ease_mode", it.alphaEaseMode)
                    keyJson.put("rotation_ease_mode", it.rotationEaseMode)
                    keyJson.put("scale_ease_mode", it.scaleEaseMode)
                    addKeyFramesJson.put(keyJson)
                }

                json.put("add_key_frames", addKeyFramesJson)
                return json.toString()
            }

        /**
         * Starts from the no-argument constructor, so init supplies effectType and empty lists
         * before the fields are overwritten. Each added frame goes through its own copy() inside
         * ConverterUtils.copyList.
         */
        override fun copy(): ImageEffectKeyFrameAnim {
            return ImageEffectKeyFrameAnim().also {
                it.bgFillMode = this.bgFillMode
                it.addKeyFrames = ConverterUtils.copyList(addKeyFrames) { it.copy() }
                it.removeKeyFrames = ConverterUtils.copyList(removeKeyFrames)
                it.baseTime = baseTime
                it.clearKeyFrames = clearKeyFrames
            }
        }
    }

    data class ImageEffectColorAdjust(
        @SerializedName("opacity") var opacity: Float = 1F,
        @SerializedName("exposure") var exposure: Float = 0F,
        @SerializedName("hue") var hue: Float = 0F,
        @SerializedName("saturation") var saturation: Float = 0F,
        @SerializedName("luminance") var luminance: Float = 0F,
        @SerializedName("contrast") var contrast: Float = 0F,
        @SerializedName("sharpen") var sharpen: Float = 0F,
        @SerializedName("cct") var cct: Float = 0F
    ) : MusesImageEffect() {

        init {
            effectType = 22
        }

        /**
         * A non-empty property wins and is returned unchanged, so the eight fields matter only
         * while property is null or empty. trimMargin removes the indent and the | from the second
         * line, leaving one newline between luminance and contrast, which JSON treats as
         * whitespace. With all defaults the text begins {"opacity":1.0,"exposure":0.0.
         */
        override val propertyJsonString: String
            get() {
                return if (property.isNullOrEmpty()) {
                    """{"opacity":$opacity,"exposure":$exposure,"hue":$hue,"saturation":$saturation,"luminance":$luminance,
                    |"contrast":$contrast,"sharpen":$sharpen,"cct":$cct}""".trimMargin()
                } else {
                    property
                }
            }

        /**
         * property is copied too, so a copy whose original had a stored property keeps returning
         * that property instead of the field values.
         */
        override fun copy(): ImageEffectColorAdjust {
            return ImageEffectColorAdjust(
                opacity,
                exposure,
                hue,
                saturation,
                luminance,
                contrast,
                sharpen,
                cct
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.type = this.type
                newEffect.property = this.property
                newEffect.effectId = this.effectId
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
            }
        }
    }

    data class ImageEffectAnimation(
            @SerializedName("duration") var duration: Float = 0F,
            @SerializedName("animation_type") var animationType: String = "FadeIn"
    ) : MusesImageEffect() {

        init {
            effectType = 7
        }

        /**
         * Writes duration as a number and animationType, in quotes, under the key type. With the
         * defaults the text is {"duration":0.0,"type":"FadeIn"}. trimIndent drops only the blank
         * last line.
         */
        override val propertyJsonString: String
            get() {
                return """{"duration":$duration,"type":"$animationType"}
                    """.trimIndent()
            }

        override fun copy(): ImageEffectAnimation {
            return ImageEffectAnimation(
                duration,
                animationType
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
            }
        }
    }

    /**
     * Inherits from ImageEffectExternal, so propertyJsonString is the stored property and flipType
     * does not appear in it.
     */
    data class ImageEffectFlip(@SerializedName("flip_type") var flipType: Int = 0) : ImageEffectExternal() {

        /**
         * ImageEffectExternal's init runs first and sets 19. This init then sets 23, which is the
         * value a flip effect keeps.
         */
        init {
            effectType = 23
        }

        override fun copy(): ImageEffectFlip {
            // property is copied along with the base fields.
            return ImageEffectFlip(flipType = flipType).also { newEffect ->
                newEffect.id = this.id
                newEffect.property = this.property
                newEffect.path = this.path
                newEffect.effectId = this.effectId
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
                newEffect.musesResId = this.musesResId
            }
        }
    }

    /**
     * Describes a picture-in-picture render as four parallel arrays: image_inputs, rects,
     * scale_mode and image_transform. Each array has one background entry plus one entry per clip,
     * and entries are matched by id.
     */
    data class ImageEffectPicInPicRender(
            @SerializedName("clip_input_map") var clipInputMap: MutableMap<String, Int> = mutableMapOf(),
            @SerializedName("clip_render_map") var clipRenderMap: MutableMap<String, RenderInfo> = mutableMapOf()

    ) : MusesImageEffect() {
        init {
            effectType = 24
        }

        /**
         * One mode is shared by the background and every clip. 0 maps to FullFilled, 1 to
         * KeepRatio, and any other value to KeepRatioClipped.
         */
        @SerializedName("scale_mode")
        var scaleMode = 1

        /**
         * Defaults to 0 on all four channels. It is written only as the top-level bg_color, in r,
         * g, b, a order; every per-image bg_color is fixed at four zeros whatever this field
         * holds.
         */
        @SerializedName("bg_color")
        var bgColor = Color(0f, 0f, 0f, 0f)


        /**
         * Each read builds the arrays from scratch, so the output always reflects the current
         * maps, scaleMode and bgColor.
         */
        override val propertyJsonString: String
            get() {
                val json = JSONObject()
                val rects = JSONArray()
                val imgInputs = JSONArray()
                val scaleModes = JSONArray()
                val imgTransform = JSONArray()
                val bgCol = JSONArray().apply {
                    put(bgColor.r.toDouble())
                    put(bgColor.g.toDouble())
                    put(bgColor.b.toDouble())
                    put(bgColor.a.toDouble())
                }

                // The background always takes id 0 and its input from effectZOrder with a fixed
                // argument. It is put first, so it leads every array.
                val bgImgInput = JSONObject().apply {
                    put("id", 0)
                    put("input", effectZOrder(709999))
                }
                imgInputs.put(bgImgInput)

                val bgScaleMode = JSONObject().apply {
                    put("id", 0)
                    put("mode", when (scaleMode) {
                        0 -> "FullFilled"
                        1 -> "KeepRatio"
                        else -> "KeepRatioClipped"
                    })
                }
                scaleModes.put(bgScaleMode)

                // The background rect covers the full frame: left and top 0, width and height 1.
                val bgRect = JSONObject().apply {
                    put("id", 0)
                    put("left", 0.0)
                    put("top", 0.0)
                    put("width", 1.0)
                    put("height", 1.0)
                }
                rects.put(bgRect)

                // The background gets a neutral transform: position (0.5, 0.5), scale 1 and no
                // rotation.
                val bgImgTransform = JSONObject().apply {
                    put("id", 0)
                    put("position", JSONArray().apply {
                        put(0.5)
                        put(0.5)
                    })
                    put("scale", JSONArray().apply {
                        put(1.0)
                        put(1.0)
                    })
                    put("rotation", 0.0)
                    put("bg_color", JSONArray().apply {
                        repeat(4) { put(0.0) }
                    })
                }
                imgTransform.put(bgImgTransform)

                // Clips are visited in the map's own order. Each clip id is looked up in
                // clipRenderMap for its renderIndex, and a clip missing from that map gets id 0.
                // For example, clipInputMap {"a" to 3} with a renderIndex of 2 for "a" adds input
                // 3 under id 2 to all four arrays.
                clipInputMap.forEach { (clipId, clipIndex) ->

                    val clipImgInput = JSONObject().apply {
                        put("id", clipRenderMap[clipId]?.renderIndex ?: 0)
                        put("input", clipIndex)
                    }
                    imgInputs.put(clipImgInput)

                    val clipRect = JSONObject().apply {
                        // Clip rects are always full frame. Only renderIndex is read from
                        // RenderInfo here; no position or size comes from the clip.
                        put("id", clipRenderMap[clipId]?.renderIndex ?: 0)
                        put("left", 0.0)
                        put("top", 0.0)
                        put("width", 1.0)
                        put("height", 1.0)
                    }
                    rects.put(clipRect)

                    val clipScaleModes = JSONObject().apply {
                        put("id", clipRenderMap[clipId]?.renderIndex ?: 0)
                        put("mode", when (scaleMode) {
                            0 -> "FullFilled"
                            1 -> "KeepRatio"
                            else -> "KeepRatioClipped"
                        })
                    }
                    scaleModes.put(clipScaleModes)

                    val clipImgTransform = JSONObject().apply {
                        put("id", clipRenderMap[clipId]?.renderIndex ?: 0)
                        put("position", JSONArray().apply {
                            put(0.5)
                            put(0.5)
                        })
                        put("scale", JSONArray().apply {
                            put(1.0)
                            put(1.0)
                        })
                        put("rotation", 0.0)
                        put("bg_color", JSONArray().apply {
                            repeat(4) { put(0.0) }
                        })
                    }
                    imgTransform.put(clipImgTransform)
                }

                // The arrays are attached to json only after the loop, so each already holds every
                // entry.
                json.put("bg_color", bgCol)
                json.put("scale_mode", scaleModes)
                json.put("image_transform", imgTransform)
                json.put("rects", rects)
                json.put("image_inputs", imgInputs)

                return json.toString()
            }

        /**
         * A plain RGBA holder with no range checks; the getter turns each channel into a double.
         */
        data class Color(
            @SerializedName("r")
            var r: Float,
            @SerializedName("g")
            var g: Float,
            @SerializedName("b")
            var b: Float,
            @SerializedName("a")
            var a: Float
        )

        /**
         * The maps become new HashMaps, so adding or removing a clip in the copy leaves the
         * original's maps alone. The RenderInfo values and bgColor remain the same objects in both
         * effects.
         */
        override fun copy(): ImageEffectPicInPicRender {
            return ImageEffectPicInPicRender().also {
                it.id = this.id
                it.effectType = this.effectType
                it.type = this.type
                it.outerId = this.outerId
                it.clipInputMap = HashMap(this.clipInputMap)
                it.clipRenderMap = HashMap(this.clipRenderMap)
                it.scaleMode = this.scaleMode
                it.bgColor = this.bgColor
                it.applyOrder = this.applyOrder
                it.applyTargetType = this.applyTargetType
            }
        }
    }

    /**
     * Holds a merge layout as lists matched by id: rects, imageTransform, and either zorders or
     * imageInputs, chosen by ENABLE_IMAGE_INPUTS. The update methods fill these lists and
     * propertyJsonString writes them out.
     */
    data class ImageEffectMerge(
        @SerializedName("rects") var rects: ArrayList<MuseImageEffect.ImageEffectMerge.Rect> = ArrayList(),
        @SerializedName("image_transform") var imageTransform: ArrayList<MuseImageEffect.ImageEffectMerge.ImageTransform> = ArrayList(),
        @SerializedName("color") var color: MuseImageEffect.ImageEffectMerge.Color = MuseImageEffect.ImageEffectMerge.Color(),
        @SerializedName("zorders") var zorders: ArrayList<MuseImageEffect.ImageEffectMerge.Zorder> = ArrayList(),
        @SerializedName("scale_mode") @MusesEnum.PictureFillMode var scaleMode: Int = 2,
        @SerializedName("image_inputs") var imageInputs: ArrayList<MuseImageEffect.ImageEffectMerge.ImageInput>? = null
    ) : MusesImageEffect() {

        /**
         * A per-instance value set to false. As a result, init leaves imageInputs null and every
         * branch below uses zorders.
         */
        val ENABLE_IMAGE_INPUTS = false

        init {
            effectType = 18
            if (ENABLE_IMAGE_INPUTS) {
                imageInputs = ArrayList()
            }
        }

        /**
         * Replaces rects only, one rect per track order; imageTransform and zorders are left as
         * they were. A null effect or null trackOrders changes nothing, and an empty list just
         * empties rects.
         */
        fun applyEffect(effect: MuseTemplateBean.Effect?) {
            if (effect == null || effect.trackOrders == null) {
                return
            }
            rects.clear()

            for (index in 0 until effect.trackOrders.size) {
                val trackRect = effect.trackOrders[index]
                // trackOrder is a string. Integer.parseInt throws NumberFormatException when it is
                // not a decimal integer, leaving rects cleared and holding only the rects added
                // before the failure.
                val order = Integer.parseInt(trackRect.trackOrder)
                // The parsed order becomes the rect's id. The track's x, y, width and height are
                // copied as left, top, width and height without scaling.
                val rect = MuseImageEffect.ImageEffectMerge.Rect(order)
                rect.left = trackRect.x
                rect.top = trackRect.y
                rect.width = trackRect.width
                rect.height = trackRect.height
                rects.add(rect)
            }
        }

        /**
         * A scale of 0 is rejected up front and nothing changes. Otherwise the transform whose id
         * equals materialIndex is updated in place, or created and appended when none exists.
         */
        fun updateEffect(materialIndex: Int, scale: Float, positionX: Float, positionY: Float) {
            if (scale == 0f) {
                return
            }

            // The search stops at the first match, so if ids repeat, only the earliest transform
            // is changed.
            var transform: MuseImageEffect.ImageEffectMerge.ImageTransform? = null
            for (i in imageTransform) {
                if (i.id == materialIndex) {
                    transform = i
                    break
                }
            }

            if (null == transform) {
                transform = MuseImageEffect.ImageEffectMerge.ImageTransform(materialIndex)
                imageTransform.add(transform)
            }

            //缩放
            transform.scale = floatArrayOf(scale, scale)
            //位移量映射：[-0.5, 0.5]==>[0,1]
            val postX = positionX * scale + 0.5f
            val postY = positionY * scale + 0.5f
            // The offset is multiplied by scale and then shifted by 0.5. For example, scale 2 with
            // positionX 0.1 and positionY -0.2 gives position (0.7, 0.1).
            transform.position = floatArrayOf(postX, postY)
        }

        /**
         * Appends an input and a full-frame rect, both with id effectIndex. Nothing checks for an
         * existing entry, so two calls with the same index add two of each. imageInputs must be
         * non-null here, and init makes it non-null only when ENABLE_IMAGE_INPUTS is true.
         */
        fun updateImageInputsWithEffectId(effectIndex: Int) {
            val input = MuseImageEffect.ImageEffectMerge.ImageInput(effectIndex, effectZOrder(effectIndex))
            imageInputs!!.add(input)
            val rect = MuseImageEffect.ImageEffectMerge.Rect(effectIndex)
            rect.left = 0F
            rect.top = 0F
            rect.width = 1F
            rect.height = 1F
            rects.add(rect)
        }

        /**
         * Works like updateEffect, with two differences: the target id is first looked up through
         * zorders or imageInputs, and the offset is not multiplied by scale.
         */
        fun updateImageTransform(materialIndex: Int, scale: Float, positionX: Float, positionY: Float) {
            if (scale == 0f) {
                return
            }

            // This stays -1 when no image input or zorder matches materialIndex. In that case no
            // transform is looked up or created.
            var imageIndex = -1
            // These loops run to the end without breaking, so when several entries match, the id
            // of the last one is used.
            if (ENABLE_IMAGE_INPUTS) {
                for (i in imageInputs!!) {
                    if (materialZOrder(materialIndex) == i.input) {
                        imageIndex = i.id
                    }
                }
            }
            else {
                // For example, zorders holding id 0 at zorder 5 and id 1 at zorder 7, with
                // materialIndex 7, give imageIndex 1.
                for (i in zorders) {
                    if (materialIndex == i.zorder) {
                        imageIndex = i.id
                    }
                }
            }
            if (imageIndex < 0) {
                return
            }

            var transform: MuseImageEffect.ImageEffectMerge.ImageTransform? = null
            if (imageIndex >= 0) {
                // This search also runs to the end, so when more than one transform has that id,
                // the last one is changed.
                for (i in imageTransform) {
                    if (i.id == imageIndex) {
                        transform = i
                    }
                }
            }

            if (null == transform) {
                transform = MuseImageEffect.ImageEffectMerge.ImageTransform(imageIndex)
                imageTransform.add(transform)
            }

            //缩放
            transform.scale = floatArrayOf(scale, scale)
            //位移量映射：[-0.5, 0.5]==>[0,1]
            val postX = positionX + 0.5f
            val postY = positionY + 0.5f
            // For example, positionX -0.2 and positionY 0.3 give position (0.3, 0.8) for any
            // nonzero scale.
            transform.position = floatArrayOf(postX, postY)
        }

        /**
         * Rebuilds the whole layout from the tracks. A null or empty list returns before anything
         * is cleared. Otherwise every list is emptied and refilled, so a list with no video
         * segments leaves the effect empty.
         */
        fun updateMergeRects(tracks: List<MuseTemplateBean.TemplateTrack>?) {
            if (tracks.isNullOrEmpty()) {
                return
            }
            rects.clear()
            imageTransform.clear()
            if (ENABLE_IMAGE_INPUTS) {
                imageInputs!!.clear()
            }
            else {
                zorders.clear()
            }
            // index counts across all video tracks. A segment's rect, transform and zorder share
            // one index value, which is incremented only after the zorder is added. For example,
            // two video tracks with 2 and 1 segments give ids 0, 1 and 2, and a track of another
            // type between them takes none.
            var index = 0
            for (track in tracks) {
                // TextUtils.equals accepts null, so a track with a null type is skipped like any
                // other non-video track.
                if (TextUtils.equals(track.type, "video")) {
                    val segments = track.segments
                    if (segments.isNotEmpty()) {
                        for (segment in segments) {
                            val rect = MuseImageEffect.ImageEffectMerge.Rect(index)
                            // A segment without a rect covers the full frame.
                            if (null == segment.rect) {
                                rect.left = 0F
                                rect.top = 0F
                                rect.width = 1F
                                rect.height = 1F
                            } else {
                                rect.left = segment.rect.x
                                rect.top = segment.rect.y
                                rect.width = segment.rect.width
                                rect.height = segment.rect.height
                            }
                            rects.add(rect)

                            val transform = MuseImageEffect.ImageEffectMerge.ImageTransform(index)
                            // Missing clip data falls back to scale 1 and position 0.5. Scale and
                            // position are checked separately, so a clip that has only a scale
                            // still gets position (0.5, 0.5).
                            if (null == segment.clip) {
                                transform.scale = floatArrayOf(1F, 1F)
                                //位移量映射：[-0.5, 0.5]==>[0,1]
                                transform.position = floatArrayOf(0.5f, 0.5f)
                            } else {
                                transform.scale = if (null == segment.clip.scale) floatArrayOf(1F, 1F)
                                else floatArrayOf(segment.clip.scale.x.toFloat(), segment.clip.scale.y.toFloat())

                                if (null == segment.clip.position) {
                                    //位移量映射：[-0.5, 0.5]==>[0,1]
                                    transform.position = floatArrayOf(0.5f, 0.5f)
                                } else {
                                    //位移量映射：[-0.5, 0.5]==>[0,1]
                                    val postX = segment.clip.position.x.toFloat() + 0.5f
                                    val postY = segment.clip.position.y.toFloat() + 0.5f
                                    // Clip positions are shifted by 0.5 but not multiplied by the
                                    // scale, as in updateImageTransform. For example, a clip
                                    // position of (0.1, -0.1) becomes (0.6, 0.4).
                                    transform.position = floatArrayOf(postX, postY)
                                }
                            }
                            imageTransform.add(transform)

                            if (ENABLE_IMAGE_INPUTS) {
                                imageInputs!!.add(MuseImageEffect.ImageEffectMerge.ImageInput(index++, materialZOrder(segment.internalOrder)))
                            }
                            else {
                                // The zorder stores the segment's internalOrder, which is the
                                // value updateImageTransform later compares with its
                                // materialIndex.
                                zorders.add(MuseImageEffect.ImageEffectMerge.Zorder(index++, segment.internalOrder))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Writes the current lists: one rect and one scale_mode entry per rect, one
         * image_transform entry per transform and one zorders entry per zorder. image_inputs is
         * added only when ENABLE_IMAGE_INPUTS is true.
         */
        override val propertyJsonString: String
            get() {
                val json = JSONObject()

                try {
                    val rectsArr = JSONArray()
                    val scaleArr = JSONArray()

                    for (i in 0 until rects.size) {
                        val rectJson = JSONObject()
                        rectJson.put("id", rects[i].id)
                        rectJson.put("left", rects[i].left.toDouble())
                        rectJson.put("top", rects[i].top.toDouble())
                        rectJson.put("width", rects[i].width.toDouble())
                        rectJson.put("height", rects[i].height.toDouble())
                        rectsArr.put(rectJson)

                        val scaleJson = JSONObject()
                        scaleJson.put("id", rects[i].id)
                        // Every rect gets the same mode. The default scaleMode of 2 falls through
                        // to the else branch and writes KeepRatioClipped.
                        if (scaleMode == 0) {
                            scaleJson.put("mode", "FullFilled")
                        } else if (scaleMode == 1) {
                            scaleJson.put("mode", "KeepRatio")
                        } else {
                            scaleJson.put("mode", "KeepRatioClipped")
                        }

                        scaleArr.put(scaleJson)
                    }

                    val imgTransform = JSONArray()
                    for (transform in imageTransform) {
                        val imageTransformJson = JSONObject()
                        imageTransformJson.put("id", transform.id)
                        val positionArr = JSONArray()
                        for (i in transform.position) {
                            positionArr.put(i.toDouble())
                        }
                        imageTransformJson.put("position", positionArr)
                        val scaleArray = JSONArray()
                        for (i in transform.scale) {
                            scaleArray.put(i.toDouble())
                        }
                        imageTransformJson.put("scale", scaleArray)
                        imageTransformJson.put("rotation", transform.rotation.toDouble())
                        // Each transform repeats the effect-wide color as its own bg_color, with
                        // alpha last.
                        val bgColorArr = JSONArray()
                        bgColorArr.put(color.r.toDouble())
                        bgColorArr.put(color.g.toDouble())
                        bgColorArr.put(color.b.toDouble())
                        bgColorArr.put(color.alpha.toDouble())
                        imageTransformJson.put("bg_color", bgColorArr)

                        imgTransform.put(imageTransformJson)
                    }

                    val zordersArr = JSONArray()
                    for (i in 0 until zorders.size) {
                        val zorderJson = JSONObject()
                        zorderJson.put("id", zorders[i].id)
                        zorderJson.put("zorder", zorders[i].zorder)
                        zordersArr.put(zorderJson)
                    }

                    // The same four channels are written once more as the top-level bg_color.
                    val bgColorArr = JSONArray()
                    bgColorArr.put(color.r.toDouble())
                    bgColorArr.put(color.g.toDouble())
                    bgColorArr.put(color.b.toDouble())
                    bgColorArr.put(color.alpha.toDouble())

                    if (ENABLE_IMAGE_INPUTS) {
                        val inputsArr = JSONArray()
                        for (i in 0 until imageInputs!!.size) {
                            val inputJson = JSONObject()
                            inputJson.put("id", imageInputs!![i].id)
                            inputJson.put("input", imageInputs!![i].input)
                            inputsArr.put(inputJson)
                        }

                        JSONArray().also {
                            json.put("image_inputs", inputsArr)
                        }
                    }

                    json.put("bg_color", bgColorArr)
                    json.put("scale_mode", scaleArr)
                    json.put("image_transform", imgTransform)
                    json.put("rects", rectsArr)
                    json.put("zorders", zordersArr)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return json.toString()
            }

        /**
         * The lists are new, but the Rect, ImageTransform and Zorder elements in them are shared
         * with the original; only color is rebuilt from the current one.
         */
        override fun copy(): ImageEffectMerge {
            return ImageEffectMerge().also {
                it.id = this.id
                it.effectType = this.effectType
                it.type = this.type
                it.rects = ArrayList(this.rects)
                it.imageTransform = ArrayList(this.imageTransform)
                it.color = MuseImageEffect.ImageEffectMerge.Color(this.color)
                it.zorders = ArrayList(this.zorders)
                it.scaleMode = this.scaleMode
                it.outerId = this.outerId
                it.applyOrder = this.applyOrder
                if (ENABLE_IMAGE_INPUTS) {
                    it.imageInputs = ArrayList(this.imageInputs!!)
                }
            }
        }
    }

    data class ImageEffectMask(
            @SerializedName("mask_type") var maskType: String = "Image",
            @SerializedName("mask_mode") var maskMode: String = "normal",
            @SerializedName("mask_position") var maskPosition: MuseTemplateBean.Coordinate? = null,
            @SerializedName("mask_rotation") var maskRotation: Float = 0f, //角度
            @SerializedName("mask_radius") var maskRadius: Float = 0f,
            @SerializedName("mask_scale") var maskScale: MuseTemplateBean.Coordinate? = null,
            @SerializedName("mask_rounded_ratio") var maskRoundedRatio: Float = 0f,
            @SerializedName("mask_feather_width") var maskFeatherWidth: Float = 0f,
            @SerializedName("mask_radius_xy") var maskRadiusXY: MuseTemplateBean.Coordinate? = null,
            @SerializedName("mask_image_path") var maskImagePath: String = "",
            @SerializedName("animation") var animation: MaskAnimation? = null

    ) : MusesImageEffect() {

        init {
            effectType = 25
        }

        /**
         * 自定义的mask json数据，如果不为空直接下发
         */
        @SerializedName("custom_property_json")
        var customPropertyJson: String = ""

        /**
         * A non-empty customPropertyJson is returned as it is, and the fields are ignored.
         * Otherwise type and mask_mode are always written, mask_position only when it is set, and
         * the other keys depend on maskType.
         */
        override val propertyJsonString: String
            get() {
                if (0 < customPropertyJson.length) {
                    return customPropertyJson
                }
                return try {
                    val json = JSONObject()
                    json.put("type", maskType)
                    json.put("mask_mode", maskMode)

                    maskPosition?.let { it ->
                        val pointArray = JSONArray()
                        pointArray.put(it.x)
                        pointArray.put(it.y)
                        json.put("mask_position", pointArray)
                    }

                    // Each type writes only the keys its shape uses. Line writes rotation and
                    // feather width; Circle adds radius x and y; Image writes rotation, path and
                    // scale; DoubleLine adds mask_radius; Rect adds rounded ratio and scale. Any
                    // other maskType gets no shape keys.
                    when (maskType) {
                        "Line" -> {
                            json.put("mask_rotation", maskRotation)
                            json.put("mask_feather_width", maskFeatherWidth)
                        }
                        "Circle" -> {
                            json.put("mask_feather_width", maskFeatherWidth)
                            json.put("mask_rotation", maskRotation)

                            maskRadiusXY?.let { it ->
                                json.put("mask_radius_x", it.x)
                                json.put("mask_radius_y", it.y)
                            }
                        }
                        "Image" -> {
                            json.put("mask_rotation", maskRotation)
                            json.put("mask_image_path", maskImagePath)

                            maskScale?.let { it ->
                                val pointArray = JSONArray()
                                pointArray.put(it.x)
                                pointArray.put(it.y)
                                json.put("mask_scale", pointArray)
                            }
                        }
                        "DoubleLine" -> {
                            json.put("mask_rotation", maskRotation)
                            json.put("mask_feather_width", maskFeatherWidth)
                            json.put("mask_radius", maskRadius)
                        }
                        "Rect" -> {
                            json.put("mask_rotation", maskRotation)
                            json.put("mask_feather_width", maskFeatherWidth)
                            json.put("mask_rounded_ratio", maskRoundedRatio)
                            maskScale?.let { it ->
                                val pointArray = JSONArray()
                                pointArray.put(it.x)
                                pointArray.put(it.y)
                                json.put("mask_scale", pointArray)
                            }
                        }
                    }

                    // Written only when animation is set. Its added-frame and removed-frame lists
                    // are each optional, and a null list leaves its key out.
                    animation?.let {
                        val animOb = JSONObject()
                        it.addKeyFrames?.let { addFrames ->
                            val addKeyFramesArr = JSONArray()
                            for (frame in addFrames) {
                                // Each frame is first formatted as text and then parsed, so a null
                                // coordinate shows up as JSON null. For example, a Line frame with
                                // no maskPosition is written with "mask_position":[null,null].
                                val addFrame = when (maskType) {
                                    "Image" -> {
                                        """
                                {"time":${frame.time},"mask_position":[${frame.maskPosition?.x},${frame.maskPosition?.y}],
                                "mask_rotation":${frame.maskRotation},"mask_scale":[${frame.maskScale?.x},${frame.maskScale?.y}]}
                            """.trimIndent()
                                    }
                                    "Line" -> {
                                        """
                                {"time":${frame.time},"mask_position":[${frame.maskPosition?.x},${frame.maskPosition?.y}],
                                "mask_rotation":${frame.maskRotation},"mask_feather_width":${frame.maskFeatherWidth}}
                            """.trimIndent()
                                    }
                                    "Rect" -> {
                                        """
                                {"time":${frame.time},"mask_position":[${frame.maskPosition?.x},${frame.maskPosition?.y}],"mask_feather_width":${frame.maskFeatherWidth},
                                "mask_rotation":${frame.maskRotation},"mask_scale":[${frame.maskScale?.x},${frame.maskScale?.y}]}
                            """.trimIndent()
                                    }
                                    "Circle" -> {
                                        """
                                {"time":${frame.time},"mask_position":[${frame.maskPosition?.x},${frame.maskPosition?.y}],"mask_rotation":${frame.maskRotation},
                                "mask_feather_width":${frame.maskFeatherWidth},"mask_radius_x":${frame.maskRadiusXY?.x},"mask_radius_y":${frame.maskRadiusXY?.y}}
                            """.trimIndent()
                                    }
                                    "DoubleLine" -> {
                                        """
                                {"time":${frame.time},"mask_position":[${frame.maskPosition?.x},${frame.maskPosition?.y}],
                                "mask_rotation":${frame.maskRotation},"mask_feather_width":${frame.maskFeatherWidth},"mask_radius":${frame.maskRadius}}
                            """.trimIndent()
                                    }
                                    else -> null
                                }

                                // null here means maskType is none of the five known types, and
                                // that frame is dropped without failing the rest.
                                if (addFrame != null) {
                                    val maskKeyFrame = JSONObject(addFrame)
                                    addKeyFramesArr.put(maskKeyFrame)
                                }
                            }
                            animOb.put("add_key_frames", addKeyFramesArr)
                        }

                        it.removeKeyFrames?.let { removeFrames ->
                            val removeKeyFrameArr = JSONArray()
                            for (removeFame in removeFrames) {
                                // Each removal time is converted with toInt() before it is
                                // written, so a fractional time loses its fraction.
                                removeKeyFrameArr.put(removeFame.toInt())
                            }
                            animOb.put("remove_key_frames", removeKeyFrameArr)
                        }
                        animOb.put("#clear_key_frames", it.isClearKeyFrames)
                        animOb.put("base_time", it.baseTime)

                        json.put("animation", animOb)
                    }

                    // Any Throwable raised above, for example from frame text that JSONObject
                    // cannot parse, makes the getter return an empty string instead of throwing.
                    json.toString()
                } catch (ex: Throwable) {
                    ""
                }

            }

        /**
         * Each coordinate that is set is passed to a new Coordinate, and animation goes through
         * its own copy(). A null coordinate on the source leaves the copy's null default in place.
         */
        override fun copy(): ImageEffectMask {
            return ImageEffectMask().also {
                it.id = this.id
                it.effectType = this.effectType
                it.type = this.type
                it.outerId = this.outerId
                it.applyOrder = this.applyOrder
                it.applyTargetType = this.applyTargetType
                it.maskType = this.maskType
                it.maskMode = this.maskMode
                it.maskFeatherWidth = this.maskFeatherWidth
                this.maskPosition?.let { position ->
                    it.maskPosition = MuseTemplateBean.Coordinate(position)
                }
                it.maskRotation = this.maskRotation
                it.maskRadius = this.maskRadius
                this.maskScale?.let { scale ->
                    it.maskScale = MuseTemplateBean.Coordinate(scale)
                }
                this.maskRadiusXY?.let { radiusXY ->
                    it.maskRadiusXY = MuseTemplateBean.Coordinate(radiusXY)
                }
                it.maskRoundedRatio = this.maskRoundedRatio
                it.maskImagePath = this.maskImagePath
                it.animation = this.animation?.copy()
                it.customPropertyJson = this.customPropertyJson
            }
        }
    }

    /**
     * Combines up to three background layers into a single lua_user_event object. The nested
     * effects are read only for their values.
     */
    data class ImageEffectBackgroundMix(
        @SerializedName("color") val color: ImageEffectBackgroundColor? = null,
        @SerializedName("image") val image: ImageEffectBackgroundImage? = null,
        @SerializedName("video") val video: ImageEffectBackgroundVideo? = null
    ) : ImageEffectBackground() {

        /**
         * Each single-layer background in this file has its own default for this field, from 0 to
         * 3, and the mix uses 4.
         */
        @SerializedName("background_type")
        var backgroundType: Int = 4

        init {
            effectType = 14
        }

        /**
         * Returns a "color":{...} fragment rather than a whole object, with the template's
         * newlines removed. A null color gives an empty string, which the getter then skips.
         */
        private fun color(): String {
            return if (null != this.color) {
                """
                    "color":
                    {
                        "r":${this.color.colorR},
                        "g":${this.color.colorG},
                        "b":${this.color.colorB},
                        "a":${this.color.colorA}
                    }
                """.trimIndent().replace("\n", "")
            } else {
                ""
            }
        }

        /**
         * Builds the fragment for the image layer from the nested effect's backgroundPath,
         * imageBlur and imageAlpha. The nested effect's own path and backgroundType are not used.
         */
        private fun image(): String {
            return if (null != this.image) {
                """
                    "image":
                    {
                        "path": "${this.image.backgroundPath}",
                        "blur": ${this.image.imageBlur},
                        "alpha": ${this.image.imageAlpha}
                    }
                """.trimIndent().replace("\n", "")
            } else {
                ""
            }
        }

        /**
         * Builds the fragment for the video layer from the nested effect's blur, alpha and
         * rotation.
         */
        private fun video(): String {
            return if (null != this.video) {
                """
                    "video": 
                    {
                        "blur":${this.video.videoBlur},
                        "alpha":${this.video.videoAlpha},
                        "rotation":${this.video.videoRotation}
                    }
                """.trimIndent().replace("\n", "")
            } else {
                ""
            }
        }

        /**
         * isNotBlank drops empty fragments, and joinToString joins the rest with its default ", "
         * separator. For example, a color of all 1s alone gives
         * {"lua_user_event":{"color":{"r":1.0,"g":1.0,"b":1.0,"a":1.0}}}, apart from leftover
         * indent spaces. With no layer set, lua_user_event is an empty object.
         */
        override val propertyJsonString: String
            get() {
                val mixArgs = ArrayList<String>()
                color().let { if (it.isNotBlank()) mixArgs.add(it) }
                image().let { if (it.isNotBlank()) mixArgs.add(it) }
                video().let { if (it.isNotBlank()) mixArgs.add(it) }

                return """
            {
                "lua_user_event":
                {
                    ${mixArgs.joinToString { it }}
                }
            }
        """.trimIndent().replace("\n", "")
            }

        /**
         * The nested layers are passed by reference, so both effects share the same color, image
         * and video objects.
         */
        override fun copy(): ImageEffectBackgroundMix {
            return ImageEffectBackgroundMix(
                this.color,
                this.image,
                this.video
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.backgroundType = this.backgroundType
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
                newEffect.musesResId = this.musesResId
            }
        }
    }

    /**
     * Every background effect sets path to the background effect file during construction, so
     * MusesContext.INSTANCE.appContext must already be available when any subclass is created.
     */
    abstract class ImageEffectBackground : MusesImageEffect() {
        /**
         * Runs before any subclass init, so path is already set when the subclass assigns
         * effectType.
         */
        init {
            val backgroundEffectFile = MuseUtil.getBackgroundEffectFile(MusesContext.INSTANCE.appContext)
            path = backgroundEffectFile.absolutePath
        }
    }

    data class ImageEffectBackgroundBlur(
        @SerializedName("blur_intensity")
        var blurIntensity: Int = 20
    ) : ImageEffectBackground() {

        @SerializedName("background_type")
        var backgroundType: Int = 2

        init {
            effectType = 14
        }

        /**
         * With the default intensity of 20 the text is {"blur":{"intensity":20}}. trimIndent drops
         * the blank first and last lines along with the shared indent.
         */
        override val propertyJsonString: String
            get() = """
            {"blur":{"intensity":$blurIntensity}}
        """.trimIndent()

        /**
         * path is not copied. The new instance gets it again from ImageEffectBackground's init,
         * which reads the background effect file.
         */
        override fun copy(): ImageEffectBackgroundBlur {
            return ImageEffectBackgroundBlur(
                blurIntensity
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.backgroundType = this.backgroundType
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
                newEffect.musesResId = this.musesResId
            }
        }
    }

    /**
     * Defaults to opaque white, with all four channels at 1.
     */
    data class ImageEffectBackgroundColor(
        @SerializedName("color_r") var colorR: Float = 1F,
        @SerializedName("color_g") var colorG: Float = 1F,
        @SerializedName("color_b") var colorB: Float = 1F,
        @SerializedName("color_a") var colorA: Float = 1F
    ) : ImageEffectBackground() {

        @SerializedName("background_type")
        var backgroundType: Int = 0

        init {
            effectType = 14
        }

        /**
         * Has the same shape as the mix effect with only a color layer. trimIndent removes the
         * shared indent and replace joins the lines, so the nested indentation stays as spaces.
         */
        override val propertyJsonString: String
            get() = """
            {
                "lua_user_event":
                {
                    "color":
                    {
                        "r":$colorR,
                        "g":$colorG,
                        "b":$colorB,
                        "a":$colorA
                    }
                }
            }
        """.trimIndent().replace("\n", "")

        override fun copy(): ImageEffectBackgroundColor {
            return ImageEffectBackgroundColor(
                this.colorR,
                this.colorG,
                this.colorB,
                this.colorA
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.backgroundType = this.backgroundType
                newEffect.applyTargetType = this.applyTargetType
                newEffect.musesResId = this.musesResId
            }
        }
    }

    /**
     * backgroundPath has no default, which makes this the only background here that needs a
     * constructor argument.
     */
    data class ImageEffectBackgroundImage(
        @SerializedName("background_path") var backgroundPath: String,
        @SerializedName("image_blur") var imageBlur: Float = 0F,
        @SerializedName("image_alpha") var imageAlpha: Float = 1F
    ) : ImageEffectBackground() {

        /**
         * As with the other backgrounds, this field is not written into propertyJsonString. That
         * getter writes blur and alpha inside quotes, as JSON strings such as "0.0" and "1.0".
         */
        @SerializedName("background_type")
        var backgroundType: Int = 1

        init {
            effectType = 14
        }

        /**
         * backgroundPath is inserted as a quoted and escaped JSON string.
         */
        override val propertyJsonString: String
            get() = """
            {
                "lua_user_event":
                {
                    "image":
                    {
                        "path":${JSONObject.quote(backgroundPath)},
                        "blur":"$imageBlur",
                        "alpha":"$imageAlpha"
                    }
                }
            }
        """.trimIndent().replace("\n", "")

        override fun copy(): ImageEffectBackgroundImage {
            return ImageEffectBackgroundImage(
                backgroundPath,
                imageBlur,
                imageAlpha
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.backgroundType = this.backgroundType
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
                newEffect.musesResId = this.musesResId
            }
        }
    }

    data class ImageEffectBackgroundVideo(
        @SerializedName("video_blur") var videoBlur: Float = 0F,
        @SerializedName("video_alpha") var videoAlpha: Float = 1F,
        @SerializedName("video_rotation") var videoRotation: Float = 0F
    ) : ImageEffectBackground() {

        @SerializedName("background_type")
        var backgroundType: Int = 3

        init {
            effectType = 14
        }

        /**
         * Writes all three values as unquoted numbers. With the defaults they are blur 0.0, alpha
         * 1.0 and rotation 0.0, with the indent spaces between them kept.
         */
        override val propertyJsonString: String
            get() = """
            {
                "lua_user_event":
                    {
                        "video":
                        {
                            "blur": $videoBlur,
                            "alpha": $videoAlpha,
                            "rotation": $videoRotation
                        }
                    }
            }
        """.trimIndent().replace("\n", "")

        override fun copy(): ImageEffectBackgroundVideo {
            return ImageEffectBackgroundVideo(
                videoBlur,
                videoAlpha,
                videoRotation
            ).also { newEffect ->
                newEffect.id = this.id
                newEffect.effectId = this.effectId
                newEffect.backgroundType = this.backgroundType
                newEffect.type = this.type
                newEffect.outerId = this.outerId
                newEffect.applyOrder = this.applyOrder
                newEffect.applyTargetType = this.applyTargetType
                newEffect.musesResId = this.musesResId
            }
        }
    }

    /**
     * Image effect backed by the dummy effect file.
     */
    class BackgroundDummyEffect(
            val dummyEffectOrder: Int
    ) : ImageEffectExternal() {
        /**
         * Runs after ImageEffectExternal's init, so effectType stays at the value set there, while
         * path and type are replaced.
         */
        init {
            val dummyEffect = MuseUtil.getDummyEffectFile(MusesContext.INSTANCE.appContext)
            path = dummyEffect.absolutePath
            type = "image_effect"
        }

        /**
         * dummyEffectOrder is passed on, then path is assigned again after init has set it from
         * the dummy file, so a path that was changed on the original carries over.
         */
        override fun copy(): BackgroundDummyEffect {
            return BackgroundDummyEffect(dummyEffectOrder).also {
                it.path = this.path
                it.type = "image_effect"
            }
        }
    }
}
