package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * startType defaults to null and stays so unless set; check before use.
 */
data class Lua(
    @c("start_type")
    var startType: String? = null,
)
