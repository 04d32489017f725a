package app.activity.api;

import app.activity.api.model.ReqSolicitSetPoped;
import app.activity.api.model.TemplateBannerData;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.edithome.panel.model.MediaLibraryItem;
import solicit.model.SolicitActivityData;
import com.iqiyi.fry.repository.activity.vo.BannerData;
import com.iqiyi.fry.repository.activity.vo.InvitationToContributeVO;
import j0.l0.m_2;
import j0.l0.r_2;
import java.util.List;
import z.s.d;

public interface ActivityApi {
    @j0.l0.e("/v1/activity/solicit/detail")
    Object fetchSolicitDetail(@r_2("id") long id, d<? super BaseResponse<SolicitActivityData>> continuation);

    /**
     * The id travels wrapped in a ReqSolicitSetPoped object, not as a bare parameter like the
     * detail call.
     */
    @m_2("/v1/activity/solicit/set_poped")
    Object markSolicitPoped(@j0.l0.a ReqSolicitSetPoped request, d<? super BaseResponse<Object>> continuation);

    /**
     * Takes no arguments, so which invitation comes back is decided by the server.
     */
    @j0.l0.e("/v1/activity/solicit/pop")
    Object popSolicit(d<? super BaseResponse<InvitationToContributeVO>> continuation);
    
     /**
      * The page number is sent under the name "index", and the page length under "size".
      */
     @j0.l0.e("/v1/material/netlib/rec/page")
    Object fetchMaterialPage(@r_2("index") int page, @r_2("size") int size, d<? super BaseResponse<PageResult<MediaLibraryItem>>> continuation);
    
    @j0.l0.e("/v1/activity/get_activity_banner")
    Object fetchActivityBanners(d<? super BaseResponse<List<BannerData>>> continuation);
    
    @j0.l0.e("/v1/activity/get_template_banner")
    Object fetchTemplateBanners(d<? super BaseResponse<List<TemplateBannerData>>> continuation);
}
