package r.l.h.p0.dorvavik.model;

import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import java.util.List;

import r.i.b.v.c;
import z.v.c.k_2;

/**
 * This is the body type shared by refreshedMusicRecommendList and getMusicCategoryList.
 */
public final class RefreshMusicListParams {
    @c("cartoon_ip_id")
    public final Long cartoonId;
    @c("production_ids")
    public final List<VideoInfoParams> productionIds;
    @c("star_list")
    public final List<StarInfoParams> starList;

    /**
     * cartoonId may be null. Both lists are stored without copying, so later changes by the caller
     * show up in equals and hashCode.
     */
    public RefreshMusicListParams(Long cartoonId, List<VideoInfoParams> productionIds, List<StarInfoParams> starList) {
        k_2.c(productionIds, "productionIds");
        k_2.c(starList, "starList");
        this.cartoonId = cartoonId;
        this.productionIds = productionIds;
        this.starList = starList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RefreshMusicListParams)) {
                return false;
            }
            RefreshMusicListParams refreshMusicListParams = (RefreshMusicListParams) obj;
            if (!k_2.a(this.cartoonId, refreshMusicListParams.cartoonId) || !k_2.a(this.productionIds, refreshMusicListParams.productionIds) || !k_2.a(this.starList, refreshMusicListParams.starList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long cartoonId = this.cartoonId;
        // Both lists are dereferenced directly and must be non-null. A null cartoonId with two
        // empty lists gives (0*31 + 1)*31 + 1 = 32.
        return this.starList.hashCode() + (this.productionIds.hashCode() + (cartoonId == null ? 0 : cartoonId.hashCode()) * 31) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RefreshMusicListParams(cartoonId=");
        builder.append(this.cartoonId);
        builder.append(", productionIds=");
        builder.append(this.productionIds);
        builder.append(", starList=");
        builder.append(this.starList);
        builder.append(')');
        return builder.toString();
    }
}
