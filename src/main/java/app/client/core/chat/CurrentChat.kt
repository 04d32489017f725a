package app.client.core.chat

/** The id of the conversation the chat screen shows, 0 while no chat screen is open. */
var currentChatId: Long = 0L
