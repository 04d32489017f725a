package app.dorvavik.source

/**
 * All three ids are required and are passed by name unchanged.
 */
suspend fun DorvaVikRepository.GetSubstituteClipTabsJob(
    tabId: String,
    fromTabId: String,
    clipId: String
): Any {
    return service.getSubstituteTabs(
        tabId = tabId,
        fromTabId = fromTabId,
        clipId = clipId
    )
}
