package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * All four fields default to null, so check each one before use.
 */
data class Lib(
    @c("lib_name")
    var libName: String? = null,
    @c("lib_url")
    var libUrl: String? = null,
    @c("lib_md5")
    var libMd5: String? = null,
    @c("lib_abi")
    var libAbi: String? = null
)
