/*
 * Bridges a publish callback to a suspended coroutine waiting for a JSON response. Success resumes
 * it with the response object, and failure resumes it with a PublishException2 that carries the
 * response and the error message.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;
import com.iqiyi.muses.statistics.data.MusesResPingbackData;
import com.iqiyi.muses.statistics.data.ResType;

import java.util.EnumMap;
import java.util.List;

import org.json.JSONObject;


import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class JsonPublishCallback implements MusesPublishManager.PublishCallback {
    public final Continuation<JSONObject> continuation;

    public JsonPublishCallback(Continuation<? super JSONObject> continuation) {
        this.continuation = (Continuation<JSONObject>) continuation;
    }

    @Override
    public EnumMap<ResType, List<MusesResPingbackData>> onGetPingbackData(long draftId) {
        // No pingback data is supplied, whatever the draft id.
        return null;
    }

    @Override
    public void onFailed(JSONObject response, String errorMessage) {
        // createFailure wraps the exception, so the awaiting coroutine throws it when it resumes.
        this.continuation.resumeWith(ResultKt.createFailure(new PublishException2(response, errorMessage)));
    }

    @Override
    public void onSucceed(JSONObject response) {
        this.continuation.resumeWith(response);
    }
}
