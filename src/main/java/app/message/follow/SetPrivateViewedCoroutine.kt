package app.message.follow

import kotlinx.coroutines.CoroutineScope

//私信记录
suspend fun MessageListViewModel.setPrivateViewed(messageType: Int){
   // The repository result is not returned; this only forwards the message type.
   messageRepository.setPrivateViewed(messageType)
}

/** The block EffectTypeFilter launches when the page closes: marks messageType's messages viewed. */
class SetPrivateViewedCoroutine(
    private val viewModel: MessageListViewModel,
    private val messageType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setPrivateViewed(messageType)
    }
}
