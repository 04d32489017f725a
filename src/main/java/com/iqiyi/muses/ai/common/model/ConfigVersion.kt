package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * name defaults to null and stays so unless set; check before use.
 */
data class ConfigVersion(
    @c("name")
    var name: String? = null,
)
