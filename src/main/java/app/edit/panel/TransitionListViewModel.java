/*
 * Holds the LiveData streams for a transition list: paged results paired with a refresh flag, and
 * the results of pre-download and download requests.
 */
package app.edit.panel;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings.Result;

import kotlin.Pair;

public final class TransitionListViewModel extends ViewModel {
    /**
     * Page counter that starts at 1, unlike the sticker list's cursor, which starts at 0.
     */
    public int page;
    public MutableLiveData<Pair<Boolean, Result<MusesResPagedList<MusesTransition>>>> transitionPages = new MutableLiveData<>();
    /**
     * Written by TransitionDownloadCallback with postValue on error or abort, and by
     * TransitionDownloadSuccess with setValue on completion.
     */
    public MutableLiveData<Result<MusesTransition>> preDownloadResult = new MutableLiveData<>();
    public MutableLiveData<Result<MusesTransition>> downloadResult = new MutableLiveData<>();

    public TransitionListViewModel() {
        // created and immediately discarded
        new MutableLiveData<>();
        this.page = 1;
    }
}
