/*
 * Comparator for the filter-track pass of buildEffectRangeHeap. It casts both elements to Segment
 * and orders them by ascending internalOrder, so segments with orders 5 and 2 are pushed as 2,
 * then 5.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MusesTemplateEditDataHelper$buildEffectRangeHeap$$inlined$sortedBy$1<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((MuseTemplateBean.Segment) first).internalOrder),
                Integer.valueOf(((MuseTemplateBean.Segment) second).internalOrder));
    }
}
