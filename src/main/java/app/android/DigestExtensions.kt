package app.android

import com.iqiyi.muses.utils.DigestAlgorithmKt

/** The md5 of the text, as DigestAlgorithm computes it. */
fun String.md5(): String = DigestAlgorithmKt.md5(this)
