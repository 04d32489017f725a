package app.user.report

import app.chat.net.LoadStatus
import o.o.a0_2

suspend fun ReportViewModel.reportUser(targetType: Int, targetId: String, content: String){
   val result=repository.reportUser(targetType,targetId,content)
    // Only a successful result is published; a failure leaves mutableLoading unchanged.
    if (result.status == LoadStatus.SUCCESS) {
        (mutableLoading as a0_2<Any?>).b(result.data)
    }
}
