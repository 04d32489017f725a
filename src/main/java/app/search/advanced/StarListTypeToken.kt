/*
 * Carries the generic type List<Star> so that Gson can parse a star list.
 */
package app.search.advanced

import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.repository.dorvavik.vo.Star

internal class StarListTypeToken : TypeToken<List<Star>>()
