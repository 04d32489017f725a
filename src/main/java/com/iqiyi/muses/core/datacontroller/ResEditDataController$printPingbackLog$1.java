/*
 * Maps each resource to the text shown for it in the debug log line built by
 * ResEditDataController: its resource id, or the literal "null" when the resource or its id is
 * null.
 */
package com.iqiyi.muses.core.datacontroller;

import com.iqiyi.muses.model.MusesResource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResEditDataController$printPingbackLog$1 extends Lambda<CharSequence>
        implements Function1<MusesResource, CharSequence> {
    /**
     * Stateless shared instance, passed to joinToString as the per-element transform.
     */
    public static final ResEditDataController$printPingbackLog$1 INSTANCE = new ResEditDataController$printPingbackLog$1();

    @Override
    public final CharSequence invoke(MusesResource resource) {
        if (resource != null) {
            String resId = resource.getResId();
            if (resId != null) {
                return resId;
            }
        }
        return "null";
    }

    public ResEditDataController$printPingbackLog$1() {
        super(1);
    }
}
