/*
 * Predicate used when removing a text resource. It reports whether a text has the same id as the
 * captured resource, and CommonEditDataHelper passes it to CollectionsKt.removeAll.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextIdMatcher extends Lambda implements Function1 {
    public final MuseTemplateBean.BaseResource $this_resourceRemoved;

    @Override
    public Object invoke(Object o) {
        return invoke((MuseTemplateBean.Text) o);
    }

    public TextIdMatcher(MuseTemplateBean.BaseResource baseResource) {
        super(1);
        this.$this_resourceRemoved = baseResource;
    }

    public final boolean invoke(MuseTemplateBean.Text it) {
        // Intrinsics.areEqual treats two null ids as equal, so a resource with a null id matches
        // every text whose id is null.
        return Intrinsics.areEqual(it.id, this.$this_resourceRemoved.id);
    }
}
