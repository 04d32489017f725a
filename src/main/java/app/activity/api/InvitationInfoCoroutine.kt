package app.activity.api

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun invitationInfo(repository: ServiceHolder): Resource<InvitationInfo>? {
    // Delegates to popSolicit; a null response is passed through unchanged.
    return repository.service.popSolicit()
}
