/*
 * Retrofit interface that posts one multipart part with a duration query parameter and suspends
 * until the server returns a response wrapping a list of recognized subtitle segments.
 */
package app.edit.subtitle;

import app.chat.net.BaseResponse;
import app.chat.net.Timeout;
import app.edit.subtitle.model.SubtitleRecognitionVO;

import okhttp3.MultipartBody;

import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

/**
 * 字幕识别接口
 */
public interface SubtitleRecognitionApi {
    @retrofit2.http.Multipart
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/identifying_subtitles")
    @Timeout(duration = 30, unit = TimeUnit.SECONDS)
    Object recognizeSubtitles(@Query("duration") final long duration, @Part MultipartBody.Part body, Continuation<? super BaseResponse<List<SubtitleRecognitionVO>>> continuation);
}
