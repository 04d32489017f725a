/*
 * Derives paragraph boundaries for a template's main video line. getParagraphSize indexes the
 * resource tags by id, keeps only video tracks, and merges the segments of every track with order
 * 0 into one list. It hands a mutable copy of that list to organizeTags, which sorts the segments
 * by start time and finds which ones reference a paragraph tag. The result is an ascending list of
 * 1-based segment positions that always ends with the segment count.
 */
package com.iqiyi.muses.template.utils;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.collections.CollectionsKt;

public final class TemplateExtensionsKt {

    // Paragraph end positions among the segments of the video tracks with order 0.
    public static final List<Integer> getParagraphSize(MuseTemplateBean.MuseTemplate $this$paragraphSize) {
        // A tag with a repeated id replaces the earlier one in tagMap. A null tag list leaves
        // tagMap null, so no paragraph positions can be found.
        Iterable tags = $this$paragraphSize.resources.tags;
        Map tagMap = null;
        if (tags != null) {
            Iterable $this$associateBy$iv = tags;
            int capacity$iv = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault($this$associateBy$iv, 10));
            Map destination$iv = new LinkedHashMap(capacity$iv < 16 ? 16 : capacity$iv);
            for (Object element$iv : $this$associateBy$iv) {
                destination$iv.put(((MuseTemplateBean.Tag) element$iv).id, element$iv);
            }
            tagMap = destination$iv;
        }
        ArrayList list = $this$paragraphSize.tracks;
        Sequence $this$groupBy$iv = SequencesKt.filter(CollectionsKt.asSequence((Iterable) list), TemplateExtensionsKt$paragraphSize$1.INSTANCE);
        Map destination$iv = new LinkedHashMap();
        Iterator iterator = $this$groupBy$iv.iterator();
        while (iterator.hasNext()) {
            Object element$iv2 = iterator.next();
            Integer key$iv = ((MuseTemplateBean.TemplateTrack) element$iv2).order;
            Object list2 = destination$iv.get(key$iv);
            if (list2 == null) {
                list2 = new ArrayList();
                destination$iv.put(key$iv, list2);
            }
            ((List) list2).add(element$iv2);
        }
        // Groups keep the order in which each track order value first appears; segments from
        // several order-0 video tracks are concatenated here and put in time order later.
        Map $this$mapValues$iv = destination$iv;
        Map destination$iv2 = new LinkedHashMap(MapsKt.mapCapacity($this$mapValues$iv.size()));
        for (Object element$iv$iv2 : $this$mapValues$iv.entrySet()) {
            Map.Entry entry = (Map.Entry) element$iv$iv2;
            ArrayList segments = new ArrayList();
            for (Object track : (Iterable) entry.getValue()) {
                CollectionsKt.addAll(segments, ((MuseTemplateBean.TemplateTrack) track).segments);
            }
            destination$iv2.put(entry.getKey(), segments);
        }
        // Looks up the boxed key 0. With no order-0 video track, the empty list flows through and
        // the answer is [0].
        Object tmp0_elvis_lhs2 = destination$iv2.get(0);
        // A mutable copy is passed because organizeTags sorts the list in place.
        return organizeTags(CollectionsKt.toMutableList((Collection) (List) (tmp0_elvis_lhs2 == null ? EmptyList.INSTANCE : tmp0_elvis_lhs2)), tagMap);
    }

    // Sorts the segments by start time and returns the 1-based positions of segments that
    // reference a "paragraph" tag, followed by the total segment count.
    public static final List<Integer> organizeTags(List<MuseTemplateBean.Segment> list, Map<String, ? extends MuseTemplateBean.Tag> tagMap) {
        // A set, so a segment with several paragraph references, or a paragraph on the last
        // segment, is counted only once.
        LinkedHashSet answer = new LinkedHashSet();
        if (!list.isEmpty()) {
            if (list.size() > 1) {
                CollectionsKt.sortWith(list, new Comparator() {
                    @Override
                    public final int compare(Object firstArray, Object secondArray) {
                        return ComparisonsKt.compareValues(Integer.valueOf(((MuseTemplateBean.Segment) firstArray).trackTimeRange.start), Integer.valueOf(((MuseTemplateBean.Segment) secondArray).trackTimeRange.start));
                    }
                });
            }
            int index = 0;
            for (Object item$iv : list) {
                int index$iv = index;
                index = index$iv + 1;
                // Stops with an exception if the counter wraps past Integer.MAX_VALUE.
                if (index$iv < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MuseTemplateBean.Segment segment = (MuseTemplateBean.Segment) item$iv;
                Iterable $this$forEachIndexed$iv$iv = (Iterable) segment.extraResRefs;
                for (Object item$iv2 : $this$forEachIndexed$iv$iv) {
                    // References with no matching tag, or any reference when tagMap is null, add
                    // nothing.
                    MuseTemplateBean.BaseResource baseResource = tagMap == null ? null : (MuseTemplateBean.BaseResource) tagMap.get((String) item$iv2);
                    if (Intrinsics.areEqual(baseResource == null ? null : baseResource.type, "paragraph")) {
                        answer.add(Integer.valueOf(index$iv + 1));
                    }
                }
            }
        }
        // Example: starts 0, 100 and 200, with only the middle segment tagged paragraph, give {2};
        // adding the size 3 returns [2, 3]. If the last segment were tagged, 3 would appear once.
        answer.add(Integer.valueOf(list.size()));
        return CollectionsKt.sorted(answer);
    }
}
