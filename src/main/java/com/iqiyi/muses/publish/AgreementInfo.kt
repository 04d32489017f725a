/*
 * Data class holding an agreement version string, compared by value.
 */
package com.iqiyi.muses.publish

data class AgreementInfo(val version: String)
