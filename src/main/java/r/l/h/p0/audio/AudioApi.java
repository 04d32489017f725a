/*
 * Declares two Retrofit suspend calls that take a Kotlin Continuation last: one sends a
 * muses_audio_id and gets its integer time points, the other sends a share string and gets an
 * ExternalMusicItem.
 */
package r.l.h.p0.audio;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

import app.chat.net.BaseResponse;
import app.edit.music.ExternalMusicItem;

import kotlin.coroutines.Continuation;

public interface AudioApi {

    @GET("/v1/audio/get_audio_time_points")
    Object getAudioTimePoints(@Query("muses_audio_id") long musesAudioId, Continuation<? super BaseResponse<List<Integer>>> continuation);

    @GET("/v1/audio/outer/parse")
    Object parseAudio(@Query("share") String share, Continuation<? super BaseResponse<ExternalMusicItem>> continuation);
}
