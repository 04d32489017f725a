/*
 * Retrofit service for share features: bumping a feed's share count, turning a URL into a short
 * link and back, and fetching share texts. Each method takes a trailing Continuation, so it is
 * called as a Kotlin suspend function, and its payload arrives wrapped in BaseResponse. The nested
 * classes are Gson request and response models whose SerializedName values fix the JSON keys. They
 * implement equals, hashCode and toString field by field.
 */
package app.feed.share.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.net.BaseResponse;
import app.helpers.Helpers;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShareApi {
    /**
     * The body serializes as a single qipu_id field; the payload type is Object, so callers get no
     * typed data back.
     */
    @POST("/v1/ix/feed/increase_share_count")
    Object increaseShareCount(@Body ShareApi.IncreaseShareCountParam param, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Posts the URL to shorten; the short form is read from ShortUrlResp.tinyUrl.
     */
    @POST("/v1/user/share/get_short_url")
    Object getShortUrl(@Body ShareApi.ShortUrlParam param, Continuation<? super BaseResponse<ShareApi.ShortUrlResp>> continuation);

    /**
     * Resolves a short code back to its full URL through the code query parameter.
     */
    @GET("/v1/user/share/get_long_url")
    Object getLongUrl(@Query("code") String code, Continuation<? super BaseResponse<ShareApi.LongUrlResp>> continuation);

    /**
     * All five values go out as query parameters under these snake_case names, and Retrofit leaves
     * out any that are null. The response is a list holding one ShareTextResp per entry.
     */
    @GET("/v1/share/text/get")
    Object getShareText(@Query("phone_type") String phoneType, @Query("share_direction") String shareDirection, @Query("share_type") String shareType, @Query("target_id") String targetId, @Query("uid") String uid, Continuation<? super BaseResponse<List<ShareApi.ShareTextResp>>> continuation);

    /**
     * Request body naming the feed whose share count is increased.
     */
    public static final class IncreaseShareCountParam {
        @SerializedName("qipu_id")
        public final long qipuId;

        public IncreaseShareCountParam(long qipuId) {
            this.qipuId = qipuId;
        }

        /**
         * Hash and equality both use qipuId alone, so two params for the same id are
         * interchangeable as map keys.
         */
        public int hashCode() {
            return Long.hashCode(this.qipuId);
        }

        public String toString() {
            return Helpers.appendLongChar(Helpers.newBuilderOf("IncreaseShareCountParam(qipuId="), this.qipuId, ')');
        }

        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else {
                return !(other instanceof ShareApi.IncreaseShareCountParam)?false:(this.qipuId != ((ShareApi.IncreaseShareCountParam)other).qipuId?false:true);
            }
        }
    }

    public static final class ShortUrlParam {
        @SerializedName("url")
        public final String url;

        /**
         * Rejects a null url up front, so hashCode and equals never meet a null url.
         */
        public ShortUrlParam(String url) {
            Intrinsics.checkNotNullParameter(url,"url");
            this.url = url;
        }

        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof ShareApi.ShortUrlParam)) {
                return false;
            } else {
                ShareApi.ShortUrlParam param = (ShareApi.ShortUrlParam)other;
                return !Intrinsics.areEqual(this.url, param.url)?false:true;
            }
        }

        public int hashCode() {
            return this.url.hashCode();
        }

        public String toString() {
            return Helpers.appendStringAndChar(Helpers.newBuilderOf("ShortUrlParam(url="), this.url, ')');
        }
    }

    public static final class ShortUrlResp {
        @SerializedName("tinyurl")
        public final String tinyUrl;

        /**
         * The no-arg constructor sets an empty default, which JSON parsing replaces when the
         * tinyurl key is present.
         */
        public ShortUrlResp() {
            this.tinyUrl = "";
        }

        public int hashCode() {
            return this.tinyUrl.hashCode();
        }

        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof ShareApi.ShortUrlResp)) {
                return false;
            } else {
                ShareApi.ShortUrlResp resp = (ShareApi.ShortUrlResp)other;
                return !Intrinsics.areEqual(this.tinyUrl, resp.tinyUrl)?false:true;
            }
        }

        public String toString() {
            return Helpers.appendStringAndChar(Helpers.newBuilderOf("ShortUrlResp(url="), this.tinyUrl, ')');
        }
    }

    public static final class LongUrlResp {
        @SerializedName("longUrl")
        public final String longUrl;

        /**
         * Same pattern as ShortUrlResp: an empty default, filled from the longUrl key.
         */
        public LongUrlResp() {
            this.longUrl = "";
        }

        public int hashCode() {
            return this.longUrl.hashCode();
        }

        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof ShareApi.LongUrlResp)) {
                return false;
            } else {
                ShareApi.LongUrlResp resp = (ShareApi.LongUrlResp)other;
                return !Intrinsics.areEqual(this.longUrl, resp.longUrl)?false:true;
            }
        }

        public String toString() {
            return Helpers.appendStringAndChar(Helpers.newBuilderOf("LongUrlResp(url="), this.longUrl, ')');
        }
    }

    public static final class ShareTextResp {
        @SerializedName("description")
        public String description;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("share_direction")
        public String shareDirection;
        /**
         * sharePlatform and shortUrl carry no SerializedName, so Gson matches them by their field
         * names.
         */
        public int sharePlatform;
        @SerializedName("title")
        public String title;
        public String shortUrl;

        // Each set bit in mask replaces the matching argument with its default value.
        public ShareTextResp(String description, String imageUrl, String shareDirection, String title, String shortUrl, int sharePlatform, int mask) {
            // Bits 1, 2, 4, 8 and 16 blank description, imageUrl, shareDirection, title and
            // shortUrl, and bit 32 sets sharePlatform to -1. Any string whose bit is clear must be
            // non-null or the checks below throw.
            if((mask & 1) != 0) {
                description = "";
            }

            if((mask & 2) != 0) {
                imageUrl = "";
            }

            if((mask & 4) != 0) {
                shareDirection = "";
            }

            if((mask & 8) != 0) {
                title = "";
            }

            if((mask & 16) != 0) {
                shortUrl = "";
            }

            Intrinsics.checkNotNullParameter(description,"description");
            Intrinsics.checkNotNullParameter(imageUrl,"imageUrl");
            Intrinsics.checkNotNullParameter(shareDirection,"shareDirection");
            Intrinsics.checkNotNullParameter(title,"title");
            Intrinsics.checkNotNullParameter(shortUrl,"shortUrl");
            // For example, mask 32 with sharePlatform 5 yields -1, while mask 0 keeps 5.
            int platform = (mask & 32) != 0 ? -1 : sharePlatform;
            this.description = description;
            this.imageUrl = imageUrl;
            this.shareDirection = shareDirection;
            this.title = title;
            this.shortUrl = shortUrl;
            this.sharePlatform = platform;
        }

        public ShareTextResp() {
            // 63 sets all six bits (1+2+4+8+16+32), so the null arguments become empty strings and
            // sharePlatform becomes -1.
            this((String)null, (String)null, (String)null, (String)null, (String)null, 0, 63);
        }

        public int hashCode() {
            // Folds the five strings in declaration order through Helpers.hashString with factor
            // 31, then adds sharePlatform last, covering the same six fields that equals compares.
            int hash = this.description.hashCode() * 31;
            int withImageUrl = Helpers.hashString(this.imageUrl, hash, 31);
            int withShareDirection = Helpers.hashString(this.shareDirection, withImageUrl, 31);
            int withTitle = Helpers.hashString(this.title, withShareDirection, 31);
            return Helpers.hashString(this.shortUrl, withTitle, 31) + this.sharePlatform;
        }

        public String toString() {
            return Helpers.appendIntChar(Helpers.newBuilderOf("ShareTextResp(description=").append(this.description).append(", imageUrl=").append(this.imageUrl).append(", shareDirection=").append(this.shareDirection).append(", title=").append(this.title).append(", shortUrl=").append(this.shortUrl).append(", sharePlatform="), this.sharePlatform, ')');
        }

        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof ShareApi.ShareTextResp)) {
                return false;
            } else {
                ShareApi.ShareTextResp resp = (ShareApi.ShareTextResp)other;
                // Fields are compared in declaration order, and the first mismatch returns false.
                if(!Intrinsics.areEqual(this.description, resp.description)) {
                    return false;
                } else if(!Intrinsics.areEqual(this.imageUrl, resp.imageUrl)) {
                    return false;
                } else if(!Intrinsics.areEqual(this.shareDirection, resp.shareDirection)) {
                    return false;
                } else if(!Intrinsics.areEqual(this.title, resp.title)) {
                    return false;
                } else if(!Intrinsics.areEqual(this.shortUrl, resp.shortUrl)) {
                    return false;
                } else {
                    return this.sharePlatform != resp.sharePlatform?false:true;
                }
            }
        }
    }
}
