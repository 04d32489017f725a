/*
 * Handles virtual-idol traffic in both directions. handleVidolEvent reads incoming JSON events
 * whose name starts with "vidol". It maps the four known names to a VidolEvent plus clip data and
 * reports them to a MusesCameraCallback. The rmVidol methods build JSON parameters and pass them,
 * with a command name, to the onSend function given at construction. Only rmVidolGetClipNames
 * reads onSend's returned string. All outgoing methods catch exceptions silently: failures just do
 * nothing, or yield an empty list.
 */
package com.iqiyi.muses.camera.core.vidol;

import com.iqiyi.muses.camera.core.MusesCamera;
import com.iqiyi.muses.camera.data.entity.ARVidolEvent;
import com.iqiyi.muses.camera.data.entity.IVidolData;
import com.iqiyi.muses.camera.data.entity.VidolEvent;
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class VirtualIdolController {
    /**
     * Takes a command name and a JSON parameter string, and returns a reply string that may be
     * null.
     */
    public final Function2<String, String, String> onSend;

    @SuppressWarnings("unchecked")
    public VirtualIdolController(Function2<? super String, ? super String, String> onSend) {
        Intrinsics.checkNotNullParameter(onSend, "onSend");
        // The unchecked cast narrows the wildcard parameter types to String so the field can be
        // invoked directly.
        this.onSend = (Function2<String, String, String>) onSend;
    }

    /**
     * Names without the "vidol" prefix are ignored, and unrecognised "vidol" names produce no
     * callback. The data defaults to ("", 0) when nothing more specific applies. A null callback
     * means nothing is reported.
     */
    public final void handleVidolEvent(JSONObject jsonObject, MusesCamera.MusesCameraCallback callback) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        String eventName = jsonObject.optString("event");
        Intrinsics.checkNotNullExpressionValue(eventName, "it");
        // The prefix check is case-sensitive. A missing "event" key yields "", which fails the
        // check.
        if (!StringsKt.startsWith(eventName, "vidol", false)) {
            eventName = null;
        }
        if (eventName != null) {
            VidolEvent vidolEvent = null;
            // LOAD_SUCCEED always reports this default data.
            IVidolData.VidolData data = new IVidolData.VidolData("", 0);
            if (Intrinsics.areEqual(eventName, ARVidolEvent.VIDOL_LOAD_SUCCEED.getEventValue())) {
                vidolEvent = VidolEvent.LOAD_SUCCEED;
            } else {
                String clipName;
                int animatedCount;
                if (Intrinsics.areEqual(eventName, ARVidolEvent.VIDOL_ANIMATION_ON_START.getEventValue())) {
                    clipName = jsonObject.optString("clip_name");
                    Intrinsics.checkNotNullExpressionValue(clipName, "it");
                    // An empty or missing clip_name keeps the default data, but the event is still
                    // reported.
                    if (!(clipName.length() > 0)) {
                        clipName = null;
                    }
                    if (clipName != null) {
                        data = new IVidolData.VidolData(clipName, 0);
                    }
                    vidolEvent = VidolEvent.ANIMATION_START;
                } else if (Intrinsics.areEqual(eventName, ARVidolEvent.VIDOL_ANIMATION_ON_ENDED.getEventValue())) {
                    clipName = jsonObject.optString("clip_name");
                    Intrinsics.checkNotNullExpressionValue(clipName, "it");
                    if (!(clipName.length() > 0)) {
                        clipName = null;
                    }
                    if (clipName != null) {
                        data = new IVidolData.VidolData(clipName, 0);
                    }
                    vidolEvent = VidolEvent.ANIMATION_END;
                } else if (Intrinsics.areEqual(eventName, ARVidolEvent.VIDOL_ANIMATION_ON_REPEATED.getEventValue())) {
                    clipName = jsonObject.optString("clip_name");
                    Intrinsics.checkNotNullExpressionValue(clipName, "it");
                    if (!(clipName.length() > 0)) {
                        clipName = null;
                    }
                    if (clipName != null) {
                        // Only the repeat event carries a count, defaulting to 0. Example:
                        // clip_name "wave" with count 3 reports ANIMATION_REPEAT with ("wave", 3).
                        animatedCount = jsonObject.optInt("count", 0);
                        data = new IVidolData.VidolData(clipName, animatedCount);
                    }
                    vidolEvent = VidolEvent.ANIMATION_REPEAT;
                }
            }
            // vidolEvent is still null here for a "vidol" name that matched none of the four
            // cases.
            if (vidolEvent != null && callback != null) {
                callback.onVidol(vidolEvent, data);
            }
        }
    }

    /**
     * Sends "{}" and expects a reply such as {"result":1,"clip_names":["idle","wave"]}, which
     * gives ["idle","wave"]. A result other than 1, a missing array, or any parse error returns a
     * new empty list.
     */
    public final List<String> rmVidolGetClipNames() {
        try {
            String str = this.onSend.invoke("rm_vidol_get_clip_names", "{}");
            MusesCameraLoggerKt.debug(VirtualIdolControllerKt.TAG, "rmVidolGetClipNames(" + str + ")");
            // A null reply becomes "". Parsing "" throws, and the catch below turns that into the
            // empty list.
            JSONObject jsonObject = new JSONObject(str != null ? str : "");
            if (jsonObject.optInt("result") == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("clip_names");
                if (jsonArray != null) {
                    List list = (List) new ArrayList();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // optString converts non-string elements to text, so the element 5 becomes
                        // "5".
                        String clipName = jsonArray.optString(i);
                        if (clipName != null) {
                            list.add(clipName);
                        }
                    }
                    return list;
                }
            }
        } catch (Exception ignored) {
        }
        return new ArrayList();
    }

    /**
     * Sends {"play_clip":clipName,"play_count":count} under "rm_vidol_play_clip" and ignores the
     * reply.
     */
    public final void rmVidolPlayClip(String clipName, int count) {
        Intrinsics.checkNotNullParameter(clipName, "clipName");
        MusesCameraLoggerKt.debug(VirtualIdolControllerKt.TAG, "rmVidolPlayClip(" + clipName + ")(" + count + ")");
        try {
            JSONObject json = new JSONObject();
            json.put("play_clip", clipName);
            json.put("play_count", count);
            Function2<? super String, ? super String, String> function2 = this.onSend;
            String json2 = json.toString();
            Intrinsics.checkNotNullExpressionValue(json2, "json.toString()");
            function2.invoke("rm_vidol_play_clip", json2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the mapped point as a two-element "position_xy" array. Example: x=0.25, y=0.25 gives
     * newX=(0.25-0.5)*2=-0.5 and newY=(0.5-0.25)*2=0.5.
     */
    public final void rmVidolPosition(float x, float y) {
        MusesCameraLoggerKt.debug(VirtualIdolControllerKt.TAG, "rmVidolPosition(" + x + ")(" + y + ")");
        // Maps normalized coordinates (0..1) to -1..1, with y pointing up.
        float newX = (x - 0.5F) * 2.0F;
        float newY = (0.5F - y) * 2.0F;
        try {
            JSONArray jsonArea = new JSONArray();
            jsonArea.put(Float.valueOf(newX));
            jsonArea.put(Float.valueOf(newY));
            JSONObject json = new JSONObject();
            json.put("position_xy", jsonArea);
            Function2<? super String, ? super String, String> function2 = this.onSend;
            String json2 = json.toString();
            Intrinsics.checkNotNullExpressionValue(json2, "json.toString()");
            function2.invoke("rm_vidol_position_xy", json2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends {"rotate_y":angle} under "rm_vidol_rotate_y"; the angle is passed through unchanged.
     */
    public final void rmVidolRotateY(float angle) {
        MusesCameraLoggerKt.debug(VirtualIdolControllerKt.TAG, "rmVidolRotateY(" + angle + ")");
        try {
            JSONObject json = new JSONObject();
            json.put("rotate_y", Float.valueOf(angle));
            Function2<? super String, ? super String, String> function2 = this.onSend;
            String json2 = json.toString();
            Intrinsics.checkNotNullExpressionValue(json2, "json.toString()");
            function2.invoke("rm_vidol_rotate_y", json2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends {"scale_all":range} under "rm_vidol_scale_all"; the value is passed through unchanged.
     */
    public final void rmVidolScale(float range) {
        MusesCameraLoggerKt.debug(VirtualIdolControllerKt.TAG, "rmVidolScale(" + range + ")");
        try {
            JSONObject json = new JSONObject();
            json.put("scale_all", Float.valueOf(range));
            Function2<? super String, ? super String, String> function2 = this.onSend;
            String json2 = json.toString();
            Intrinsics.checkNotNullExpressionValue(json2, "json.toString()");
            function2.invoke("rm_vidol_scale_all", json2);
        } catch (Exception ignored) {
        }
    }
}
