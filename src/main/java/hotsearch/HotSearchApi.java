/*
 * Retrofit service for the hot-query list; the Continuation parameter makes fetchHotQueries a
 * suspending call returning the wrapped HotQueryData response.
 */
package hotsearch;

import app.chat.net.BaseResponse;
import app.hotsearch.model.HotQueryData;

import kotlin.coroutines.Continuation;

public interface HotSearchApi {

    @retrofit2.http.GET("/v1/search/example/hot_query")
    Object fetchHotQueries(Continuation<? super BaseResponse<HotQueryData>> completion);
}
