/*
 * Loads another user's fans and follows page by page through UserRepository and publishes each
 * result to its own LiveData. Each list keeps its own cursor: the first call sends null, and after
 * a successful page the cursor becomes that page's index, so the next call asks for the following
 * page. Failed loads leave the cursor unchanged.
 */
package app.user.item

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.PageResult
import app.chat.net.Resource
import app.repository.user.UserRepository
import app.repository.user.getOtherFansList
import app.repository.user.getOtherFollowList
import kotlinx.coroutines.launch
import user.follower.FollowerData

class RelationViewModel(private val userRepository: UserRepository) : ViewModel() {

    /**
     * The same page size is sent with every request for both lists.
     */
    private val pageSize = 20

    // 粉丝
    @JvmField
    var fansCursor: Long? = null

    // 关注
    @JvmField
    var followsCursor: Long? = null

    private val fansLiveData = MutableLiveData<Resource<PageResult<FollowerData>>>()

    private val followsLiveData = MutableLiveData<Resource<PageResult<FollowerData>>>()

    /**
     * fansData and followsData are the same objects as the private fields, exposed to observers.
     */
    @JvmField
    val fansData: MutableLiveData<Resource<PageResult<FollowerData>>> = fansLiveData

    @JvmField
    val followsData: MutableLiveData<Resource<PageResult<FollowerData>>> = followsLiveData

    fun getOtherFansList(uid: String) {
        viewModelScope.launch {
            val data = userRepository.getOtherFansList(
                fansCursor, pageSize,
                uid
            )
            // viewModelScope runs on the main dispatcher, so setValue is allowed here. Active
            // observers are notified before the cursor advances, so they still see the old cursor.
            fansLiveData.setValue(data)
            if (data.status == LoadStatus.SUCCESS) {
                fansCursor = data.data?.index
            }
        }
    }

    fun getOtherFollowList(uid: String) {
        viewModelScope.launch {
            val data = userRepository.getOtherFollowList(
                followsCursor, pageSize,
                uid
            )
            followsLiveData.setValue(data)
            if (data.status == LoadStatus.SUCCESS) {
                followsCursor = data.data?.index
            }
        }
    }
}
