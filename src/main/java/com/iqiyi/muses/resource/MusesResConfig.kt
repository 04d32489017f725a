/*
 * An immutable holder for a resource source string, with data-class equality.
 */
package com.iqiyi.muses.resource

data class MusesResConfig(val source: String)
