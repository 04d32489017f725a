package app.edit.subtitle;

import app.chat.net.BaseResponse;
import app.chat.net.Timeout;
import app.edit.subtitle.model.SubtitleRecognitionVO;

import app.net.e0_2;

import j0.l0.m_2;
import j0.l0.o_2;
import j0.l0.r_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import z.s.Continuation;

/**
 * 字幕识别接口
 */
public interface SubtitleRecognitionApi {
    /**
     * The Timeout annotation caps this call at 30 seconds. duration travels apart from the
     * uploaded body, and the reply is a list of timed subtitle segments.
     */
    @j0.l0.j
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/identifying_subtitles")
    @Timeout(duration = 30, unit = TimeUnit.SECONDS)
    Object recognizeSubtitles(@r_2("duration") final long duration, @o_2 e0_2.b body, Continuation<? super BaseResponse<List<SubtitleRecognitionVO>>> continuation);
}
