/*
 * Immutable parameter set for fetching a paged music list, mapped to JSON keys by Gson's
 * serialized names. Every field except size may be null, and equals, hashCode and toString all
 * treat null as an ordinary value, so two instances with the same nulls compare equal. The
 * no-argument constructor gives a starting query at index 0 with size 0 and no filters.
 */
package app.content.model;

import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import java.util.List;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MusicListParams {
    @SerializedName("cartoon_ip_id")
    public final Long cartoonIpId;
    @SerializedName("category_id")
    public final String categoryId;
    @SerializedName("index")
    public final Long index;
    @SerializedName("size")
    public final int size;
    /**
     * Serialized under the key production_ids even though the field holds video info params, so
     * the Java field can be renamed but the key must stay.
     */
    @SerializedName("production_ids")
    public final List<VideoInfoParams> videoInfoParams;
    @SerializedName("star_list")
    public final List<StarInfoParams> starList;

    /**
     * The lists are stored by reference without copying, so later changes to a caller's list show
     * through in equals, hashCode and the serialized request.
     */
    public MusicListParams(Long cartoonIpId, String categoryId, Long index, int size, List<VideoInfoParams> videoInfoParams, List<StarInfoParams> starList) {
        this.cartoonIpId = cartoonIpId;
        this.categoryId = categoryId;
        this.index = index;
        this.size = size;
        this.videoInfoParams = videoInfoParams;
        this.starList = starList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicListParams)) {
            return false;
        }
        MusicListParams musicListParams = (MusicListParams) obj;
        if (!Intrinsics.areEqual(this.cartoonIpId, musicListParams.cartoonIpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, musicListParams.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.index, musicListParams.index)) {
            return false;
        }
        if (this.size != musicListParams.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoInfoParams, musicListParams.videoInfoParams)) {
            return false;
        }
        return Intrinsics.areEqual(this.starList, musicListParams.starList);
    }

    /**
     * Uses the usual 31-multiplier scheme with 0 for each null field. For the no-argument instance
     * every term is 0, because Long 0 hashes to 0, so the result is 0. Setting only size to 20
     * gives 20 × 31 × 31 = 19220.
     */
    public int hashCode() {
        Long cartoonIpId = this.cartoonIpId;
        int starListHash = 0;
        int cartoonHash = (cartoonIpId == null ? 0 : cartoonIpId.hashCode()) * 31;
        String categoryId = this.categoryId;
        int categoryHash = (cartoonHash + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        Long index = this.index;
        List<VideoInfoParams> videoInfoParams = this.videoInfoParams;
        int restHash = (((((categoryHash + (index == null ? 0 : index.hashCode())) * 31) + this.size) * 31) + (videoInfoParams == null ? 0 : videoInfoParams.hashCode())) * 31;
        List<StarInfoParams> starList = this.starList;
        if (starList != null) {
            starListHash = starList.hashCode();
        }
        return restHash + starListHash;
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("ReqMusicListParams(cartoonId=");
        sb.append(this.cartoonIpId);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", videoInfoParams=");
        sb.append(this.videoInfoParams);
        sb.append(", starList=");
        sb.append(this.starList);
        sb.append(')');
        return sb.toString();
    }

    public MusicListParams() {
        this(null, null, 0L, 0, null, null);
    }
}
