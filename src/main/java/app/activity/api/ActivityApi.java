/*
 * Retrofit interface for the activity endpoints. Each method is a Kotlin suspend function seen
 * from Java, which is why it has a trailing Continuation and an Object return. Each call resolves
 * to a BaseResponse wrapping solicitation details, a pop-up invitation, banner lists or one page
 * of media library items. Callers reach an instance through ServiceHolder, which
 * ServiceHolderFactory builds from an injected provider.
 */
package app.activity.api;

import app.activity.api.model.ReqSolicitSetPoped;
import app.activity.api.model.TemplateBannerData;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.edithome.panel.model.MediaLibraryItem;
import solicit.model.SolicitActivityData;
import com.iqiyi.fry.repository.activity.vo.BannerData;
import com.iqiyi.fry.repository.activity.vo.InvitationToContributeVO;
import retrofit2.http.POST;
import retrofit2.http.Query;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface ActivityApi {
    /**
     * The id argument travels as the id query parameter, and the response carries one
     * SolicitActivityData.
     */
    @retrofit2.http.GET("/v1/activity/solicit/detail")
    Object fetchSolicitDetail(@Query("id") long id, Continuation<? super BaseResponse<SolicitActivityData>> continuation);

    /**
     * The request travels as the POST body, and ReqSolicitSetPoped maps its only field to the JSON
     * key id through Gson.
     */
    @POST("/v1/activity/solicit/set_poped")
    Object markSolicitPoped(@retrofit2.http.Body ReqSolicitSetPoped request, Continuation<? super BaseResponse<Object>> continuation);

    @retrofit2.http.GET("/v1/activity/solicit/pop")
    Object popSolicit(Continuation<? super BaseResponse<InvitationToContributeVO>> continuation);
    
     /**
      * The page argument is sent under the query name index, not page, and size is sent under
      * size.
      */
     @retrofit2.http.GET("/v1/material/netlib/rec/page")
    Object fetchMaterialPage(@Query("index") int page, @Query("size") int size, Continuation<? super BaseResponse<PageResult<MediaLibraryItem>>> continuation);
    
    @retrofit2.http.GET("/v1/activity/get_activity_banner")
    Object fetchActivityBanners(Continuation<? super BaseResponse<List<BannerData>>> continuation);
    
    @retrofit2.http.GET("/v1/activity/get_template_banner")
    Object fetchTemplateBanners(Continuation<? super BaseResponse<List<TemplateBannerData>>> continuation);
}
