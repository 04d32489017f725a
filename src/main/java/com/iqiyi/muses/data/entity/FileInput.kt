/*
 * One multipart file part; fileName also drives the MIME type guess.
 */
package com.iqiyi.muses.data.entity

import java.io.File

data class FileInput(
    val key: String,
    val fileName: String,
    val file: File
)
