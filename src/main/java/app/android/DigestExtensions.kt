package app.android

import com.iqiyi.muses.utils.DigestAlgorithm

/** The md5 of the text, as DigestAlgorithm computes it. */
fun String.md5(): String = DigestAlgorithm.md5(this)
