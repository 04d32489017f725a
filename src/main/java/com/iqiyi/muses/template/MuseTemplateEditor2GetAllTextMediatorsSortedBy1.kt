/*
 * Compares items by casting each to a template track and comparing their order values with
 * compareValues, lowest order first.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.data.template.MuseTemplateBean

class MuseTemplateEditor2GetAllTextMediatorsSortedBy1<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues(
            (o1 as MuseTemplateBean.TemplateTrack).order,
            (o2 as MuseTemplateBean.TemplateTrack).order
        )
    }
}
