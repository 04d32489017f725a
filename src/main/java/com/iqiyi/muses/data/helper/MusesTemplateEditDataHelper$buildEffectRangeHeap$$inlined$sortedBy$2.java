/*
 * Comparator for the image-effect pass of buildEffectRangeHeap, ordering Segments by ascending
 * internalOrder. Equal orders compare as zero, so the stable sort keeps them in the order they
 * were gathered.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MusesTemplateEditDataHelper$buildEffectRangeHeap$$inlined$sortedBy$2<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((MuseTemplateBean.Segment) first).internalOrder),
                Integer.valueOf(((MuseTemplateBean.Segment) second).internalOrder));
    }
}
