/*
 * Forwards caller-built parameters to the service unchanged and returns its Boolean response as
 * is.
 */
package app.dorvavik.source

import app.chat.net.BaseResponse
import com.google.gson.JsonElement

suspend fun DorvaVikRepository.AddToClipLibraryJob(params: JsonElement): BaseResponse<Boolean> {
    return service.addToUserClipLibrary(params)
}
