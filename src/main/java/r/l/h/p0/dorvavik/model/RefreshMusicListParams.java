/*
 * Builds the request body that DorvaVikApi sends to refreshedMusicRecommendList and
 * getMusicCategoryList: an optional cartoon id under cartoon_ip_id, plus production and star
 * lists. The constructor rejects null lists but accepts a null cartoonId, and it stores each list
 * as given without copying. equals and hashCode compare all three fields.
 */
package r.l.h.p0.dorvavik.model;

import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshMusicListParams {
    @SerializedName("cartoon_ip_id")
    public final Long cartoonId;
    @SerializedName("production_ids")
    public final List<VideoInfoParams> productionIds;
    @SerializedName("star_list")
    public final List<StarInfoParams> starList;

    public RefreshMusicListParams(Long cartoonId, List<VideoInfoParams> productionIds, List<StarInfoParams> starList) {
        // A null list fails here with an exception naming the parameter, before any field is set.
        Intrinsics.checkNotNullParameter(productionIds, "productionIds");
        Intrinsics.checkNotNullParameter(starList, "starList");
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
            if (!Intrinsics.areEqual(this.cartoonId, refreshMusicListParams.cartoonId) || !Intrinsics.areEqual(this.productionIds, refreshMusicListParams.productionIds) || !Intrinsics.areEqual(this.starList, refreshMusicListParams.starList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long cartoonId = this.cartoonId;
        // Computes (cartoonId*31 + productionIds)*31 + starList, with a null cartoonId counting 0.
        // With a null cartoonId and two empty lists, each empty list hashes to 1, giving (0 +
        // 1)*31 + 1 = 32.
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
