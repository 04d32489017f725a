package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchParam;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import j0.l0.m_2;

import r.i.b.v.c;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.search.mix.MixSearchHintList;
import app.search.mix.SearchMixResultBean;
import app.user.model.UserInfo2;

import z.s.Continuation;

/**
 * Search endpoints. Each takes a request body and a Continuation, so it must be called from a
 * coroutine.
 */
public interface SearchApi {

    final class SearchHintRequest {
        @c("keyword")
        public String keyword;

        /**
         * With this constructor, keyword stays null.
         */
        public SearchHintRequest() {
            this.keyword = null;
        }

        public SearchHintRequest(String str) {
            this.keyword = str;
        }
    }

    @m_2("/v1/search/search")
    Object search(@j0.l0.a MixSearchParam param, Continuation<? super BaseResponse<SearchMixResultBean>> continuation);

    @m_2("/v1/search/search_hint")
    Object searchHint(@j0.l0.a SearchHintRequest req, Continuation<? super BaseResponse<MixSearchHintList>> continuation);

    /**
     * searchLabel and searchUser reuse MixSearchParam and return paged results. search returns the
     * mixed result.
     */
    @m_2("/v1/search/search_label")
    Object searchLabel(@j0.l0.a MixSearchParam param, Continuation<? super BaseResponse<PageResult<HashTagItem>>> continuation);

    @m_2("/v1/search/search_user")
    Object searchUser(@j0.l0.a MixSearchParam param, Continuation<? super BaseResponse<PageResult<UserInfo2>>> continuation);

}
