package app.feed.action

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The home screen's turn to fetch the next splash ad for the Launcher (which reads it from
 * storage as launcher_ad_config.json). The ad service is outside code that is not rebuilt
 * (README): this stand-in fetches nothing, so the Launcher goes straight on to the home screen.
 */
class SplashAdFetcher(
    @Suppress("UNUSED_PARAMETER") viewModel: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
