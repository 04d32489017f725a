/*
 * Holds state for the following page: a list of followed users, loaded on each call, and one paged
 * feed listing. The listing's page list, load-more state and refresh state are exposed as three
 * separate LiveData through switchMap. retry reloads both the user list and the feed.
 */
package app.feed.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus as Status
import app.activity.PageKeyedSource
import app.feed.repo.FeedListRepository
import app.feed.repo.FollowingFeedsSource
import app.chat.net.wrap
import app.repository.user.UserRepository
import app.repository.user.followingListSuspend
import app.user.model.Follower
import kotlinx.coroutines.launch

class FollowingViewModel(
    val userRepository: UserRepository,
    val feedRepo: FeedListRepository
) : ViewModel() {
    private val mutableFollowingUsers = MutableLiveData<List<Follower>>()
    val followingUsers: LiveData<List<Follower>>
        get() = mutableFollowingUsers

    @JvmField
    val feedResult = MutableLiveData("start").map {
        val feedDataSource = FollowingFeedsSource(feedRepo.service)
        PageKeyedSource.create4(feedDataSource, 20)
    }

    @JvmField
    val followingPagedList = feedResult.switchMap { FollowingPagedListMapper().apply(it) }

    @JvmField
    val followingState = feedResult.switchMap { FollowingStateMapper().apply(it) }

    @JvmField
    val followingRefreshState = feedResult.switchMap { FollowingRefreshStateMapper().apply(it) }

    fun loadFollowingUsers() {
        viewModelScope.launch {
            val result = wrap { followingListSuspend(userRepository, null, 20) }
            // Only a SUCCESS result updates followingUsers; any other status leaves the previous
            // list in place.
            if (result.status == Status.SUCCESS) {
                mutableFollowingUsers.value = result.data!!.list
            }
        }
    }

    /** Reloads the following feed listing from its first page, once feedResult has a value. */
    fun refreshFollowing() {
        feedResult.value?.refresh?.invoke()
    }

    fun retry() {
        loadFollowingUsers()
        feedResult.value?.retry?.invoke()
    }
}
