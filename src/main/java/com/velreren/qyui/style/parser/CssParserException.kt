/*
 * Unchecked parse failure; cssParserInfo starts null and is filled in after construction.
 */
package com.velreren.qyui.style.parser

import androidx.annotation.Keep

@Keep
class CssParserException(s: String, cause: Throwable? = null) :
    RuntimeException(s, cause) {
    var cssParserInfo: CssParserInfo? = null
}
