package app.repository.user

internal suspend fun setWatermarkLambda(repo: UserRepository, int: Int): Any? {
    // The value is sent as a single-entry map under key "type".
    return repo.userService.setWatermark(mapOf("type" to int));
}
