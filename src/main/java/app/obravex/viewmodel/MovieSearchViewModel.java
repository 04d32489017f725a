/*
 * Holds movie search state: a DraftDao and two LiveData streams, one for history strings and one
 * for matching productions. historyLive and productionsLive refer to the same objects as
 * historyLiveData and productionsLiveData, so a value posted through either name is seen through
 * the other.
 */
package app.obravex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.draft.db.DraftDao;

import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MovieSearchViewModel extends ViewModel {
    public final DraftDao dao;
    public final MutableLiveData<ArrayList<String>> historyLiveData;
    public final MutableLiveData<ArrayList<String>> historyLive;
    public final MutableLiveData<List<RelationProductions>> productionsLiveData;
    public final MutableLiveData<List<RelationProductions>> productionsLive;

    public MovieSearchViewModel(@NotNull DraftDao dao) {
        super();
        Intrinsics.checkParameterIsNotNull(dao, "dao");
        this.dao = dao;
        this.historyLiveData = new MutableLiveData<ArrayList<String>>();
        this.historyLive = historyLiveData;
        this.productionsLiveData = new MutableLiveData<List<RelationProductions>>();
        this.productionsLive = this.productionsLiveData;
    }
}
