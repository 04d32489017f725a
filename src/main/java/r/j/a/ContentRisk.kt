package r.j.a

import app.publish.CheckRiskException
import app.publish.DefaultRiskCheckException
import com.iqiyi.muses.publish.MusesPublishManager
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the publish server whether [entity] passes the content risk check, as business type
 * [busiType] (0 the video's own text, 1 its hashtag checked as a title). Returns on PASS; any other
 * result throws with the server's reason: CheckRiskException for the content, and
 * DefaultRiskCheckException for the hashtag.
 */
suspend fun checkContentRisk(entity: MusesPublishEntity, busiType: Int) = suspendCoroutine<Unit> { cont ->
    MusesPublishManager.getInstance().checkRisk(entity, busiType) { result, reason ->
        if (result == MusesPublishManager.CheckRiskResult.PASS) {
            cont.resume(Unit)
        } else {
            val checked = result ?: MusesPublishManager.CheckRiskResult.REQUEST_FAILED
            cont.resumeWithException(
                if (busiType == 0) CheckRiskException(checked, reason ?: "")
                else DefaultRiskCheckException(checked, reason ?: "")
            )
        }
    }
}
