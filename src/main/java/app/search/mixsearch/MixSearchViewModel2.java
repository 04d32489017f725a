package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchHint;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import androidx.lifecycle.ViewModel;

import app.chat.net.PageResult;
import app.settings.Result;
import app.user.model.UserInfo2;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds hashtag and user-suggestion results, each paired with a Boolean flag; lastSearchId and
 * selectedHint start null.
 */
public final class MixSearchViewModel2 extends ViewModel {
    public final o.o.a0_2<Pair<Boolean, Result<PageResult<HashTagItem>>>> hashTagResult = new o.o.a0_2<>();
    public Long lastSearchId;
    public MixSearchHint selectedHint;
    public final SearchApi searchApi;
    public final o.o.a0_2<Pair<Boolean, Result<PageResult<UserInfo2>>>> suggestResult = new o.o.a0_2<>();

    public MixSearchViewModel2(SearchApi searchApi) {
        // A null SearchApi fails construction.
        Intrinsics.checkNotNullParameter(searchApi, "searchApi");
        this.searchApi = searchApi;
    }
}
