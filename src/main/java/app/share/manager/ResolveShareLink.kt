package app.share.manager

private suspend fun ResolveShareLink(shareManager: ShareManager, text: String?): String {
    return shareManager.shareService.getLongUrl(text!!.replace("https://short.example/", ""))
}
