/*
 * Predicate that resourceRemoved uses to drop every canvas resource sharing the captured
 * resource's id. The Object overload casts to Canvases before comparing, and areEqual treats a
 * null id on both sides as a match, too.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusesTemplateEditDataHelper$resourceRemoved$6 extends Lambda implements Function1 {
    public final MuseTemplateBean.BaseResource $this_resourceRemoved;

    public MusesTemplateEditDataHelper$resourceRemoved$6(MuseTemplateBean.BaseResource resource) {
        super(1);
        this.$this_resourceRemoved = resource;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((MuseTemplateBean.Canvases) o);
    }

    public final boolean invoke(MuseTemplateBean.Canvases it) {
        return Intrinsics.areEqual(it.id, this.$this_resourceRemoved.id);
    }
}
