/*
 * Sends a user report. Only a successful result posts its data to the loading LiveData, so
 * observers are not notified of failures.
 */
package app.user.report

import app.chat.net.LoadStatus
import app.feedback.reportUser
import androidx.lifecycle.MutableLiveData

suspend fun ReportViewModel.reportUser(targetType: Int, targetId: String, content: String){
   val result=repository.reportUser(targetType,targetId,content)
    if (result.status == LoadStatus.SUCCESS) {
        (mutableLoading as MutableLiveData<Any?>).setValue(result.data)
    }
}
