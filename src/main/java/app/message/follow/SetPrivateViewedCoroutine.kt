package app.message.follow

//私信记录
suspend fun MessageListViewModel.setPrivateViewed(messageType: Int){
   // The repository result is not returned; this only forwards the message type.
   messageRepository.setPrivateViewed(messageType)
}
