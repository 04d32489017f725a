/*
 * Predicate that matches a template video whose id equals the AI id it was built with.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.data.template.MuseTemplateBean

class MuseTemplateEditor2PostAiProcess1(private val aiId: String) :
    (MuseTemplateBean.Video) -> Boolean {
    override fun invoke(video: MuseTemplateBean.Video): Boolean {
        return video.id == aiId
    }
}
