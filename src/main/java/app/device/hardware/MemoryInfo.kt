/*
 * Reads the device's total RAM from /proc/meminfo when the object is first used, then offers a
 * threshold check against that figure and a text dump that adds this process's heap figures.
 */
package app.device.hardware

import android.os.Debug
import android.util.Log
import java.io.BufferedReader
import java.io.FileReader

internal object MemoryInfo{

    val totalMemoryBytes = getTotalMemory()

    private fun getTotalMemory(): Long {
        var size = 0L
        val fileReader = FileReader("/proc/meminfo")
        try {
            fileReader.use {
                val reader = BufferedReader(it, 8192)
                // The first line holds the total memory in kB
                val str2 = reader.readLine()
                val values = str2.split("\\s+".toRegex()).toTypedArray()
                // The second whitespace-separated field is the kB count, so "MemTotal: 3891456 kB"
                // gives 3891456 × 1024 = 3984850944 bytes.
                size = values[1].toLong()
                size *= 1024
            }

        } catch (t: Exception) {
            // A parse failure leaves size at 0, so exceedsUnit then returns false.
            Log.w("MemoryInfo", "getTotalMemory: $t")
        }
        return size
    }

    fun exceedsUnit(unit: MemoryUnit, count: Int): Boolean {
        // The comparison is strict, so exactly 4294967296 bytes with GigaByte and count 4 returns
        // false.
        return totalMemoryBytes > (unit.bytes * count)
    }

    /** The device's total memory and this process's Java and native heap use, one "name: bytes" line each. */
    fun memoryInfo(): String {
        val runtime = Runtime.getRuntime()
        return "total: $totalMemoryBytes\n" +
                "java max: ${runtime.maxMemory()}\n" +
                "java total: ${runtime.totalMemory()}\n" +
                "java free: ${runtime.freeMemory()}\n" +
                "native allocated: ${Debug.getNativeHeapAllocatedSize()}"
    }

    sealed class MemoryUnit(val bytes: Long){
        object GigaByte : MemoryUnit(1024L * 1024L * 1024L)
    }

}
