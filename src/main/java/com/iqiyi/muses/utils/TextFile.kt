/*
 * Property delegate that stores a String property as the whole text of a file in dir. The file is
 * named by name, or the lowercased property name when that is empty. A missing path or a directory
 * reads as "".
 */
package com.iqiyi.muses.utils

import com.iqiyi.muses.utils.ext.child
import java.io.File
import java.util.Locale
import kotlin.reflect.KProperty

class TextFile(private val dir: File, private val name: String) {
    private fun fileName(property: KProperty<*>): String {
        return name.takeIf { it.isNotEmpty() } ?: property.name.lowercase(Locale.CHINESE)
    }

    private fun read(name: String) = dir.child(name).takeIf { it.exists() && it.isFile }?.readText() ?: ""

    /**
     * writeText replaces the file's entire contents.
     */
    private fun write(name: String, value: String) = dir.child(name).writeText(value)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String = read(fileName(property))

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = write(fileName(property), value)
}
