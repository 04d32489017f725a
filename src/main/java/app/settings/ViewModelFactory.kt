package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * [ViewModelProvider.Factory] which creates [ViewModel] instances from the given providers.
 */
class ViewModelFactory(
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    /**
     * Returns the provider for modelClass, or else for the first registered subtype of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // find exact match
        var creator = creators[modelClass]

        // if exact match is not found, try to get one whose class is a subtype of the provided model class
        if (creator == null) {
            // With several matching subtypes, the map's iteration order decides which one is used.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("Unknown model class: $modelClass")
        }

        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure inside the provider is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
