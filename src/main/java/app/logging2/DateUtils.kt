package app.logging2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates as the object storage services want them in signatures and headers, always in UTC. */
object DateUtils {
    private fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /** ISO 8601, e.g. "2024-05-01T08:30:00Z". */
    @JvmStatic
    fun formatGmt(date: Date): String = format("yyyy-MM-dd'T'HH:mm:ss'Z'", date)

    /** RFC 1123, e.g. "Wed, 01 May 2024 08:30:00 GMT". */
    @JvmStatic
    fun formatHttpDate(date: Date): String = format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", date)
}

/** The date in the HTTP Date header form. */
fun Date.asHttpDate(): String = DateUtils.formatHttpDate(this)
