/*
 * Returns the template banner response unchanged; any exception from the service call reaches the
 * caller.
 */
package app.activity.api

import app.activity.api.model.TemplateBannerData
import app.chat.net.BaseResponse

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun templateBanners(repository: ServiceHolder): BaseResponse<List<TemplateBannerData>> {
    return repository.service.fetchTemplateBanners()
}
