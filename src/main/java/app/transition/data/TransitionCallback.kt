/*
 * Wraps a callback for transition pages. It turns each custom resource's transition material map
 * into a MusesTransition, copies the paging fields through unchanged and forwards failures as they
 * arrive. Any missing entry or wrong type met while mapping is reported through onFailure with
 * code -1 instead of success.
 */
package app.transition.data

import com.iqiyi.muses.resource.custom.entity.MusesCustomRes
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.transition.entity.MusesTransition
import com.iqiyi.muses.resource.utils.MusesCallback

class TransitionCallback(
        private val callback: MusesCallback<MusesResPagedList<MusesTransition>>
) : MusesCallback<MusesResPagedList<MusesCustomRes>> {

    override fun onSuccess(success: MusesResPagedList<MusesCustomRes>?) {
        if (success != null) {
            try {
                val list = success.list?.map {
                    // The !! operators and the cast throw when refMaterials, its transition entry
                    // or its data is missing or of another type; the catch below turns that into a
                    // failure.
                    val uInfo = it.refMaterials!!["transition"]!!.data as Map<String, Any>
                    MusesTransition(
                            (uInfo["id"] as Double).toLong(),
                            uInfo["name"].toString()  ,
                            (uInfo["name"].toString()  ),
                            uInfo["transitions_file_url"].toString(),
                            0,
                            0,
                            (uInfo["transitions_duration_type"] as Double).toInt(),
                            uInfo["cover_url"].toString()
                    )
                }
                callback.onSuccess(
                        MusesResPagedList(
                                success.size,
                                success.url,
                                success.version,
                                success.next,
                                success.remaining,
                                list
                        )
                )
            } catch (e: Exception) {
                // Any exception thrown during mapping ends here, so the wrapped callback receives
                // either onSuccess or onFailure, never both.
                callback.onFailure("-1", "解析异常")
            }
        } else {
            // A null page is passed on as a null success, not as a failure.
            callback.onSuccess(null)
        }
    }

    override fun onFailure(code: String, error: String?) {
        callback.onFailure(code, error)
    }
}
