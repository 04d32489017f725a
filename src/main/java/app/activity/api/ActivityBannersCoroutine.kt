package app.activity.api

import app.chat.net.BaseResponse
import com.iqiyi.fry.repository.activity.vo.BannerData

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun activityBanners(repository: ServiceHolder): BaseResponse<List<BannerData>> {
    // Returns the service response as is; callers must handle null.
    return repository.service.fetchActivityBanners()
}
