package app.material.search;

import z.v.c.Intrinsics;

/**
 * Wraps one MaterialApi. The reference is fixed at construction.
 */
public final class MaterialServiceHolder {

    public final MaterialApi materialService;

    public MaterialServiceHolder(MaterialApi materialService) {
        Intrinsics.c(materialService, "materialService");
        this.materialService = materialService;
    }

}
