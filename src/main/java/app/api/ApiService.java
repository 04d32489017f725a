package app.api;

import app.net.MultipartBody;

import app.api.model.ApplyFlutterData;

import app.chat.net.BaseResponse;

import java.util.ArrayList;

import j0.Call;
import j0.l0.Multipart;
import j0.l0.Part;
import j0.l0.m_2;

/**
 * Each method returns a Call to run later; payloads arrive wrapped in BaseResponse of the shown
 * type.
 */
public interface ApiService {
    /**
     * The icon upload is multipart and carries exactly one part.
     */
    @Multipart
    @m_2("/v1/user/auth/upload_icon")
    Call<BaseResponse<String>> uploadIcon(@Part MultipartBody.Part part);

    @m_2("/v1/user/auth/apply")
    Call<BaseResponse<ApplyFlutterData>> apply(@j0.l0.a ApplyFlutterData applyFlutterData);

    @j0.l0.e("/v1/user/get_content_type")
    Call<BaseResponse<ArrayList<String>>> getContentType();

    @j0.l0.e("/v1/user/auth/apply_info")
    Call<BaseResponse<ApplyFlutterData>> getApplyInfo();

    @j0.l0.e("/v1/user/get_creation_direction")
    Call<BaseResponse<ArrayList<String>>> getCreationDirection();

    @j0.l0.e("/v1/user/get_source")
    Call<BaseResponse<ArrayList<String>>> getSource();
}
