/*
 * Retrofit service for related-film search: a POST with the keyword body returns matching films,
 * and a GET returns one page of episodes for a qipu_id.
 */
package app.relate;

import com.iqiyi.fry.relate.RelatedFilmItem;
import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import kotlin.coroutines.Continuation;

public interface RelatedFilmApi {
    @POST("/v1/search/ppc/keywords")
    Object searchKeywords(@Body RelatedFilmRequestItem relatedFilmRequestItem, Continuation<? super BaseResponse<List<RelatedFilmItem>>> continuation);

    /**
     * Both are suspend calls that complete through the continuation; index is nullable, and
     * Retrofit leaves a null query parameter out of the request.
     */
    @GET("/v1/feed/ppc/episodes")
    Object fetchEpisodes(@Query("index") Integer index, @Query("qipu_id") long j, @Query("size") int i, Continuation<? super BaseResponse<PageResult<RelatedFilmPeriodItem>>> continuation);
}
