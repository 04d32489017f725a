/*
 * A BaseResult holding a file reference plus integer width and height, compared by value.
 */
package com.iqiyi.muses.decoupling

import java.io.File

data class BitmapResult(val file: File, val width: Int, val height: Int) : BaseResult
