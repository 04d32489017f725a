package app.mediapicker.select

import app.chat.net.wrap
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar

suspend fun AiMediaLibViewModel.starSubjectList() {
    val resultData = wrap {
        dorvaVikService.listSubjects(null)
    }
    // A failed call, null data or no subject with a positive type leaves the status message unchanged.
    if (resultData.isSuccess()) {
        (resultData.data as List<SubjectStar>?)?.let { list ->
            // Only the first subject with a positive type is shown
            for (i in list.indices) {
                if (list[i].subjectType > 0) {
                    _statusMessageLive.value = list[i].name
                    break
                }
            }
        }
    }
}
