/*
 * Sends publish-flow pingbacks through PingBackManager. loadDraftInfo reads a draft's edit VO and
 * caches four tags in object-wide state: publish type, template id, content type and one-click
 * tag. The report methods then send those cached tags, so loadDraftInfo must run first, or they
 * send empty strings or the previous draft's values. reportStep is the only report that uses none
 * of the cached state.
 */
package com.iqiyi.fry.publish

import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.template.TemplateEditVO
import com.iqiyi.fry.util.pingback.PingBackManager

object PublishPingback {
    /**
     * These start empty and keep whatever the last successful loadDraftInfo set. Every caller of
     * this singleton shares them.
     */
    private var publishType = ""
    private var templateId = ""
    private var contentType = ""
    private var oneClickTag = ""

    /**
     * Sends fixed values plus the action, so it works before loadDraftInfo.
     */
    fun reportStep(@PingbackType action: String) {
        PingBackManager.sendRseatPingback(
            "allpublish", "step", "", action
        )
    }

    /**
     * Only this and reportPublish pass templateId. The other block reports pass null in that slot.
     */
    fun reportTopic() {
        PingBackManager.sendRseatPingback(
            publishType,
            "block",
            "0",
            "topic",
            null,
            templateId,
            null,
            contentType,
            null,
            oneClickTag
        )
    }

    fun reportIqiyiBlock() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0",
            "iqiyi", null, null, null, contentType, null,
            oneClickTag
        )
    }

    fun reportPrivacy() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0", "privacy",
            null, null, null, contentType, null, oneClickTag
        )
    }

    /**
     * publishType is computed first, and getPublishType throws for an edit VO outside the three
     * known kinds. Such a draft therefore leaves all four fields unchanged.
     */
    fun loadDraftInfo(videoDraft: VideoDraft<*>) {
        publishType = getPublishType(videoDraft)
        templateId = getTemplateId(videoDraft)
        contentType = getContentType(videoDraft)
        oneClickTag = getOneClickTag(videoDraft)
    }

    fun reportPublish() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0", "publish", null,
            templateId, null, contentType, null, oneClickTag
        )
    }

    /**
     * Uses sendPagePingback rather than sendRseatPingback, but still carries the cached content
     * type and one-click tag.
     */
    fun reportResultCode() {
        PingBackManager.sendPagePingback(
            publishType, "22", null, null, null, null, null,
            contentType, null, oneClickTag
        )
    }

    fun reportSaveDraft() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0", "savedraft", null, null,
            null, contentType, null, oneClickTag
        )
    }

    fun reportIqiyiSelected() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0", "iqiyi", null, null,
            null, contentType, null, oneClickTag
        )
    }

    fun reportChangeCover() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0", "changecover", null, null,
            null, contentType, null, oneClickTag
        )
    }

    fun reportPublic() {
        PingBackManager.sendRseatPingback(
            publishType, "block", "0", "public", null, null,
            null, contentType, null, oneClickTag
        )
    }

    private fun getContentType(videoDraft: VideoDraft<*>): String = videoDraft.getEditVO().run {
        when (this) {
            is OneClickVO -> {
                // For example, a one-click draft with select index 2 reports "stars". Index 0, or
                // anything above 3, reports an empty string.
                when (getSelectIndex()) {
                    1 -> "comic"
                    2 -> "stars"
                    3 -> "drama"
                    else -> ""
                }
            }
            is VideoEditingVO -> {
                if (isClipDrama()) "drama" else ""
            }
            else -> ""
        }
    }

    private fun getOneClickTag(videoDraft: VideoDraft<*>): String = videoDraft.getEditVO().run {
        when (this) {
            is VideoEditingVO -> {
                // Only a VideoEditingVO with entry type 1 is tagged. One-click and template drafts
                // always get an empty tag.
                if (getEntryType() == 1) {
                    "oneclick"
                } else ""
            }
            else -> ""
        }
    }

    private fun getTemplateId(videoDraft: VideoDraft<*>): String = videoDraft.getEditVO().run {
        when (this) {
            is VideoEditingVO -> {
                ""
            }
            is OneClickVO -> {
                ""
            }
            is TemplateEditVO -> {
                // Only template drafts supply a real id. Video-editing and one-click drafts report
                // an empty string.
                getTemplateId()
            }
            else -> {
                throw IllegalArgumentException("unknown draft type")
            }
        }
    }

    private fun getPublishType(videoDraft: VideoDraft<*>): String = videoDraft.getEditVO().run {
        when (this) {
            is VideoEditingVO -> {
                when {
                    // Clip drama is checked first, so a clip-drama draft with creation source 0
                    // still reports "starspublish", the same as one-click drafts.
                    isClipDrama() -> "starspublish"
                    getCreationSource() == 0 -> "createpublish"
                    else -> "shootpublish"
                }
            }
            is OneClickVO -> {
                "starspublish"
            }
            is TemplateEditVO -> {
                // Template type 1 gives "smartpublish". Any other value, such as 0 or 2, gives
                // "cutsamepublish".
                if (getTemplateType() == 1) "smartpublish" else "cutsamepublish"
            }
            else -> {
                throw IllegalArgumentException("unknown draft type")
            }
        }
    }

    /**
     * Marker used on reportStep's action parameter. It declares no values.
     */
    annotation class PingbackType
}
