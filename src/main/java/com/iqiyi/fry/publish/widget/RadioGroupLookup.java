/*
 * Kotlin zero-argument function returning the owning JDOptions' radio group, id options; given to
 * lazy so the lookup runs on first use only.
 */
package com.iqiyi.fry.publish.widget;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RadioGroupLookup extends Lambda implements Function0 {
    public final JDOptions owner;

    @Override
    public Object invoke() {
        return owner.findViewById(R.id.options);
    }

    public RadioGroupLookup(JDOptions options) {
        super(0);
        this.owner = options;
    }
}
