package common.paging

import com.iqiyi.muses.resource.data.entity.MusesResPagedList

/** Whether the material center has a page after this one: it sends remaining = 1 then. */
fun MusesResPagedList<*>.hasNext(): Boolean = remaining == 1

/** The number of the page after this one, 0 when the response names none. */
fun MusesResPagedList<*>.nextPageKey(): Long = (next ?: 0).toLong()
