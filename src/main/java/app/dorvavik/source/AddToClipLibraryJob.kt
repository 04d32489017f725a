package app.dorvavik.source

import com.google.gson.JsonElement

/**
 * The params are forwarded unchanged, and the service result is returned as is.
 */
suspend fun DorvaVikRepository.AddToClipLibraryJob(params: JsonElement): Any {
    return service.addToUserClipLibrary(params)
}
