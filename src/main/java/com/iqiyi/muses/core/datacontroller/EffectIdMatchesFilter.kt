/*
 * Tests an id against the held effect's id; invoking it with a null effect throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.template.MuseTemplateBean

private class EffectIdMatchesFilter(private val effect: MuseTemplateBean.Effect?) :
    (String) -> Boolean {
    override fun invoke(id: String) = id == effect!!.id
}
