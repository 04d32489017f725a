/*
 * File helpers for creating, deleting, copying, moving and unzipping, most of which turn
 * exceptions into Boolean results. The unzip variants validate the target with checkUnzipFolder
 * and then pass the opened ZipFile to ZipFile.unzipTo, which streams each entry out through
 * InputStream.writeTo from the IO helpers. unzip extracts beside the archive, unzipTo reports
 * failure as false with a warning, and unzipOrThrow propagates it. getZippedFiles lists the file
 * paths that extraction would produce, without writing anything.
 */
package com.iqiyi.muses.utils.ext

import com.iqiyi.muses.utils.MusesLoggerKt.warn
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

const val TAG = "FileExtensions"

fun File.child(fileName: String) = File(this, fileName)

fun File.create(): Boolean {
    if (exists()) {
        return true
    }
    // A null parentFile makes both safe calls null, so a bare name such as File("a.txt") returns
    // false without creating anything.
    if (parentFile?.exists() != true && parentFile?.mkdirs() != true) {
        return false
    }
    return createNewFile()
}

fun File.deleteOnExist(): Boolean {
    // Paths that do not exist fall to the last branch and count as success, so false comes only
    // from a failed delete or deleteRecursively.
    return if (isFile && exists()) {
        delete()
    } else if (isDirectory && exists()) {
        deleteRecursively()
    } else {
        true
    }
}

/**
 * 复制目录到指定路径
 */
fun File.copyDirTo(target: File): Boolean {
    return try {
        this.copyRecursively(target, true)
        true
    } catch (t: Throwable) {
        warn(TAG, "copyDirTo", t)
        false
    }
}

/**
 * 复制文件到指定路径
 */
fun File.copyTo(targetPath: File): Boolean {
    return try {
        // The two-argument call resolves to the standard library copyTo with overwrite, not to
        // this one-argument overload, so it does not recurse.
        this.copyTo(targetPath, true)
        true
    } catch (t: Throwable) {
        warn(TAG, "copyTo", t)
        false
    }
}

/**
 * Any Throwable from opening, reading or writing is swallowed. Both the file stream and the input
 * are closed by use.
 */
fun File.writeStream(input: InputStream, bufSize: Int = 8192) =
    try {
        FileOutputStream(this).use { os ->
            input.use { source ->
                val buf = ByteArray(bufSize)
                var bytesRead: Int
                while (source.read(buf).also { bytesRead = it } != -1) {
                    os.write(buf, 0, bytesRead)
                }
            }
        }
    } catch (t: Throwable) {
    }


fun ZipFile.unzipTo(dir: String) {
    checkUnzipFolder(File(dir))
    val zipEntryEnumeration: Enumeration<*> = this.entries()
    var zipEntry: ZipEntry?
    while (zipEntryEnumeration.hasMoreElements()
    ) {
        zipEntry = zipEntryEnumeration.nextElement() as ZipEntry
        // skip entries whose path would leave the target directory
        if (!File("$dir/${zipEntry.name}").canonicalPath.startsWith(File(dir).canonicalPath + File.separator)) {
            continue
        }
        if (zipEntry.isDirectory) {
            File("$dir/${zipEntry.name}").mkdirs()
        } else {
            val inputStream = this.getInputStream(zipEntry)
            val file = File("$dir/${zipEntry.name}")
            // create also makes missing parent directories, for entries whose directory entry is
            // absent or comes later.
            if (!file.exists()) file.create()
            // writeTo closes both the entry stream and the file stream by default.
            inputStream.writeTo(FileOutputStream(file), 8192)
        }
    }
}

fun checkUnzipFolder(unzipFolder: File) {
    if (unzipFolder.isFile) {
        throw RuntimeException("This path is not a directory.")
    }
    // The directory is created only when it is missing, and a failed mkdirs raises an error.
    if (!unzipFolder.exists() && !unzipFolder.mkdirs()) {
        throw RuntimeException("Failed to create directory.")
    }
    return
}

/**
 * 当前文件必须为zip压缩包，后缀可为任意文件
 */
fun File.unzip(): Boolean {
    val parentDir = parentFile ?: return false
    // This check runs outside the try, so its RuntimeException reaches the caller instead of
    // becoming false.
    checkUnzipFolder(parentDir)
    return try {
        ZipFile(this).use { it.unzipTo(parentDir.absolutePath) }
        true
    } catch (t: Throwable) {
        false
    }
}

fun File.unzipTo(dirPath: String): Boolean {
    return try {
        val dir = File(dirPath)
        checkUnzipFolder(dir)
        ZipFile(this).use { it.unzipTo(dirPath) }
        true
    } catch (t: Throwable) {
        warn(TAG, "unzipTo", t)
        false
    }
}

fun File.unzipOrThrow(dirPath: String) {
    val dir = File(dirPath)
    checkUnzipFolder(dir)
    ZipFile(this).use { it.unzipTo(dirPath) }
}


fun File.moveTo(target: File) {
    // The standard library copyTo throws if the source is missing. The source is deleted only
    // after the target is confirmed to exist.
    this.copyTo(target, true)
    if (!target.exists()) {
        throw IllegalStateException("move failed: $this -> $target")
    }
    delete()
}

val File.length: Long
    get() = try {
        length()
    } catch (t: Throwable) {
        0L
    }

/**
 * Builds dirPath + "/" + name for each non-directory entry, without the path check that unzipTo
 * applies. If the archive cannot be read, the result is the entries gathered so far, or an empty
 * list.
 */
fun File.getZippedFiles(dirPath: String): List<File> {
    val allFiles = mutableListOf<File>()
    try {
        ZipFile(this).use { zipFile ->
        val zipEntryEnumeration: Enumeration<*> = zipFile.entries()
        var zipEntry: ZipEntry?
        while (zipEntryEnumeration.hasMoreElements()) {
            zipEntry = zipEntryEnumeration.nextElement() as ZipEntry
            if (!zipEntry.isDirectory) {
                allFiles.add(File(dirPath + "/" + zipEntry.name))
            }
        }
        }
    } catch (t: Throwable) {
    }
    return allFiles
}

fun File.isMd5Same(md5: String): Boolean {
    // A missing file gives false. The comparison ignores case, so uppercase hex digests also
    // match.
    return if (!this.exists()) false
    else com.iqiyi.muses.utils.DigestAlgorithm.md5(this).equals(md5, true)
}

fun File.makeExist(): File {
    // Returns this for chaining whether or not mkdirs succeeded.
    try {
        mkdirs()
    } catch (t: Throwable) {

    }
    return this
}
