package r.l.h.p0.audio;

import j0.l0.e;
import j0.l0.r_2;

import java.util.List;

import app.chat.net.BaseResponse;
import app.edit.music.ExternalMusicItem;

import z.s.d;

/**
 * Takes a long audio id and yields its time points as a list of Integer.
 */
public interface AudioApi {

    @e("/v1/audio/get_audio_time_points")
    Object getAudioTimePoints(@r_2("muses_audio_id") long musesAudioId, d<? super BaseResponse<List<Integer>>> continuation);

    /**
     * The share string is sent as given and comes back as an ExternalMusicItem.
     */
    @e("/v1/audio/outer/parse")
    Object parseAudio(@r_2("share") String share, d<? super BaseResponse<ExternalMusicItem>> continuation);
}
