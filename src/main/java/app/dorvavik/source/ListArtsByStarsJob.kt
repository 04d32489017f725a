/*
 * Maps each star to lookup parameters and asks the service for their overall productions; a null
 * or non-numeric group id becomes null.
 */
package app.dorvavik.source

import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.quick.vo.StarInfoParams

suspend fun DorvaVikRepository.ListArtsByStarsJob(stars: List<Star>): Any {
    return service.listOverallProductionForStars(stars.map {
        StarInfoParams(null, it.groupId?.toLongOrNull(), it.starId, it.subjectId, null, 17)
    })
}
