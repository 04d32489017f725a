/*
 * Retrofit interface for the feedback and report endpoints: one GET for the list of report reasons
 * and four POSTs for illegal-content reports, user reports, material feedback and user feedback.
 * Each method takes a trailing Continuation, so from Kotlin it is a suspend call that yields the
 * parsed BaseResponse.
 */
package app.feedback;

import app.chat.net.ApiException2;
import app.chat.net.BaseResponse;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface ReportService {
   @GET("/v1/user/get_report_reason")
   Object getReportReasons(Continuation<BaseResponse<List<ReportListData>>> var1);

   @POST("/v1/feed/auth/report_illegal")
   Object reportIllegal(@Body Map<String, Object> var1, Continuation<BaseResponse<Boolean>> var2);

   @POST("/v1/user/auth/user_report")
   Object reportUser(@Body Map<String, Object> var1, Continuation<BaseResponse<Boolean>> var2);

   @POST("/v1/material/feedback")
   Object submitMaterialFeedback(@Body MaterialFeedbackParam var1, Continuation<BaseResponse<Boolean>> var2);

   @POST("/v1/user/auth/user_feedback")
   Object submitUserFeedback(@Body FeedBackParam var1, Continuation<BaseResponse<Boolean>> var2);

   public static final class ReportException extends ApiException2 {
      public ReportException(String var1, Throwable var2) {
         // A null code is passed to ApiException2 together with the message and cause.
         super((String)null, var1, var2, 1);
      }
   }
}
