/*
 * Sends a feed report through the repository. Only a successful result posts its data to the
 * loading LiveData, so a failure leaves the LiveData unchanged.
 */
package app.user.report

import app.chat.net.LoadStatus
import app.feedback.reportFeed
import androidx.lifecycle.MutableLiveData

suspend fun ReportViewModel.reportFeed(targetType: Int, targetId: String, content: String,feedId: String){
    val result=repository.reportFeed(targetType,targetId,content,feedId)
    if (result.status == LoadStatus.SUCCESS) {
        (mutableLoading as MutableLiveData<Any?>).setValue(result.data)
    }
}
