package app.dorvavik.source

import r.i.b.j

/**
 * The params are forwarded unchanged, and the service result is returned as is.
 */
suspend fun DorvaVikRepository.AddToClipLibraryJob(params: j): Any {
    return service.addToUserClipLibrary(params)
}
