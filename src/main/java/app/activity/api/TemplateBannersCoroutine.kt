package app.activity.api

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun templateBanners(repository: ServiceHolder): Resource<TemplateBanners>? {
    // Returns the service response as is; callers must handle null.
    return repository.service.fetchTemplateBanners()
}
