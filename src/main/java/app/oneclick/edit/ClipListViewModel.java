/*
 * View model holding the star-search DAO and a list of title strings exposed as LiveData.
 */
package app.oneclick.edit;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.draft.db.StarSearchDao;

import kotlin.jvm.internal.Intrinsics;

public final class ClipListViewModel extends ViewModel {
    public final StarSearchDao dao;
    public final MutableLiveData<ArrayList<String>> mutableTitles;
    /**
     * titles is the same object as mutableTitles, so observers of either see the same values;
     * nothing sets a value here, so observers get none until one is posted.
     */
    public final MutableLiveData<ArrayList<String>> titles;

    public ClipListViewModel(final StarSearchDao starSearchDao) {
        super();
        Intrinsics.checkNotNullParameter((Object)starSearchDao, "dao");
        this.dao = starSearchDao;
        this.mutableTitles = new MutableLiveData<ArrayList<String>>();
        this.titles = this.mutableTitles;
    }
}
