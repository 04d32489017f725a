/*
 * Predicate that resourceRemoved uses to drop every text resource whose id equals the captured
 * resource's id. The untyped invoke casts its argument to Text and forwards it. areEqual is
 * null-safe, so two null ids count as equal.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusesTemplateEditDataHelper$resourceRemoved$1 extends Lambda implements Function1 {
    public final MuseTemplateBean.BaseResource $this_resourceRemoved;

    public MusesTemplateEditDataHelper$resourceRemoved$1(MuseTemplateBean.BaseResource resource) {
        super(1);
        this.$this_resourceRemoved = resource;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((MuseTemplateBean.Text) o);
    }

    public final boolean invoke(MuseTemplateBean.Text it) {
        return Intrinsics.areEqual(it.id, this.$this_resourceRemoved.id);
    }
}
