package core.app.client.main

/** A screen told the state of the page it shows: loading, shown, failed or empty. */
interface PageSub {
    fun handle(pageId: Event)

    sealed class Event {
        object Loading : Event()
        object Success : Event()
        object Failure : Event()
        object Empty : Event()
    }
}
