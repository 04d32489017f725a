/*
 * View model built by HashTagViewModelFactory. It holds two LiveData streams, one of hashtag pages
 * and one of user suggestion pages, each paired with a Boolean, plus a last search id and a
 * selected hint. The shown code only stores the SearchApi and creates the empty streams.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchHint;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import androidx.lifecycle.ViewModel;

import app.chat.net.PageResult;
import app.settings.Result;
import app.user.model.UserInfo2;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MixSearchViewModel2 extends ViewModel {
    public final androidx.lifecycle.MutableLiveData<Pair<Boolean, Result<PageResult<HashTagItem>>>> hashTagResult = new androidx.lifecycle.MutableLiveData<>();
    /**
     * lastSearchId and selectedHint both start null, and no code in this class assigns them.
     */
    public Long lastSearchId;
    public MixSearchHint selectedHint;
    public final SearchApi searchApi;
    public final androidx.lifecycle.MutableLiveData<Pair<Boolean, Result<PageResult<UserInfo2>>>> suggestResult = new androidx.lifecycle.MutableLiveData<>();

    public MixSearchViewModel2(SearchApi searchApi) {
        Intrinsics.checkNotNullParameter(searchApi, "searchApi");
        this.searchApi = searchApi;
    }
}
