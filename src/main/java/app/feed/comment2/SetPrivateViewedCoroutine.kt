/*
 * Sends a viewed flag for messageType to the service and discards the wrapped result.
 */
package app.feed.comment2

import app.chat.net.wrap

class SetPrivateViewedCoroutine(private val viewModel: MessageViewModel2, private val messageType: Int) {

    suspend operator fun invoke() {
        wrap { viewModel.messageRepository.messageService.setPrivateViewed(messageType) }
    }
}
