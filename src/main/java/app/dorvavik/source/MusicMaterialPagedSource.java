/*
 * Supplies pages of music for one category to the generic page-keyed loader. On each load, the
 * captured stars and related productions are converted into request parameter lists and posted
 * together with the group id, category id, page key and size. The filters are fixed at
 * construction, so every page of one source sends the same filters and only the key and size
 * change.
 */
package app.dorvavik.source;

import app.activity.PageKeyedSource.PageProvider;
import app.content.model.MusicListParams;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MusicMaterialPagedSource implements PageProvider<MusicMaterialVO> {
    public final String categoryId;
    /**
     * May be null; it is passed through unchanged to MusicListParams.
     */
    public final Long groupId;
    public final List<RelationProductions> relatedProductions;
    public final DorvaVikService service;
    /**
     * Optional. A null list produces an empty star parameter list rather than a null one, and the
     * same holds for relatedProductions.
     */
    public final List<Star> stars;

    public MusicMaterialPagedSource(DorvaVikService dorvaVikService, Long groupId, String categoryId, List<Star> stars, List<RelationProductions> relatedProductions) {
        Intrinsics.checkNotNullParameter(dorvaVikService, "service");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        this.service = dorvaVikService;
        this.groupId = groupId;
        this.categoryId = categoryId;
        this.stars = stars;
        this.relatedProductions = relatedProductions;
    }

    @Override
    public Object load(Long key, int size, Continuation<? super BaseResponse<PageResult<MusicMaterialVO>>> continuation) {
        DorvaVikService dorvaVikService = this.service;
        Long currentGroupId = this.groupId;
        String currentCategoryId = this.categoryId;
        // Rebuilt on every load, so each request gets fresh parameter lists.
        ArrayList<StarInfoParams> starParams = new ArrayList<>();
        List<Star> starList = this.stars;
        if (starList != null) {
            for (Star star : starList) {
                String starGroupId = star.groupId;
                Long parsedGroupId = null;
                if (starGroupId != null) {
                    // A star's groupId is a string and is parsed here. A non-numeric value throws
                    // NumberFormatException out of load, and a null value becomes a null group id.
                    parsedGroupId = new Long(Long.parseLong(starGroupId));
                }
                long starId = star.starId;
                // One StarInfoParams per star, in list order; star id and subject id are copied as
                // is.
                starParams.add(new StarInfoParams(null, parsedGroupId, new Long(starId), star.subjectId, null, 17));
            }
        }
        ArrayList<VideoInfoParams> videoParams = new ArrayList<>();
        List<RelationProductions> productionList = this.relatedProductions;
        if (productionList != null) {
            for (RelationProductions relationProductions : productionList) {
                // Each production contributes its collection id and video id. For example, two
                // productions give a two-element videoParams list in the same order.
                videoParams.add(new VideoInfoParams(null, relationProductions.collectionId, relationProductions.videoId, 1));
            }
        }
        // The service result is returned directly, so the caller receives either the response or
        // the suspension marker.
        return dorvaVikService.getMusicListByCategory(new MusicListParams(currentGroupId, currentCategoryId, key, size, videoParams, starParams), continuation);
    }
}
