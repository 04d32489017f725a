/*
 * Turns a template model into a flat list of editable media entries, mutating it in place.
 * parseTemplateJson deserializes the JSON and hands the result to initTemplateWithMutable. That
 * method collects the ids listed as mutable resources and merges the image resources into the
 * video resources. It then flags text and video segments and rebuilds template.videos from the
 * video segments, expanding each AI resource into one entry per source. adjustVideo then runs last
 * on each entry to join its path to the folder and set its item type and thumbnail.
 */
package com.iqiyi.muses.template

import android.text.TextUtils
import com.iqiyi.muses.ai.common.MusesAiCommonManager
import com.iqiyi.muses.ai.common.MusesConfigCallback
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.utils.AsyncLauncher
import java.io.File
import kotlin.math.max

object Utils {

    /**
     * Sets mutable from the id list. A non-empty path not containing "null" is prefixed with
     * sFolder and "/", gets itemType 0 for a jpg, jpeg or png suffix (any case) or 1 otherwise,
     * and becomes the thumbnail. For example, "a.PNG" under "tpl" becomes "tpl/a.PNG" with
     * itemType 0. The prefix is added on every call, so each entry should pass through once.
     */
    private fun adjustVideo(
        video: MuseTemplateBean.Video?,
        mutableIds: ArrayList<String>,
        template: MuseTemplateBean.MuseTemplate?,
        sFolder: String?
    ) {
        if (video != null && sFolder != null && template != null) {
            video.mutable = (mutableIds.contains(video.id))
            if (video.mutable) {
                if (video.path != null && video.path.isNotEmpty() && !video.path.contains("null")) {
                    video.path = sFolder + "/" + video.path
                    video.itemType = if (video.path.endsWith(
                            "jpg", true
                        ) || video.path.endsWith(
                            "jpeg", true
                        ) || video.path.endsWith("png", true)
                    ) 0 else 1
                    video.thumbnail = video.path
                } else {
                    video.path = ""
                }
            } else {
                if (video.path != null && video.path.isNotEmpty() && !video.path.contains("null")) {
                    video.path = sFolder + "/" + video.path
                    video.itemType = if (video.path.endsWith(
                            "jpg", true
                        ) || video.path.endsWith(
                            "jpeg", true
                        ) || video.path.endsWith("png", true)
                    ) 0 else 1
                    video.thumbnail = video.path
                    // Only entries not listed as mutable get isYunVideo cleared here.
                    video.isYunVideo = false
                } else {
                    // A fixed entry without a usable path is turned into an empty mutable slot.
                    video.mutable = true
                    video.path = ""
                    video.thumbnail = ""
                }
            }
        }
    }

    @JvmStatic
    fun generateResourcePath(sFolder: String?, resourcePath: String?): String {
        // Throws on a null sFolder. A separator is added only when sFolder does not end with "/",
        // so ("tpl", "a.zip") gives "tpl/a.zip".
        return "$sFolder${if (sFolder!!.endsWith("/")) "" else File.separator}$resourcePath"
    }

    /**
     * A null or empty json gives a null template, which initTemplateWithMutable ignores, so null
     * is returned.
     */
    fun parseTemplateJson(
        json: String?, sFolder: String?
    ): MuseTemplateBean.MuseTemplate? {
        val template =
            if (!TextUtils.isEmpty(json)) CommonUtils.fromJson<MuseTemplateBean.MuseTemplate>(
                json, MuseTemplateBean.MuseTemplate::class.java
            ) else null
        initTemplateWithMutable(template, sFolder)
        return template
    }

    fun initTemplateWithMutable(
        template: MuseTemplateBean.MuseTemplate?, sFolder: String?
    ) {
        // Nothing is changed unless tracks, settings, mutableSettings and mutableResources are all
        // present.
        if (template != null && template.tracks != null && template.settings != null && template.settings.mutableSettings != null && template.settings.mutableSettings.mutableResources != null) {
            // Any earlier entries are discarded, because the list is rebuilt from scratch on each
            // call.
            template.videos = ArrayList()
            val mutableIds = ArrayList<String>()
            for (res in template.settings.mutableSettings.mutableResources) {
                // Null entries in mutableResources are skipped.
                res?.let {
                    mutableIds.add(it.id)
                }
            }
            // Images are treated as still items, and a non-positive width or height falls back to
            // the template's size. They are appended to resources.videos so that the lookups by id
            // below find them too.
            if (template.resources.images != null && template.resources.images.size > 0) {
                for (video in template.resources.images) {
                    video.itemType = 0
                    if (video.width <= 0) {
                        video.width = template.width
                    }
                    if (video.height <= 0) {
                        video.height = template.height
                    }
                }
                template.resources.videos.addAll(template.resources.images)
            }
            for (track in template.tracks) {
                // Text segments only receive their mutable flag and add no entries.
                if (track.type == "text") {
                    track.segments?.let {
                        for (segment in it) {
                            segment.mutable = mutableIds.contains(segment.resId)
                        }
                    }
                }
            }
            // Segments from every video track are merged into one list, so entries are ordered
            // across tracks.
            val segments = ArrayList<MuseTemplateBean.Segment>()
            segments.addAll(
                template.tracks.filter {
                    it.segments != null && it.type == "video"
                }.flatMap {
                    it.segments.toList()
                }
            )
            segments.forEach { segment ->
                segment.mutable = mutableIds.contains(segment.resId)
                // Only the first resource with a matching id receives the segment's flag.
                template.resources.videos.firstOrNull { it.id == segment.resId }?.let {
                    it.mutable = mutableIds.contains(segment.resId)
                }
            }
            // Process the video segments in timeline order
            segments.sortWith { o1, o2 ->
                o1.trackTimeRange.start.compareTo(o2.trackTimeRange.start)
            }
            segments.forEach { segment ->
                var video =
                    MuseTemplateEditor.getVideoFromVideos(segment.resId, template.resources.videos)
                if (video != null) {
                    val index = template.videos.indexOfFirst {
                        it.id == video.id
                    }
                    // A resource used by several segments keeps a single entry with the longest
                    // segment duration. For example, segments lasting 3000 and 5000 leave 5000.
                    if (index < 0) {
                        video.duration = segment.resTimeRange.duration
                        template.videos.add(video)
                    } else {
                        template.videos[index].duration = template.videos[index].duration.let {
                            max(it, segment.resTimeRange.duration)
                        }
                    }
                    // Skips to the next segment, so the AI lookup runs only when no video resource
                    // matches.
                    return@forEach
                }
                if (template.resources.ai != null && template.resources.ai.isNotEmpty()) {
                    val aiResources = template.resources.ai.firstOrNull { it.id == segment.resId }
                    if (aiResources != null) {
                        val aiZipFile = generateResourcePath(sFolder, aiResources.path)
                        // The AI config is parsed from the resource's zip through a callback, and
                        // launch hands back the config passed to onSuccess. onError passes its
                        // message on as a RuntimeException.
                        val aiConfig = AsyncLauncher.launch<AiConfig> { latch ->
                            MusesAiCommonManager.parseAiConfig(
                                aiZipFile, object :
                                    MusesConfigCallback {
                                    override fun onSuccess(config: AiConfig) {
                                        latch.resume(config)
                                    }

                                    override fun onError(msg: String) {
                                        latch.resumeWithException(RuntimeException(msg))
                                    }
                                })
                        }
                        // Each source that matches a video resource by id yields a copy sized to
                        // the template. The copy takes its duration and mutable flag from the
                        // segment.
                        aiResources.sources.forEach { source ->
                            template.resources.videos.firstOrNull { it.id == source.id }?.let { video ->
                                video.copy().let { copy ->
                                    copy.id = source.id
                                    copy.width = template.width
                                    copy.height = template.height
                                    copy.duration = segment.resTimeRange.duration
                                    copy.mutable = segment.mutable
                                    copy.type = "video"
                                    val index = template.videos.indexOfFirst {
                                        it.id == source.id
                                    }
                                    // The type comes from the config input that has the same index
                                    // as the source. "video" together with "image" gives 2,
                                    // "video" alone gives 1, and anything else, or no match, gives
                                    // 0.
                                    val materialType = aiConfig.data?.input?.firstOrNull { it.index == source.index }?.materialType
                                    if (materialType?.contains("video") == true && materialType.contains("image")) {
                                        copy.itemType = 2
                                    } else if (materialType?.contains("video") == true) {
                                        copy.itemType = 1
                                    } else {
                                        copy.itemType = 0
                                    }
                                    // An existing entry keeps its fields and only has its duration
                                    // raised, as for plain videos.
                                    if (index < 0) {
                                        template.videos.add(copy)
                                    } else {
                                        template.videos[index].duration =
                                            template.videos[index].duration.let {
                                                max(it, segment.resTimeRange.duration)
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Paths are adjusted only after all entries have been collected.
            template.videos.forEach { adjustVideo(it, mutableIds, template, sFolder) }
        }
    }
}
