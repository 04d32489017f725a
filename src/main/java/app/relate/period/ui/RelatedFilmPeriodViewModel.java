/*
 * View model that holds the period list for one film id. The fragment observes films, which is the
 * same object as _films typed as LiveData, and passes its argument to setQipuId. A parseable id
 * launches GetListCoroutineKt.getList with this view model in viewModelScope, so the load is
 * cancelled when the view model is cleared.
 */
package app.relate.period.ui;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem;

import java.util.ArrayList;

import app.relate.RelatedFilmApi;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmPeriodViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<RelatedFilmPeriodItem>> _films;
    public final LiveData<ArrayList<RelatedFilmPeriodItem>> films;
    /**
     * Null until setQipuId runs, and it stays null when the string is not a number.
     */
    public Long qipuId;
    public final RelatedFilmApi relatedFilmApi;

    public RelatedFilmPeriodViewModel(RelatedFilmApi relatedFilmApi2) {
        Intrinsics.checkNotNullParameter(relatedFilmApi2, "relatedFilmApi");
        this.relatedFilmApi = relatedFilmApi2;
        MutableLiveData<ArrayList<RelatedFilmPeriodItem>> mutableLiveData = new MutableLiveData<>();
        this._films = mutableLiveData;
        this.films = mutableLiveData;
    }

    public final LiveData<ArrayList<RelatedFilmPeriodItem>> getFilms() {
        return this.films;
    }

    // Stores the parsed id and, when it is a number, starts loading its periods.
    public final void setQipuId(String str) {
        Intrinsics.checkNotNullParameter(str, "qipuIdStr");
        // toLongOrNull returns null instead of throwing: "42" gives 42L, while "4x2" or a value
        // beyond the Long range gives null.
        Long longOrNull = kotlin.text.StringsKt.toLongOrNull(str);
        this.qipuId = longOrNull;
        if (longOrNull != null) {
            // Every call with a valid id launches another coroutine; nothing here cancels a load
            // that is already running.
            BuildersKt.launch(ViewModelKt.getViewModelScope((ViewModel) this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GetListCoroutineKt.getList(this, continuation));
        }
    }
}
