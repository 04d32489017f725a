/*
 * Retrofit POST endpoints for search, declared in the shape Kotlin suspend functions take from
 * Java: a request body plus a Continuation, returning Object. The hint request sends the keyword
 * as the JSON field "keyword", and the other three send MixSearchParam. Every result is wrapped in
 * BaseResponse, with label and user searches paged through PageResult.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchParam;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import retrofit2.http.POST;

import com.google.gson.annotations.SerializedName;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.search.mix.MixSearchHintList;
import app.search.mix.SearchMixResultBean;
import app.user.model.UserInfo2;

import kotlin.coroutines.Continuation;

public interface SearchApi {

    /**
     * Body for search_hint; the no-argument constructor leaves keyword null, and Gson serializes
     * the field under the name "keyword".
     */
    final class SearchHintRequest {
        @SerializedName("keyword")
        public String keyword;

        public SearchHintRequest() {
            this.keyword = null;
        }

        public SearchHintRequest(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Mixed search returning one combined result bean, not a paged list.
     */
    @POST("/v1/search/search")
    Object search(@retrofit2.http.Body MixSearchParam param, Continuation<? super BaseResponse<SearchMixResultBean>> continuation);

    @POST("/v1/search/search_hint")
    Object searchHint(@retrofit2.http.Body SearchHintRequest req, Continuation<? super BaseResponse<MixSearchHintList>> continuation);

    @POST("/v1/search/search_label")
    Object searchLabel(@retrofit2.http.Body MixSearchParam param, Continuation<? super BaseResponse<PageResult<HashTagItem>>> continuation);

    @POST("/v1/search/search_user")
    Object searchUser(@retrofit2.http.Body MixSearchParam param, Continuation<? super BaseResponse<PageResult<UserInfo2>>> continuation);

}
