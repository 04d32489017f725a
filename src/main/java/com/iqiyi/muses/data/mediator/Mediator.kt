/*
 * Pairs a Segment with one template resource (video, audio, text, transition, effect, generic
 * resource, canvas or sticker) in small serializable holder classes. Each subclass keeps its
 * resource in its primary constructor and inherits the segment from the abstract base. A secondary
 * constructor assigns the segment after the primary one runs. Each clone writes the object to JSON
 * with the shared Gson and parses it back into a new instance of the same class, returning null
 * only when both segment and resource are null.
 */
package com.iqiyi.muses.data.mediator

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.data.template.MuseTemplateBean.Audio
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource
import com.iqiyi.muses.data.template.MuseTemplateBean.Canvases
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker
import com.iqiyi.muses.data.template.MuseTemplateBean.Text
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.data.template.MuseTemplateBean.Video
import kotlin.jvm.Transient

/**
 * The segment lives in the base class, so the data-class equals, hashCode, toString and copy of
 * the subclasses ignore it; two mediators with the same resource but different segments compare
 * equal. Gson still serializes superclass fields, so clone carries the segment over.
 */
abstract class Mediator(
    @SerializedName("segment") var segment: Segment? = null,
) {

    companion object {
        /**
         * A single Gson serves every clone call. Because it sits in the companion it is a static
         * field, which Gson leaves out when serializing a mediator.
         */
        @Transient val gson = Gson()
    }

    data class VideoMediator(
        @SerializedName("video") var video: Video? = null,
    ) : Mediator() {
        constructor(video: Video, segment: Segment?) : this(video) {
            this.segment = segment
        }

        // Deep copy through a Gson round trip; null when there is nothing to copy.
        fun clone(): VideoMediator? {
            if (segment == null && video == null) return null
            val json = gson.toJson(this)
            // Every primary-constructor parameter has a default, so Kotlin also generates a
            // no-argument constructor that Gson can use to instantiate the copy.
            return gson.fromJson(json, VideoMediator::class.java)
        }
    }

    data class AudioMediator(
        @SerializedName("audio") var audio: Audio? = null
    ) : Mediator() {

        constructor(audio: Audio, segment: Segment?) : this(audio) {
            this.segment = segment
        }

        fun clone(): AudioMediator? {
            if (segment == null && audio == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, AudioMediator::class.java)
        }
    }

    data class TextMediator(
        @SerializedName("text") var text: Text? = null
    ) : Mediator() {

        constructor(text: Text, segment: Segment?) : this(text) {
            this.segment = segment
        }

        fun clone(): TextMediator? {
            if (segment == null && text == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, TextMediator::class.java)
        }
    }

    data class TransitionMediator(
        @SerializedName("transition") var transition: Transition? = null
    ) : Mediator() {

        constructor(transition: Transition, segment: Segment?) : this(transition) {
            this.segment = segment
        }

        fun clone(): TransitionMediator? {
            if (segment == null && transition == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, TransitionMediator::class.java)
        }
    }

    data class EffectMediator(
        @SerializedName("effect") var effect: Effect? = null,
    ) : Mediator() {

        constructor(effect: Effect, segment: Segment?) : this(effect) {
            this.segment = segment
        }

        fun clone(): EffectMediator? {
            if (segment == null && effect == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, EffectMediator::class.java)
        }
    }

    data class ArcaneMediator(
        @SerializedName("resource") var resource: BaseResource? = null,
    ) : Mediator() {
        /**
         * With this constructor an ArcaneMediator can carry only a segment; clone still copies it,
         * since it returns null only when the resource is also missing.
         */
        constructor(segment: Segment) : this() {
            this.segment = segment
        }

        /**
         * Unlike the other subclasses' secondary constructors, this one accepts a null resource.
         */
        constructor(resource: BaseResource?, segment: Segment?) : this(resource) {
            this.segment = segment
        }

        fun clone(): ArcaneMediator? {
            if (segment == null && resource == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, ArcaneMediator::class.java)
        }
    }

    data class CanvasMediator(
        @SerializedName("canvas") var canvas: Canvases? = null,
    ) : Mediator() {

        constructor(canvas: Canvases, segment: Segment?) : this(canvas) {
            this.segment = segment
        }

        fun clone(): CanvasMediator? {
            if (segment == null && canvas == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, CanvasMediator::class.java)
        }
    }

    data class StickerMediator(
        @SerializedName("sticker") var sticker: Sticker? = null,
    ) : Mediator() {

        constructor(sticker: Sticker, segment: Segment?) : this(sticker) {
            this.segment = segment
        }

        /**
         * For example, a StickerMediator whose sticker is null but whose segment is set yields a
         * copy with that segment and a null sticker; with both null the result is null.
         */
        fun clone(): StickerMediator? {
            if (segment == null && sticker == null) return null
            val json = gson.toJson(this)
            return gson.fromJson(json, StickerMediator::class.java)
        }
    }

}
