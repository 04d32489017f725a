/*
 * View model holding the repository and a mutable LiveData of Resource-wrapped EpisodeItemVO
 * lists. episodeList is the same object typed as read-only LiveData, so its observers see every
 * value set on episodeListMutable. A null repository fails the constructor check.
 */
package app.search.advanced;

import androidx.lifecycle.LiveData;

import app.chat.net.Resource;
import app.dorvavik.source.DorvaVikRepository;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeListViewModel extends ViewModel {
    public final DorvaVikRepository repository;
    public final MutableLiveData<Resource<List<EpisodeItemVO>>> episodeListMutable = new MutableLiveData<>();
    public final LiveData<Resource<List<EpisodeItemVO>>> episodeList = episodeListMutable;

    public EpisodeListViewModel(DorvaVikRepository repo) {
        Intrinsics.checkParameterIsNotNull(repo, "repo");
        this.repository = repo;
    }
}
