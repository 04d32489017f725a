/*
 * Holds the hot-search service and a LiveData of the category list for the screen to observe. The
 * constructor only stores the service and creates an empty LiveData.
 */
package app.hotsearch.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hotsearch.HotSearchApi;
import app.hotsearch.model.HotQueryItemData;

import kotlin.jvm.internal.Intrinsics;

public final class HotSearchViewModel extends ViewModel {

    public final HotSearchApi service;
    public final MutableLiveData<ArrayList<HotQueryItemData>> mutableData;
    /**
     * The same object as mutableData, typed as LiveData so observers cannot set values; writes go
     * through mutableData.
     */
    public final LiveData<ArrayList<HotQueryItemData>> data;

    public HotSearchViewModel(HotSearchApi mHotSearchService) {
        Intrinsics.checkNotNullParameter(mHotSearchService, "mHotSearchService");
        this.service = mHotSearchService;
        this.mutableData = new MutableLiveData<>();
        this.data = mutableData;
    }
}
