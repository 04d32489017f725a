/*
 * Holds one MuseTemplate for a sub-edit session in d and exposes it through the editing helper
 * interfaces. init builds a fresh template stamped with the current time, and fill swaps in a deep
 * copy of another template that keeps the current id. Track getters find tracks by type string and
 * order, creating them on demand, while resource methods sort each BaseResource into its type's
 * list inside resources. The template is saved as JSON under the sub_edit key and read back into
 * the existing object. Most members dereference d with !!, so init must run first, fill included,
 * and calls after destroy throw.
 */
package com.iqiyi.muses.data.helper

import com.iqiyi.muses.manager.OrderCoordinator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.template.MuseTemplateBean.Audio
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource
import com.iqiyi.muses.data.template.MuseTemplateBean.Canvases
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateResources
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateSetting
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack
import com.iqiyi.muses.data.template.MuseTemplateBean.Text
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.data.template.MuseTemplateBean.Video
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import org.json.JSONException
import org.json.JSONObject

/**
 * Extends EffectRelationHelper so that buildEffectRangeHeap can feed segments into the inherited
 * range heap through pushOntoRangeHeap.
 */
internal class SubEditDataHelper : EffectRelationHelper(), IEditDataHelper<MuseTemplate>, ITemplate {
    /**
     * The template being edited. It is null before init and after destroy.
     */
    @JvmField
    var d: MuseTemplate? = null
    /**
     * Key under which getInJson nests the serialized template and restoreFromJson looks it up
     * again.
     */
    @JvmField
    val SUB_EDIT_DATA = "sub_edit"

    /**
     * Read through d on each access, so it follows any later replacement of d or of its resources.
     * The value may be null, which putResource and removeResource check for.
     */
    private val resources get() = d!!.resources

    /**
     * Created in init and returned by getOrderCoordinator, which throws if init has not run.
     */
    private var oc: OrderCoordinator? = null

    /**
     * Stores an empty list on first access, so track lookups and getTrackByType can add to it
     * without null checks.
     */
    private val tracks: MutableList<TemplateTrack>
        get() {
            if (d!!.tracks == null) {
                d!!.tracks = ArrayList()
            }
            return d!!.tracks
        }

    override fun init() {
        // One timestamp serves as id, creation and modification time, and name suffix. For
        // example, now = 1700000000000 gives id "1700000000000" and name "sub_1700000000000".
        val now = getNow()
        val t0 = MuseTemplate()
        t0.id = now.toString()
        t0.createdOn = now
        t0.modifiedOn = now
        t0.name = "sub_${now}"
        t0.ver = 19.toString()
        d = t0

        initEffectRelationHelper()
        oc = OrderCoordinator()
    }

    /**
     * Round-tripping through Gson yields new objects, so later edits here do not change the
     * caller's template. The copy takes the current draft id, so d must already be set. Name and
     * timestamps come from entity, and oc is left as it is.
     */
    fun fill(entity: MuseTemplate) {
        // 进行deep copy
        val gson = Gson()
        val json = gson.toJson(entity)
        val typeToken = object : TypeToken<MuseTemplate>() {}
        val t1 = gson.fromJson<MuseTemplate>(json, typeToken.type)
        t1.id = getDraftId()
        d = t1
    }

    override fun getData(): MuseTemplate = d!!

    override fun getOrderCoordinator(): OrderCoordinator = oc!!

    override fun getDraftId(): String {
        return d!!.id.toString()
    }

    override fun updateModifyTime() {
        d!!.modifiedOn = getNow()
    }

    /**
     * The result is a JSON object with the template's serialized form stored under SUB_EDIT_DATA,
     * the same shape restoreFromJson expects.
     */
    override fun getInJson(): String {
        val t0 = d!!

        val json = t0.serializeToJson()
        val result = JSONObject()
        result.put(SUB_EDIT_DATA, json)
        return result.toString()
    }

    /**
     * Deserializes into the existing d rather than building a new template, so init must have run.
     * A JSONException from parsing is logged together with the whole input and is not rethrown.
     */
    override fun restoreFromJson(jstr: String) {
        try {
            val edit = JSONObject(jstr)
            val json = edit.optString(SUB_EDIT_DATA)
            d!!.deserializeFromJson(json)
        } catch (e: JSONException) {
            DebugLog.e("MUSES-CORE-Draft", "MuseTemplateEditDataHelper restoreFromJson error: ${e.localizedMessage ?: ""}, json malformed. json content: $jstr")
        }
    }

    /**
     * Creates and stores default settings on first call, so callers always get a non-null object
     * that is kept in the template.
     */
    override fun getSettings(): TemplateSetting {
        val t0 = d!!
        if (t0.settings == null) {
            t0.settings = TemplateSetting()
        }
        return d!!.settings
    }

    /**
     * The typed getters below differ only in the type string they pass on. See getTrackByType for
     * how order and createIfNotExist are handled.
     */
    override fun getVideoTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("video", order, createIfNotExist)
    }

    override fun getTextTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("text", order, createIfNotExist)
    }

    override fun getStickerTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("sticker", order, createIfNotExist)
    }

    override fun getAudioTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("audio", order, createIfNotExist)
    }

    override fun getMergeEffectTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("merge", order, createIfNotExist)
    }

    override fun getFilterTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("filter", order, createIfNotExist)
    }

    override fun getKeepRatioTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("keep_ratio", order, createIfNotExist)
    }

    override fun getDummyEffectTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("dummy", order, createIfNotExist)
    }

    override fun getImageEffectTrack(order: Int, createIfNotExist: Boolean): TemplateTrack? {
        return getTrackByType("effect", order, createIfNotExist)
    }

    /**
     * These return every track of the type, whatever its order, as a new filtered list, so adding
     * to the result does not add tracks.
     */
    override fun getVideoTracks(): List<TemplateTrack> {
        return getTracksByType("video")
    }

    override fun getTextTracks(): List<TemplateTrack> {
        return getTracksByType("text")
    }

    override fun getStickerTracks(): List<TemplateTrack> {
        return getTracksByType("sticker")
    }

    override fun getAudioTracks(): List<TemplateTrack> {
        return getTracksByType("audio")
    }

    override fun getFilterTracks(): List<TemplateTrack> {
        return getTracksByType("filter")
    }

    override fun getImageEffectTracks(): List<TemplateTrack> {
        return getTracksByType("effect")
    }

    /**
     * A null typed list gives an empty list, so callers can iterate without checks.
     */
    override fun getEffectResources(): List<Effect> {
        return resources.effects ?: emptyList()
    }

    override fun getTextResources(): List<Text> {
        return resources.texts ?: emptyList()
    }

    override fun getStickerResources(): List<Sticker> {
        return  resources.stickers ?: emptyList()
    }

    override fun getVideoResources(): List<Video> {
        return resources?.videos ?: emptyList()
    }

    override fun getTransitionResources(): List<Transition> {
        return resources.transitions ?: emptyList()
    }

    override fun getAudioResources(): List<Audio> {
        return resources.audios ?: emptyList()
    }

    override fun getCanvasResources(): List<Canvases> {
        return resources.canvases ?: emptyList()
    }

    /**
     * Creates the container if absent. resourceAdded then files the resource in its type's list,
     * skipping it if an entry with the same id is already there.
     */
    override fun putResource(resource: BaseResource) {
        if (resources == null) {
            d!!.resources = TemplateResources()
        }
        resourceAdded(resource)
    }

    /**
     * Without a container there is nothing to remove, so it only creates an empty one and returns.
     * Otherwise every entry with the resource's id is removed from its type's list.
     */
    override fun removeResource(resource: BaseResource) {
        if (resources == null) {
            d!!.resources = TemplateResources()
            return
        }
        resourceRemoved(resource)
    }

    override fun getDataType(): Int {
        return d!!.editDataType
    }

    /**
     * Clears content but keeps id, name, timestamps and settings. Tracks come back as an empty
     * list on next access, while resources stay null until a put method recreates them.
     */
    override fun reset() {
        with(d!!) {
            resources = null
            tracks = null
            videos = null
            clips = null
            splitVideos = null
        }
    }

    /**
     * Locks on the template object, so callers synchronizing on the same object do not interleave.
     * Unlike putResource, values are appended with no id check, so a repeated id yields a second
     * entry. Map keys are ignored, and subtypes not listed below are skipped.
     */
    fun putResourceMapToDraft(resources: Map<String, BaseResource>) {
        synchronized(d!!) {
            if (this.resources == null) {
                d!!.resources = TemplateResources()
            }
            var r: BaseResource
            val iter = resources.iterator()
            while (iter.hasNext()) {
                r = iter.next().value

                // assureResourceNotNull returns this same container after creating the needed
                // list, so the add can chain directly onto it.
                val res = d!!.resources
                when(r) {
                    is Text -> res.assureResourceNotNull(Text::class.java).texts.add(r)
                    is Audio -> res.assureResourceNotNull(Audio::class.java).audios.add(r)
                    is Transition -> res.assureResourceNotNull(Transition::class.java).transitions.add(r)
                    is Video -> res.assureResourceNotNull(Video::class.java).videos.add(r)
                    is Effect -> res.assureResourceNotNull(Effect::class.java).effects.add(r)
                    is Canvases -> res.assureResourceNotNull(Canvases::class.java).canvases.add(r)
                    is Sticker -> res.assureResourceNotNull(Sticker::class.java).stickers.add(r)
                }
            }
        }
    }

    override fun buildEffectRangeHeap() {
        // 按 internalOrder 将效果范围压入范围堆
        // 滤镜轨上的片段
        val filterSegs = this.getFilterTracks().fold(mutableListOf<Segment>()) { acc, t ->
            acc += t.segments
            acc
        }
        // Segments whose targetOrder is zero or more are left out. The rest go in ascending
        // internalOrder, and all filter segments are pushed before any image-effect one. For
        // example, filter orders 3 and 1 with effect order 0 are pushed as 1, 3, 0.
        filterSegs.filter { it.targetOrder < 0 }.sortedBy { it.internalOrder }.forEach { seg ->
            pushOntoRangeHeap(seg.internalOrder, seg)
        }
        // 图片特效轨上的片段
        val imageEffectSegs = this.getImageEffectTracks().fold(mutableListOf<Segment>()) { acc, t ->
            acc += t.segments
            acc
        }
        imageEffectSegs.filter { it.targetOrder < 0 }.sortedBy { it.internalOrder }.forEach { seg ->
            pushOntoRangeHeap(seg.internalOrder, seg)
        }

    }

    /**
     * Only drops the template and leaves oc in place. Any later call that reads d throws until
     * init runs again.
     */
    override fun destroy() {
        d = null
    }

    /**
     * Reuses the existing list when there is one, clearing it first, so holders of that list see
     * the new clips. Afterwards it holds exactly the given clips in their order.
     */
    fun updateClips(clips: List<OriginalVideoClip>) {
        val t0 = d!!
        val originals = t0.clips
        if (originals == null) {
            t0.clips = ArrayList()
        } else {
            originals.clear()
        }
        d!!.clips.addAll(clips)
    }

    /**
     * Same in-place replacement as updateClips, applied to the selected videos.
     */
    fun updateSelectedVideos(videos: List<Video>) {
        val t0 = d!!
        val selectedVideo = t0.videos
        if (selectedVideo == null) {
            t0.videos = ArrayList()
        } else {
            selectedVideo.clear()
        }
        d!!.videos.addAll(videos)
    }

    /**
     * A later putResource of a Text recreates the list through assureResourceNotNull. The
     * container itself must not be null here.
     */
    fun clearTextResources() {
        d!!.resources.texts = null
    }

    /**
     * Nulls every typed list, including images, which no add path in this class fills. The
     * container object itself stays.
     */
    fun clearResourceMap() {
        with(d!!.resources) {
            texts = null
            audios = null
            transitions = null
            videos = null
            images = null
            effects = null
            canvases = null
            stickers = null
        }
    }

    /**
     * Only the first track of the given type is touched, whatever its order. Nothing changes if
     * there are no tracks or that track's segments list is null, and no track is created.
     */
    fun updateTrackByType(type: String, segments: List<Segment>) {
        val t0 = d!!
        if (t0.tracks.isNullOrEmpty()) {
            return
        }
        d!!.tracks.filter { it.type == type }.firstOrNull()?.also { t ->
            t.segments?.also { target ->
                target.clear()
                target.addAll(segments)
            }
        }
    }

    /**
     * When createIfNotExist is set and no track matches both type and order, a track with an empty
     * segment list is appended. Otherwise an absent track gives null. If several tracks match, the
     * first one wins.
     */
    private fun getTrackByType(type: String, order: Int, createIfNotExist: Boolean): TemplateTrack? {
        if (createIfNotExist && tracks.none { it.type == type && it.order == order }) {
            tracks.add(TemplateTrack(type, order).apply { segments = ArrayList() })
        }
        return tracks.firstOrNull { it.type == type && it.order == order }
    }

    private fun getTracksByType(type: String): List<TemplateTrack> {
        return tracks.filter { it.type == type }
    }

    // 确保对应类型的资源列表不为空
    private fun <T : BaseResource> TemplateResources.assureResourceNotNull(clazz: Class<T>): TemplateResources {
        // Returns the receiver, so the needed list can be read right after, as in
        // assureResourceNotNull(Text::class.java).texts.
        when (clazz) {
            Text::class.java -> if (texts == null) texts = ArrayList()
            Audio::class.java -> if (audios == null) audios = ArrayList()
            Transition::class.java -> if (transitions == null) transitions = ArrayList()
            Video::class.java -> if (videos == null) videos = ArrayList()
            Effect::class.java -> if (effects == null) effects = ArrayList()
            Canvases::class.java -> if (canvases == null) canvases = ArrayList()
            Sticker::class.java -> if (stickers == null) stickers = ArrayList()
        }
        return this
    }

    /**
     * Skips r when any entry shares its id. If the list is not a MutableList, the add is silently
     * dropped.
     */
    private fun <T : BaseResource> addUnique(list: List<T>, r: T) {
        if (!list.any { it.id == r.id }) {
            (list as? MutableList<T>)?.add(r)
        }
    }

    private fun <T : BaseResource> resourceAdded(r: T) {
        when(r) {
            is Text -> addUnique(resources.assureResourceNotNull(Text::class.java).texts, r)
            is Audio -> addUnique(resources.assureResourceNotNull(Audio::class.java).audios, r)
            is Transition -> addUnique(resources.assureResourceNotNull(Transition::class.java).transitions, r)
            is Video -> addUnique(resources.assureResourceNotNull(Video::class.java).videos, r)
            is Effect -> addUnique(resources.assureResourceNotNull(Effect::class.java).effects, r)
            is Canvases -> addUnique(resources.assureResourceNotNull(Canvases::class.java).canvases, r)
            is Sticker -> addUnique(resources.assureResourceNotNull(Sticker::class.java).stickers, r)
        }
    }

    /**
     * Removes every entry whose id equals that of r, so repeats added by putResourceMapToDraft are
     * all cleared. A null list is left as it is.
     */
    private fun <T : BaseResource> resourceRemoved(r: T) {
        when(r) {
            is Text -> resources?.texts?.removeAll { t -> t.id == r.id }
            is Audio -> resources?.audios?.removeAll { t -> t.id == r.id }
            is Transition -> resources?.transitions?.removeAll { t -> t.id == r.id }
            is Video -> resources?.videos?.removeAll { t -> t.id == r.id }
            is Effect -> resources?.effects?.removeAll { t -> t.id == r.id }
            is Canvases -> resources?.canvases?.removeAll { t -> t.id == r.id }
            is Sticker -> resources?.stickers?.removeAll { t -> t.id == r.id }
        }
    }
}
