package app.creation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CreationViewModel.getActivityBanners() {
    viewModelScope.launch {
        // Posts the result's data without checking its load status.
        bannersState.value = activityRepo.getActivityBanners().data
    }
}
