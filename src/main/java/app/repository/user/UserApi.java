/*
 * Retrofit description of the user service in suspend style. Each call takes a Continuation and
 * returns Object, so it must be made from a coroutine, and each reply arrives wrapped in
 * BaseResponse. The nested ApiException subclasses label failures by area, and the error-factory
 * callbacks create them with fallback messages. For the following and follower lists, a null index
 * is left out of the query string, while size is a primitive and is always sent.
 */
package app.repository.user;

import com.iqiyi.fry.user.information.widget.VO.LocationData;

import app.chat.net.ApiException;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.user.model.DataCenter;
import app.user.model.Follower;
import app.user.model.ImageUpload;
import app.user.model.UserInfo2;
import app.user.model.WalletUserCert;
import app.user.param.FollowParam;
import app.user.param.LoginParam;
import user.follower.FollowerData;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * Marks a failed login call. Its constructor rule, shown below, is repeated by every sibling
     * exception in this interface.
     */
    public final class LoginException extends ApiException {
        public LoginException(String msg, Throwable cause) {
            // Every exception here passes an empty code to ApiException. If one changes, change
            // them all together.
            super("", msg, cause);
            // msg must be non-null. The check runs after super(), so ApiException has already
            // received the value when a null is rejected.
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**
     * Same shape as LoginException: an empty code, a required non-null message, and a cause handed
     * straight to ApiException.
     */
    public final class IdentityException extends ApiException {
        public IdentityException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**
     * Same construction rule as the other exceptions here. A null msg is rejected only after
     * ApiException has already received it.
     */
    public final class WatermarkException extends ApiException {
        public WatermarkException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**关注列表获取异常*/
    public final class FollowListException extends ApiException {
        /**
         * Both FollowListErrorFactory and FanListErrorFactory build this type, so fan and follow
         * list failures share it.
         */
        public FollowListException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**
     * Follows the shared constructor rule, with an empty code and a non-null message checked after
     * super().
     */
    public final class DataCenterException extends ApiException {
        public DataCenterException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**地理列表获取异常*/
    public final class LocationListException extends ApiException {
        /**
         * LocationErrorFactory creates this with its own fallback message whenever the given
         * message is null.
         */
        public LocationListException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**
     * Same constructor rule as its siblings. The cause is kept only as ApiException stores it.
     */
    public final class BlockException extends ApiException {
        public BlockException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**
     * Built like the other exceptions here: an empty code, with msg null-checked after super()
     * runs.
     */
    public final class RejectMessageException extends ApiException {
        public RejectMessageException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }

    /**
     * Follows the shared rule of an empty code and a required message. A null msg throws after the
     * superclass constructor has run.
     */
    public final class FollowActionException extends ApiException {
        public FollowActionException(String msg, Throwable cause) {
            super("", msg, cause);
            Intrinsics.checkNotNullParameter(msg, "msg");
        }
    }
    //---------------------------------
    // 用户基本信息链接
    //---------------------------------

    // 登录
    @POST("/v1/user/auth/login")
    Object login(
            @Body LoginParam loginInfo,
            Continuation<BaseResponse<com.google.gson.JsonElement>> continuation
    );

    // 检测登录
    @GET("/v1/user/check")
    Object checkUser(@Query("authCookie") String authCookie, Continuation<BaseResponse<Boolean>> continuation);

    /**
     * Takes no parameters, and the reply data is a single Integer.
     */
    @GET("/v1/user/get_watermark")
    Object getWatermark(Continuation<BaseResponse<Integer>> continuation);

    /**
     * The body is a free-form map, so its field names and value types are not checked at compile
     * time. The reply data is an Integer.
     */
    @POST("/v1/user/auth/set_watermark")
    Object setWatermark(@Body Map<String, Object> watermarkInfo, Continuation<BaseResponse<Integer>> continuation);

    @Multipart
    @POST("/v1/user/auth/upload_icon")
    Object uploadIcon(@Part MultipartBody.Part icon, Continuation<BaseResponse<String>> continuation);

    /**
     * Uses the same unnamed-part rule as uploadIcon, but the reply is parsed into an ImageUpload
     * instead of a plain String.
     */
    @Multipart
    @POST("/v1/user/upload/image")
    Object uploadImage(@Part MultipartBody.Part image, Continuation<BaseResponse<ImageUpload>> continuation);

    /**
     * The reply data is typed as Object, so its content is left unparsed in any specific shape.
     */
    @POST("/v1/user/auth/update")
    Object updateUser(@Body Map<String, Object> userInfo, Continuation<BaseResponse<Object>> continuation);

    // 查询当前用户信息
    @GET("/v1/user/auth/get_current_user")
    Object getCurrentUser(Continuation<BaseResponse<UserInfo2>> continuation);

    // 查询其他用户信息
    @GET("/v1/user/get_other_user")
    Object getOtherUser(@Query("uid") String uid, Continuation<BaseResponse<UserInfo2>> continuation);

    //---------------------------------
    // 用户钱包认证
    //---------------------------------

    // 钱包查询认证状态
    @GET("/v1/incubator/wallet/auth/check_identity")
    Object checkIdentity(Continuation<BaseResponse<Boolean>> continuation);

    // 钱包身份认证
    @POST("/v1/incubator/wallet/auth/cert_identity")
    Object certIdentity(@Body WalletUserCert userCert, Continuation<BaseResponse<Boolean>> continuation);

    //---------------------------------
    // 数据中心
    //---------------------------------
    @GET("/v1/user/auth/get_data_center")
    Object getDataCenter(Continuation<BaseResponse<DataCenter>> continuation);


    //---------------------------------
    // 关注粉丝模块
    //---------------------------------

    // 他人关注列表
    @GET("/v1/user/other_following_list")
    Object getOtherFollowingList(
            @Query("index") Long index,
            @Query("size") int size,
            @Query("uid") String uid,
            Continuation<BaseResponse<PageResult<FollowerData>>> continuation
    );

    // 他人粉丝列表
    @GET("/v1/user/other_follower_list")
    Object getOtherFollowerList(
            @Query("index") Long index,
            @Query("size") int size,
            @Query("uid") String uid,
            Continuation<BaseResponse<PageResult<FollowerData>>> continuation
    );

    // 我的关注列表
    @GET("/v1/user/auth/current_following_list")
    Object getCurrentFollowingList(
            @Query("index") Integer index,
            @Query("size") int size,
            Continuation<BaseResponse<PageResult<Follower>>> continuation
    );

    // 关注
    @POST("/v1/user/auth/follow")
    Object follow(
            @Body FollowParam param, Continuation<BaseResponse<Integer>> continuation
    );

    // 取消关注
    @POST("/v1/user/auth/unfollow")
    Object unfollow(
            @Body FollowParam param, Continuation<BaseResponse<Integer>> continuation
    );

    // 拉黑
    @POST("/v1/user/auth/user_block")
    Object blockUser(@Body Map<String, Object> blockInfo, Continuation<BaseResponse<Boolean>> continuation);

    //---------------------------------
    // 服务端地理信息接口
    //---------------------------------

    // 获取地理列表
    @GET("/v1/user/get_province_city_list")
    Object getProvinceCityList(Continuation<BaseResponse<List<LocationData>>> continuation);

    // 获取当前登录用户不被接受消息
    @GET("/v1/user/get_reject_message")
    Object getRejectMessages(Continuation<BaseResponse<List<Integer>>> continuation);

    // 退出登录
    @POST("/v1/user/auth/logout")
    Object logout(Continuation<BaseResponse<Boolean>> continuation);

}
