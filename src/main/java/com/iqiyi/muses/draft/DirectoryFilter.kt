/*
 * Accepts a directory entry only when it is itself a subdirectory.
 */
package com.iqiyi.muses.draft

import java.io.File
import java.io.FilenameFilter

internal object DirectoryFilter : FilenameFilter {
    override fun accept(dir: File, filename: String): Boolean =
        File(dir, filename).isDirectory
}
