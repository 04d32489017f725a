/*
 * Fetches the location list through the view model's userRepository. On success it stores the list
 * in the view model's locations field.
 */
package r.l.h.x0.information

import app.chat.net.BaseResponse
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.repository.user.LocationErrorFactory
import app.repository.user.LocationListCoroutine
import com.iqiyi.fry.user.information.widget.VO.LocationData

/**
 * 获取位置信息列表
 */
class LoadLocationListCoroutine(private val viewModel: InfoEditViewModel) {

    suspend fun invokeSuspend() {
        val result = wrap(LocationErrorFactory.INSTANCE) {
            @Suppress("UNCHECKED_CAST")
            LocationListCoroutine(viewModel.userRepository).invoke() as BaseResponse<List<LocationData>>
        }
        // On any other status, locations keeps its previous value, which stays null if no load has
        // ever succeeded.
        if (result.status == LoadStatus.SUCCESS) {
            viewModel.locations = result.data
        }

    }
}
