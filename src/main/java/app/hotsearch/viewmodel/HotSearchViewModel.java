package app.hotsearch.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import o.o.MutableLiveData;
import o.o.ViewModel;

import hotsearch.HotSearchApi;
import app.hotsearch.model.HotQueryItemData;

import z.v.c.Intrinsics;

/**
 * Holds the hot-search sections for the screen and keeps the service used to load them.
 */
public final class HotSearchViewModel extends ViewModel {

    public final HotSearchApi service;
    public final MutableLiveData<ArrayList<HotQueryItemData>> mutableData;
    /**
     * The same object as mutableData, but typed read-only, so observers can't post values through
     * it.
     */
    public final LiveData<ArrayList<HotQueryItemData>> data;

    public HotSearchViewModel(HotSearchApi mHotSearchService) {
        Intrinsics.c(mHotSearchService, "mHotSearchService");
        this.service = mHotSearchService;
        this.mutableData = new MutableLiveData<>();
        this.data = mutableData;
    }
}
