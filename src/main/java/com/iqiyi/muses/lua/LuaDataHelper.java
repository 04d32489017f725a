/*
 * Turns a JSON event result into a subtitle rectangle and hands it to an editor callback on the UI
 * thread. parseEventData reads content_type and event_data, and it reads the rect object only when
 * the lowest bit of content_type is set. It then scales the rect against videoSize and posts the
 * result; every other case returns quietly. The callback is held weakly, so the posted task looks
 * it up at run time and does nothing once it has been collected.
 */
package com.iqiyi.muses.lua;

import com.iqiyi.muses.core.callback.IMusesEditorEventDataCallback;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.utils.CommonUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class LuaDataHelper {
    public final WeakReference<IMusesEditorEventDataCallback> editorEventDataCallbackRef;
    public final CommonEditDataController commonEditDataController;

    public LuaDataHelper(WeakReference<IMusesEditorEventDataCallback> editorEventDataCallbackRef,
                         CommonEditDataController commonEditDataController) {
        Intrinsics.checkNotNullParameter(editorEventDataCallbackRef, "editorEventDataCallbackRef");
        Intrinsics.checkNotNullParameter(commonEditDataController, "commonEditDataController");
        this.editorEventDataCallbackRef = editorEventDataCallbackRef;
        this.commonEditDataController = commonEditDataController;
    }


    /**
     * @param effectRecord 特效记录，为空时回调 -1
     * @param videoSize    标准宽高，用于将矩形换算为相对值
     * @param eventData 执行结果，json 格式，包含 content_type 与 event_data
     */
    public void parseEventData(int what, String eventData, final Pair<Integer, Integer> effectRecord, final MuseMediaInfo.VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(eventData, "eventData");
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            int contentType = jsonObject.optInt("content_type", 0);
            if (contentType == 0) {
                return;
            }
            JSONObject eventDataJson = jsonObject.optJSONObject("event_data");
            if (eventDataJson == null) {
                return;
            }
            final float rotation;
            // Only bit 0x1 is tested: content_type 3 takes this branch, while content_type 2 is
            // non-zero yet posts nothing.
            if ((contentType & 0x00_00_00_01) != 0) {
                JSONObject rectJason = eventDataJson.optJSONObject("rect");
                if (rectJason == null) {
                    return;
                }
                final EditorStruct.OverlayRect rect = new EditorStruct.OverlayRect();
                // Sizes and position become fractions of videoSize: a width of 540 against a
                // videoSize width of 1080 gives 0.5, and a y of 960 against a height of 1920 gives
                // 0.5; a missing key yields NaN from optDouble, and rotation is passed on
                // unscaled.
                rect.width = (float) rectJason.optDouble("width") / videoSize.width;
                rect.height = (float) rectJason.optDouble("height") / videoSize.height;
                rect.x = (float) rectJason.optDouble("x") / videoSize.width;
                rect.y = (float) rectJason.optDouble("y") / videoSize.height;
                rotation = (float) rectJason.optDouble("rotation");
                // The rect and rotation are final so the posted task can read them later on the UI
                // thread.
                CommonUtils.postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        IMusesEditorEventDataCallback callback = editorEventDataCallbackRef.get();
                        if (callback != null) {
                            // A null effectRecord, or a null member of it, is reported as -1 in
                            // that position.
                            callback.onSubtitleRect(effectRecord != null && effectRecord.getFirst() != null ? effectRecord.getFirst() : -1,
                                    effectRecord != null && effectRecord.getSecond() != null ? effectRecord.getSecond() : -1,
                                    rect, rotation);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and swallowed, so the callback is simply not called.
            e.printStackTrace();
        }
    }


}
