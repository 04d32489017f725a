package app.search.advanced

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads a collection's episodes through the repository and posts the result to episodeList. */
fun EpisodeListViewModel.loadCollections(collectionId: Long) {
    viewModelScope.launch {
        episodeListMutable.value = repository.listEpisodes(collectionId)
    }
}
