/*
 * Declares the Retrofit endpoints for a user application flow: uploading an icon as a form part,
 * submitting or fetching application data, and fetching three lists of strings. Each method
 * returns a Call whose payload is wrapped in BaseResponse.
 */
package app.api;

import okhttp3.MultipartBody;

import app.api.model.ApplyFlutterData;

import app.chat.net.BaseResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;

public interface ApiService {
    @Multipart
    @POST("/v1/user/auth/upload_icon")
    Call<BaseResponse<String>> uploadIcon(@Part MultipartBody.Part part);

    @POST("/v1/user/auth/apply")
    Call<BaseResponse<ApplyFlutterData>> apply(@retrofit2.http.Body ApplyFlutterData applyFlutterData);

    @retrofit2.http.GET("/v1/user/get_content_type")
    Call<BaseResponse<ArrayList<String>>> getContentType();

    @retrofit2.http.GET("/v1/user/auth/apply_info")
    Call<BaseResponse<ApplyFlutterData>> getApplyInfo();

    @retrofit2.http.GET("/v1/user/get_creation_direction")
    Call<BaseResponse<ArrayList<String>>> getCreationDirection();

    @retrofit2.http.GET("/v1/user/get_source")
    Call<BaseResponse<ArrayList<String>>> getSource();
}
