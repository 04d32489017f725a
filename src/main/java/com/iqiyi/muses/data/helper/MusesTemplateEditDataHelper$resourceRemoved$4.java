/*
 * Predicate that resourceRemoved uses to drop every video resource sharing the captured resource's
 * id. The Object overload casts to Video before comparing, and areEqual treats a null id on both
 * sides as a match.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusesTemplateEditDataHelper$resourceRemoved$4 extends Lambda implements Function1 {
    public final MuseTemplateBean.BaseResource $this_resourceRemoved;

    public MusesTemplateEditDataHelper$resourceRemoved$4(MuseTemplateBean.BaseResource resource) {
        super(1);
        this.$this_resourceRemoved = resource;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((MuseTemplateBean.Video) o);
    }

    public final boolean invoke(MuseTemplateBean.Video it) {
        return Intrinsics.areEqual(it.id, this.$this_resourceRemoved.id);
    }
}
