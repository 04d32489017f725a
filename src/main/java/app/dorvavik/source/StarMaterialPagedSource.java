/*
 * Supplies pages of star material to the page-keyed loader by forwarding each page key and size
 * straight to the star-list endpoint.
 */
package app.dorvavik.source;

import app.activity.PageKeyedSource.PageProvider;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import com.iqiyi.fry.repository.dorvavik.vo.StarMaterialVO;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class StarMaterialPagedSource implements PageProvider<StarMaterialVO> {
    public final DorvaVikService service;

    public StarMaterialPagedSource(DorvaVikService dorvaVikService) {
        Intrinsics.checkNotNullParameter(dorvaVikService, "dorvaVikService");
        this.service = dorvaVikService;
    }

    @Override
    public Object load(Long key, int size, Continuation<? super BaseResponse<PageResult<StarMaterialVO>>> continuation) {
        // Applies no filtering or mapping; the key is sent as the index query value and omitted
        // when null.
        return this.service.getStarList(key, size, continuation);
    }
}
