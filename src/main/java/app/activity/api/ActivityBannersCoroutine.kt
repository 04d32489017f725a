package app.activity.api

import app.chat.net.Resource
import app.chat.net.wrap
import com.iqiyi.fry.repository.activity.vo.BannerData

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun activityBanners(repository: ServiceHolder): Resource<List<BannerData>> {
    // The service response, or its failure, as a Resource; callers must handle null data.
    return wrap { repository.service.fetchActivityBanners() }
}
