package app.activity.api

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun activityBanners(repository: ServiceHolder): Resource<ActivityBanners>? {
    // Returns the service response as is; callers must handle null.
    return repository.service.fetchActivityBanners()
}
