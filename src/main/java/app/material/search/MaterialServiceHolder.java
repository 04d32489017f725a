/*
 * Holds one MaterialApi, checked non-null at construction, for injection through
 * MaterialServiceHolderFactory.
 */
package app.material.search;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialServiceHolder {

    public final MaterialApi materialService;

    public MaterialServiceHolder(MaterialApi materialService) {
        Intrinsics.checkNotNullParameter(materialService, "materialService");
        this.materialService = materialService;
    }

}
