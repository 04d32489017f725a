/*
 * Fetches activity banners in the view model scope and publishes their data to bannersState.
 */
package app.creation

import androidx.lifecycle.viewModelScope
import app.activity.api.activityBanners
import kotlinx.coroutines.launch

fun CreationViewModel.getActivityBanners() {
    viewModelScope.launch {
        bannersState.value = activityBanners(activityRepo).data
    }
}
