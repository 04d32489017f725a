/*
 * Fetches the report list and publishes it to the items LiveData only when the call succeeds and
 * the list is non-empty, so otherwise the previous list remains.
 */
package app.user.report

import app.chat.net.LoadStatus
import app.feedback.getLoadReportList
import androidx.lifecycle.MutableLiveData

suspend fun ReportViewModel.loadReportList(){
   val result= repository.getLoadReportList()
    if (result.status == LoadStatus.SUCCESS) {
        result.data.takeIf { !it.isNullOrEmpty() }?.let {
            (mutableItems as MutableLiveData<Any?>).setValue(it)
        }
    }
}
