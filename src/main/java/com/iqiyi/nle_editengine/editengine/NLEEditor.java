/*
 * Wraps a native edit-engine handle and exposes timeline editing to Java: adding, changing, moving
 * and removing audio and video materials, effects, overlays, transitions and timing effects, plus
 * Lua event calls and storyboard checks. Each public method takes the lock on this instance and
 * forwards the stored native_editor handle as the first argument to a matching private native
 * method, returning the native result unchanged. Callback objects never cross the boundary
 * themselves; they are registered with the shared NLEEditEngineListenerBridge, and only the int id
 * it returns is passed down. Uninitialize clears both the handle and the bridge, so it has to be
 * the last call on an instance.
 */
package com.iqiyi.nle_editengine.editengine;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum.ModifyOperation;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum.OverlayEffectType;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.TimingEffect;

/**
 * Built around an existing native handle; nothing in this class allocates or frees the native
 * editor, it only holds the address and passes it through on every call.
 */
public class NLEEditor {
    /**
     * Passed as the first argument of every native call and 0 after Uninitialize; it is public, so
     * code that writes it directly does so without the lock the wrapper methods take.
     */
    public long native_editor;
    /**
     * Maps Java callback objects to int ids; AddTimingEffect and SetLuaUserCallback register
     * through it, and once Uninitialize sets it to null those two methods throw
     * NullPointerException.
     */
    public NLEEditEngineListenerBridge listener_bridge;

    /**
     * Stores both values as given with no null or zero check, so a 0 handle is forwarded to native
     * code unchanged.
     */
    public NLEEditor(long ne, NLEEditEngineListenerBridge bri) {
        this.native_editor = ne;
        this.listener_bridge = bri;
    }

    /**
     * Returns the native int as is; no range checks happen here, so startTime greater than endTime
     * or a negative trackIndex reaches native code unchanged.
     */
    public int AddAudioEffect(String effectPath, String resPath, int timeline, int startTime, int endTime, int trackIndex, int srcStartTime) {
        int result;
        // The lock on this serializes all wrapper calls on one editor, so two threads never enter
        // native code for the same instance through these methods at once; it does not order calls
        // made on separate NLEEditor or NLEEncoder objects.
        synchronized (this) {
            result = native_AddAudioEffect(this.native_editor, effectPath, resPath, timeline, startTime, endTime, trackIndex, srcStartTime);
        }
        return result;
    }

    /**
     * This form takes start then end; the overload ending in a String takes end, offset, start
     * instead, so AddAudioMaterial(c, t, 100, 200, 0, v) sets start 100 and end 200, while
     * AddAudioMaterial(c, t, 200, 0, 100, type) sets end 200, offset 0 and start 100.
     */
    public int AddAudioMaterial(String content, int timeline, int start, int end, int layerNo, int volumeRange) {
        int result;
        synchronized (this) {
            result = native_AddAudioMaterial(this.native_editor, content, timeline, start, end, layerNo, volumeRange);
        }
        return result;
    }

    /**
     * The path comes last here, unlike the other Add methods, following the native declaration's
     * order.
     */
    public int AddCompositeEffect(int timeline, int startTime, int endTime, String path) {
        int result;
        synchronized (this) {
            result = native_AddCompositeEffect(this.native_editor, timeline, startTime, endTime, path);
        }
        return result;
    }

    @Deprecated
    public int AddFilter(String path, int timeline, int startTime, int endTime, int srcStartTime, int trackIndex) {
        int result;
        synchronized (this) {
            result = native_AddFilter(this.native_editor, path, timeline, startTime, endTime, srcStartTime, trackIndex);
        }
        return result;
    }

    /**
     * The checksum string is passed alongside the path with no check on the Java side; the
     * returned int is whatever native code produces.
     */
    public int AddImageEffect(String path, String checksum, int timeline, int startTime, int endTime, int trackIndex, int srcStartTime) {
        int result;
        synchronized (this) {
            result = native_AddImageEffect(this.native_editor, path, checksum, timeline, startTime, endTime, trackIndex, srcStartTime);
        }
        return result;
    }

    /**
     * The only Add method with no return value, so callers get no id or status back; type and nth
     * are passed as raw ints without validation.
     */
    public void AddMaterial(String content, int type, int material_position_on_timeline, int nth, int startTime, int endTime, int trackIndex) {
        synchronized (this) {
            native_AddMaterial(this.native_editor, content, type, material_position_on_timeline, nth, startTime, endTime, trackIndex);
        }
    }

    /**
     * repeat_override comes before endTime, matching the native declaration; the repeatMode enum
     * is handed over as an object reference, so a null value reaches native code as is.
     */
    public int AddOverlay(OverlayEffectType repeatMode, int trackIndex, String path, int timeline, int startTime, int repeat_override, int endTime) {
        int result;
        synchronized (this) {
            result = native_AddOverlay(this.native_editor, repeatMode, trackIndex, path, timeline, startTime, repeat_override, endTime);
        }
        return result;
    }

    /**
     * Returns nothing, so the caller learns of progress or completion only through the listener;
     * it is registered inside the same lock, so its id already exists in the bridge when native
     * code receives it.
     */
    public void AddTimingEffect(TimingEffect effect, INLEProgressListener progress) {
        synchronized (this) {
            // the native side reports progress through the id handed out by the bridge
            int pid = this.listener_bridge.AddListener(progress);
            native_AddTimingEffect(this.native_editor, effect, pid);
        }
    }

    /**
     * transitionPath sits fourth and trackIndex last, following the native order.
     */
    public int AddTransition(int timeline, int startTime, int endTime, String transitionPath, int trackIndex) {
        int result;
        synchronized (this) {
            result = native_AddTransition(this.native_editor, timeline, startTime, endTime, transitionPath, trackIndex);
        }
        return result;
    }

    /**
     * Shortest of the three AddVideoMaterial overloads, with no layer or volume values; it binds
     * to the native overload with five parameters including the handle.
     */
    public int AddVideoMaterial(String content, int timeline, int start, int end) {
        int result;
        synchronized (this) {
            result = native_AddVideoMaterial(this.native_editor, content, timeline, start, end);
        }
        return result;
    }

    /**
     * Same shape as AddAudioEffect without resPath; trackIndex again precedes srcStartTime.
     */
    public int AddVoiceChangeEffect(String effectPath, int timeline, int startTime, int endTime, int trackIndex, int srcStartTime) {
        int result;
        synchronized (this) {
            result = native_AddVoiceChangeEffect(this.native_editor, effectPath, timeline, startTime, endTime, trackIndex, srcStartTime);
        }
        return result;
    }

    /**
     * The returned String comes straight from native code; the three ints, str and reply are
     * forwarded without interpretation.
     */
    public String CallLuaUserEvent(int type, int x, int y, int z, String str, boolean reply) {
        String result;
        synchronized (this) {
            result = native_CallLuaUserEvent(this.native_editor, type, x, y, z, str, reply);
        }
        return result;
    }

    /**
     * The answer is read under the lock but can change as soon as the lock is released and another
     * call runs.
     */
    public boolean CheckStoryboardEnable() {
        boolean result;
        synchronized (this) {
            result = native_CheckStoryboardEnable(this.native_editor);
        }
        return result;
    }

    /**
     * Forwards to its own native method; it does not call ConfigClipTrackEffectDestSize, and each
     * must be set separately.
     */
    public void ConfigClipEffectDestSize(boolean output_as_origin_size) {
        synchronized (this) {
            native_ConfigClipEffectDestSize(this.native_editor, output_as_origin_size);
        }
    }

    public void ConfigClipTrackEffectDestSize(boolean output_as_origin_size) {
        synchronized (this) {
            native_ConfigClipTrackEffectDestSize(this.native_editor, output_as_origin_size);
        }
    }

    /**
     * A read-only query from Java's side; the video version uses a separate native call with the
     * same timeline and layerNo arguments.
     */
    public int GetAudioMaterialTimelinePosEnd(int timeline, int layerNo) {
        int result;
        synchronized (this) {
            result = native_GetAudioMaterialTimelinePosEnd(this.native_editor, timeline, layerNo);
        }
        return result;
    }

    public int GetVideoMaterialTimelinePosEnd(int timeline, int layerNo) {
        int result;
        synchronized (this) {
            result = native_GetVideoMaterialTimelinePosEnd(this.native_editor, timeline, layerNo);
        }
        return result;
    }

    /**
     * Begin and ImageEffectAddingEnd each lock on their own, so another thread's call can run
     * between them; a caller needing them back to back can hold synchronized (editor) around both,
     * since the lock is reentrant.
     */
    public int ImageEffectAddingBegin(int id, String text, String param, int timeline, int startTime, int endTime) {
        int result;
        synchronized (this) {
            result = native_ImageEffectAddingBegin(this.native_editor, id, text, param, timeline, startTime, endTime);
        }
        return result;
    }

    /**
     * id_adding is a plain int; nothing on the Java side ties it to a value returned by
     * ImageEffectAddingBegin.
     */
    public void ImageEffectAddingEnd(int id_adding, int timeline, int startTime, int endTime) {
        synchronized (this) {
            native_ImageEffectAddingEnd(this.native_editor, id_adding, timeline, startTime, endTime);
        }
    }

    /**
     * Takes both layerNo and volumeRange; end comes before offset and start, the reverse of the
     * start and end order in the six-int AddAudioMaterial.
     */
    @Deprecated
    public int InsertAudioMaterial(String content, int timeline, int end, int offset, int start, int layerNo, int volumeRange, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertAudioMaterial(this.native_editor, content, timeline, end, offset, start, layerNo, volumeRange, do_context);
        }
        return result;
    }

    /**
     * Deprecated form with end, offset and start but no layer; do_context is forwarded as is.
     */
    @Deprecated
    public int InsertVideoMaterial(String content, int timeline, int end, int offset, int start, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertVideoMaterial(this.native_editor, content, timeline, end, offset, start, do_context);
        }
        return result;
    }

    /**
     * angle comes before id and timeline, following the native order, and is forwarded with no
     * normalization.
     */
    public void ModifyAngle(int angle, int id, int timeline) {
        synchronized (this) {
            native_ModifyAngle(this.native_editor, angle, id, timeline);
        }
    }

    /**
     * Unlike AddAudioEffect there is no startTime; repeat takes its slot and resPath moves to the
     * end.
     */
    public void ModifyAudioEffect(int id, int timeline, int repeat, int endTime, int trackIndex, int srcStartTime, String resPath) {
        synchronized (this) {
            native_ModifyAudioEffect(this.native_editor, id, timeline, repeat, endTime, trackIndex, srcStartTime, resPath);
        }
    }

    /**
     * The seventh argument is a String here; in the other ModifyAudioMaterial it is the int
     * srcEndTime, and Java picks the native overload from that argument's static type.
     */
    public void ModifyAudioMaterial(int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, String content, int index, ModifyOperation operation) {
        synchronized (this) {
            native_ModifyAudioMaterial(this.native_editor, timeline, trackIndex, startTime, endTime, srcStartTime, content, index, operation);
        }
    }

    @Deprecated
    public void ModifyFilterProps(int timeline, int trackIndex, int startTime, int endTime, String path, int srcStartTime, int index) {
        synchronized (this) {
            native_ModifyFilterProps(this.native_editor, timeline, trackIndex, startTime, endTime, path, srcStartTime, index);
        }
    }

    /**
     * Same argument layout as ModifyAudioEffect, with resPath last.
     */
    public void ModifyImageEffect(int id, int timeline, int repeat, int endTime, int trackIndex, int srcStartTime, String resPath) {
        synchronized (this) {
            native_ModifyImageEffect(this.native_editor, id, timeline, repeat, endTime, trackIndex, srcStartTime, resPath);
        }
    }

    /**
     * repeat_override is last here, whereas AddOverlay takes it before endTime.
     */
    public void ModifyOverlay(int id, int repeat, String path, int timeline, int startTime, int endTime, int repeat_override) {
        synchronized (this) {
            native_ModifyOverlay(this.native_editor, id, repeat, path, timeline, startTime, endTime, repeat_override);
        }
    }

    /**
     * Takes srcEndTime as an int in the seventh slot; the overload below takes a String content
     * there instead.
     */
    public void ModifyVideoMaterial(int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, int srcEndTime, int index, ModifyOperation operation) {
        synchronized (this) {
            native_ModifyVideoMaterial(this.native_editor, timeline, trackIndex, startTime, endTime, srcStartTime, srcEndTime, index, operation);
        }
    }

    /**
     * new_pos comes before id; do_context is forwarded as is.
     */
    public void MoveAudioMaterial(int new_pos, int id, int repeat, int endTime, boolean do_context) {
        synchronized (this) {
            native_MoveAudioMaterial(this.native_editor, new_pos, id, repeat, endTime, do_context);
        }
    }

    /**
     * Takes id first and trackIndex last, unlike MoveAudioMaterial and MoveVideoMaterial, which
     * start with new_pos.
     */
    public void MoveImageEffect(int id, int timeline, int repeat, int endTime, int trackIndex) {
        synchronized (this) {
            native_MoveImageEffect(this.native_editor, id, timeline, repeat, endTime, trackIndex);
        }
    }

    /**
     * Same layout as MoveAudioMaterial.
     */
    public void MoveVideoMaterial(int new_pos, int id, int repeat, int endTime, boolean do_context) {
        synchronized (this) {
            native_MoveVideoMaterial(this.native_editor, new_pos, id, repeat, endTime, do_context);
        }
    }

    /**
     * The singular form names a trackIndex; RemoveAudioEffects takes only a timeline and a start
     * and end range.
     */
    public void RemoveAudioEffect(int timeline, int startTime, int endTime, int trackIndex) {
        synchronized (this) {
            native_RemoveAudioEffect(this.native_editor, timeline, startTime, endTime, trackIndex);
        }
    }

    public void RemoveAudioEffects(int timeline, int start, int end) {
        synchronized (this) {
            native_RemoveAudioEffects(this.native_editor, timeline, start, end);
        }
    }

    /**
     * One of three RemoveAudioMaterial overloads; this one sends only the timeline.
     */
    public void RemoveAudioMaterial(int timeline) {
        synchronized (this) {
            native_RemoveAudioMaterial(this.native_editor, timeline);
        }
    }

    /**
     * Takes a trackIndex; RemoveCompositeEffects takes only the timeline.
     */
    public void RemoveCompositeEffect(int timeline, int trackIndex) {
        synchronized (this) {
            native_RemoveCompositeEffect(this.native_editor, timeline, trackIndex);
        }
    }

    public void RemoveCompositeEffects(int timeline) {
        synchronized (this) {
            native_RemoveCompositeEffects(this.native_editor, timeline);
        }
    }

    /**
     * trackIndex comes before the times here, while RemoveImageEffect puts it last.
     */
    @Deprecated
    public void RemoveFilter(int timeline, int trackIndex, int startTime, int endTime) {
        synchronized (this) {
            native_RemoveFilter(this.native_editor, timeline, trackIndex, startTime, endTime);
        }
    }

    @Deprecated
    public void RemoveFilters(int timeline, int start, int end) {
        synchronized (this) {
            native_RemoveFilters(this.native_editor, timeline, start, end);
        }
    }

    /**
     * trackIndex is last, as in RemoveAudioEffect and RemoveVoiceChangeEffect.
     */
    public void RemoveImageEffect(int timeline, int startTime, int endTime, int trackIndex) {
        synchronized (this) {
            native_RemoveImageEffect(this.native_editor, timeline, startTime, endTime, trackIndex);
        }
    }

    public void RemoveImageEffects(int timeline, int start, int end) {
        synchronized (this) {
            native_RemoveImageEffects(this.native_editor, timeline, start, end);
        }
    }

    /**
     * Takes overlay and pos ints rather than the start and end range used by RemoveOverlays.
     */
    public void RemoveOverlay(int overlay, int pos, int timeline, int startTime) {
        synchronized (this) {
            native_RemoveOverlay(this.native_editor, overlay, pos, timeline, startTime);
        }
    }

    public void RemoveOverlays(int timeline, int start, int end) {
        synchronized (this) {
            native_RemoveOverlays(this.native_editor, timeline, start, end);
        }
    }

    /**
     * Sends one int only; no listener is registered, unlike AddTimingEffect.
     */
    public void RemoveTimingEffect(int duration) {
        synchronized (this) {
            native_RemoveTimingEffect(this.native_editor, duration);
        }
    }

    public void RemoveTransition(int timeline, int startTime, int endTime) {
        synchronized (this) {
            native_RemoveTransition(this.native_editor, timeline, startTime, endTime);
        }
    }

    /**
     * Has no timeline argument, unlike the other plural Remove methods.
     */
    public void RemoveTransitions(int start, int end) {
        synchronized (this) {
            native_RemoveTransitions(this.native_editor, start, end);
        }
    }

    public void RemoveVideoMaterial(int timeline) {
        synchronized (this) {
            native_RemoveVideoMaterial(this.native_editor, timeline);
        }
    }

    public void RemoveVoiceChangeEffect(int timeline, int startTime, int endTime, int trackIndex) {
        synchronized (this) {
            native_RemoveVoiceChangeEffect(this.native_editor, timeline, startTime, endTime, trackIndex);
        }
    }

    public void RemoveVoiceChangeEffects(int timeline, int start, int end) {
        synchronized (this) {
            native_RemoveVoiceChangeEffects(this.native_editor, timeline, start, end);
        }
    }

    /**
     * Takes no arguments beyond the handle.
     */
    public void ResetStoryboard() {
        synchronized (this) {
            native_ResetStoryboard(this.native_editor);
        }
    }

    /**
     * id_add and path are forwarded with the timing values and nothing is returned.
     */
    public void SetAddingImageEffectPropertyies(int id_add, String path, int timeline, int startTime, int endTime) {
        synchronized (this) {
            native_SetAddingImageEffectPropertyies(this.native_editor, id_add, path, timeline, startTime, endTime);
        }
    }

    /**
     * Each call registers the wrapper again and passes the new id; Uninitialize later calls the
     * same native method with 0.
     */
    public void SetLuaUserCallback(INLELuaUserCallback wrapper) {
        synchronized (this) {
            native_SetLuaUserCallback(this.native_editor, this.listener_bridge.AddListener(wrapper));
        }
    }

    /**
     * startTime and endTime are forwarded with no order check.
     */
    public void SetOutputClipTimeSpan(int startTime, int endTime) {
        synchronized (this) {
            native_SetOutputClipTimeSpan(this.native_editor, startTime, endTime);
        }
    }

    /**
     * strenth is passed into the native parameter named volume; the overload with three ints adds
     * srcStartTime between them.
     */
    public void SetVolume(int timeline, int strenth) {
        synchronized (this) {
            native_SetVolume(this.native_editor, timeline, strenth);
        }
    }

    /**
     * Takes a timeline and a start and end range; nothing is returned.
     */
    public void UndoLastImageEffect(int timeline, int startTime, int endTime) {
        synchronized (this) {
            native_UndoLastImageEffect(this.native_editor, timeline, startTime, endTime);
        }
    }

    /**
     * Afterwards plain forwarding methods pass 0 to native code, and AddTimingEffect or
     * SetLuaUserCallback throw NullPointerException; listener ids already handed out are not
     * removed from the bridge here.
     */
    public void Uninitialize() {
        synchronized (this) {
            // detach the Lua callback before dropping the native handle
            native_SetLuaUserCallback(this.native_editor, 0);
            // Cleared only after the detach call above, since that call still needs the live
            // handle.
            this.native_editor = 0;
            this.listener_bridge = null;
        }
    }

    /**
     * Reads the field without taking the lock; returns 0 once Uninitialize has run.
     */
    public long getNativeEditor() {
        return this.native_editor;
    }

    /**
     * int srcEndTime form of ModifyAudioMaterial, matching the int form of ModifyVideoMaterial.
     */
    public void ModifyAudioMaterial(int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, int srcEndTime, int index, ModifyOperation operation) {
        synchronized (this) {
            native_ModifyAudioMaterial(this.native_editor, timeline, trackIndex, startTime, endTime, srcStartTime, srcEndTime, index, operation);
        }
    }

    /**
     * String content form of ModifyVideoMaterial; the int srcEndTime form is the other overload.
     */
    public void ModifyVideoMaterial(int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, String content, int index, ModifyOperation operation) {
        synchronized (this) {
            native_ModifyVideoMaterial(this.native_editor, timeline, trackIndex, startTime, endTime, srcStartTime, content, index, operation);
        }
    }

    /**
     * Deprecated middle form of the three RemoveAudioMaterial overloads, adding trackIndex but no
     * operation.
     */
    @Deprecated
    public void RemoveAudioMaterial(int timeline, int trackIndex) {
        synchronized (this) {
            native_RemoveAudioMaterial(this.native_editor, timeline, trackIndex);
        }
    }

    /**
     * Deprecated middle form of the three RemoveVideoMaterial overloads.
     */
    @Deprecated
    public void RemoveVideoMaterial(int timeline, int trackIndex) {
        synchronized (this) {
            native_RemoveVideoMaterial(this.native_editor, timeline, trackIndex);
        }
    }

    /**
     * srcStartTime sits between timeline and volume.
     */
    public void SetVolume(int timeline, int srcStartTime, int volume) {
        synchronized (this) {
            native_SetVolume(this.native_editor, timeline, srcStartTime, volume);
        }
    }

    /**
     * materialType is a String forwarded as is; as in the worked example above, end precedes
     * offset and start.
     */
    public int AddAudioMaterial(String content, int timeline, int end, int offset, int start, String materialType) {
        int result;
        synchronized (this) {
            result = native_AddAudioMaterial(this.native_editor, content, timeline, end, offset, start, materialType);
        }
        return result;
    }

    /**
     * Same layout as the six-argument AddAudioMaterial: start before end, then layerNo and
     * volumeRange.
     */
    public int AddVideoMaterial(String content, int timeline, int start, int end, int layerNo, int volumeRange) {
        int result;
        synchronized (this) {
            result = native_AddVideoMaterial(this.native_editor, content, timeline, start, end, layerNo, volumeRange);
        }
        return result;
    }

    /**
     * Like the deprecated form above but without volumeRange.
     */
    public int InsertAudioMaterial(String content, int timeline, int end, int offset, int start, int layerNo, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertAudioMaterial(this.native_editor, content, timeline, end, offset, start, layerNo, do_context);
        }
        return result;
    }

    /**
     * Omits start, so only end and offset are sent.
     */
    public int InsertVideoMaterial(String content, int timeline, int end, int offset, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertVideoMaterial(this.native_editor, content, timeline, end, offset, do_context);
        }
        return result;
    }

    /**
     * Adds a ModifyOperation to the two-argument form; a null operation reaches native code as is.
     */
    public void RemoveAudioMaterial(int timeline, int trackIndex, ModifyOperation operation) {
        synchronized (this) {
            native_RemoveAudioMaterial(this.native_editor, timeline, trackIndex, operation);
        }
    }

    public void RemoveVideoMaterial(int timeline, int trackIndex, ModifyOperation operation) {
        synchronized (this) {
            native_RemoveVideoMaterial(this.native_editor, timeline, trackIndex, operation);
        }
    }

    /**
     * Same layout as the AddAudioMaterial overload ending in materialType.
     */
    public int AddVideoMaterial(String content, int timeline, int end, int offset, int start, String materialType) {
        int result;
        synchronized (this) {
            result = native_AddVideoMaterial(this.native_editor, content, timeline, end, offset, start, materialType);
        }
        return result;
    }

    /**
     * materialType takes the place that start holds in the other InsertAudioMaterial forms.
     */
    public int InsertAudioMaterial(String content, int timeline, int end, int offset, String materialType, int layerNo, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertAudioMaterial(this.native_editor, content, timeline, end, offset, materialType, layerNo, do_context);
        }
        return result;
    }

    /**
     * Deprecated form with both layerNo and volumeRange, mirroring the deprecated
     * InsertAudioMaterial.
     */
    @Deprecated
    public int InsertVideoMaterial(String content, int timeline, int end, int offset, int start, int layerNo, int volumeRange, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertVideoMaterial(this.native_editor, content, timeline, end, offset, start, layerNo, volumeRange, do_context);
        }
        return result;
    }

    /**
     * Same as the form above without volumeRange.
     */
    public int InsertVideoMaterial(String content, int timeline, int end, int offset, int start, int layerNo, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertVideoMaterial(this.native_editor, content, timeline, end, offset, start, layerNo, do_context);
        }
        return result;
    }

    /**
     * materialType replaces start, mirroring the matching InsertAudioMaterial.
     */
    public int InsertVideoMaterial(String content, int timeline, int end, int offset, String materialType, int layerNo, boolean do_context) {
        int result;
        synchronized (this) {
            result = native_InsertVideoMaterial(this.native_editor, content, timeline, end, offset, materialType, layerNo, do_context);
        }
        return result;
    }

    /**
     * Each declaration is bound by JNI name and parameter types; renaming one or changing a type
     * makes its first call throw UnsatisfiedLinkError unless the native library registers a match.
     */
    private native int native_AddAudioEffect(long editor, String effectPath, String resPath, int timeline, int startTime, int endTime, int trackIndex, int srcStartTime);

    private native int native_AddAudioMaterial(long editor, String content, int timeline, int start, int end, int layerNo, int volumeRange);

    private native int native_AddAudioMaterial(long editor, String content, int timeline, int end, int offset, int start, String materialType);

    private native int native_AddCompositeEffect(long editor, int timeline, int startTime, int endTime, String path);

    private native int native_AddFilter(long editor, String path, int timeline, int startTime, int endTime, int srcStartTime, int trackIndex);

    private native int native_AddImageEffect(long editor, String path, String checksum, int timeline, int startTime, int endTime, int trackIndex, int srcStartTime);

    private native void native_AddMaterial(long editor, String content, int type, int material_position_on_timeline, int nth, int startTime, int endTime, int trackIndex);

    /**
     * Receives the enum that AddOverlay names repeatMode.
     */
    private native int native_AddOverlay(long editor, OverlayEffectType overlayEffectType, int trackIndex, String path, int timeline, int startTime, int repeat_override, int endTime);

    /**
     * listenerId is the int from the bridge, not the listener object.
     */
    private native void native_AddTimingEffect(long editor, TimingEffect timingEffect, int listenerId);

    private native int native_AddTransition(long editor, int timeline, int startTime, int endTime, String transitionPath, int trackIndex);

    private native int native_AddVideoMaterial(long editor, String content, int timeline, int start, int end);

    private native int native_AddVideoMaterial(long editor, String content, int timeline, int start, int end, int layerNo, int volumeRange);

    private native int native_AddVideoMaterial(long editor, String content, int timeline, int end, int offset, int start, String materialType);

    private native int native_AddVoiceChangeEffect(long editor, String effectPath, int timeline, int startTime, int endTime, int trackIndex, int srcStartTime);

    private native String native_CallLuaUserEvent(long editor, int type, int x, int y, int z, String str, boolean reply);

    private native boolean native_CheckStoryboardEnable(long editor);

    private native void native_ConfigClipEffectDestSize(long editor, boolean output_as_origin_size);

    private native void native_ConfigClipTrackEffectDestSize(long editor, boolean output_as_origin_size);

    private native int native_GetAudioMaterialTimelinePosEnd(long editor, int timeline, int layerNo);

    private native int native_GetVideoMaterialTimelinePosEnd(long editor, int timeline, int layerNo);

    private native int native_ImageEffectAddingBegin(long editor, int id, String text, String param, int timeline, int startTime, int endTime);

    private native void native_ImageEffectAddingEnd(long editor, int id_adding, int timeline, int startTime, int endTime);

    private native int native_InsertAudioMaterial(long editor, String content, int timeline, int end, int offset, int start, int layerNo, int volumeRange, boolean do_context);

    private native int native_InsertAudioMaterial(long editor, String content, int timeline, int end, int offset, int start, int layerNo, boolean do_context);

    private native int native_InsertAudioMaterial(long editor, String content, int timeline, int end, int offset, String materialType, int layerNo, boolean do_context);

    private native int native_InsertVideoMaterial(long editor, String content, int timeline, int end, int offset, int start, int layerNo, int volumeRange, boolean do_context);

    private native int native_InsertVideoMaterial(long editor, String content, int timeline, int end, int offset, int start, int layerNo, boolean do_context);

    private native int native_InsertVideoMaterial(long editor, String content, int timeline, int end, int offset, int start, boolean do_context);

    private native int native_InsertVideoMaterial(long editor, String content, int timeline, int end, int offset, String materialType, int layerNo, boolean do_context);

    private native int native_InsertVideoMaterial(long editor, String content, int timeline, int end, int offset, boolean do_context);

    private native void native_ModifyAngle(long editor, int angle, int id, int timeline);

    private native void native_ModifyAudioEffect(long editor, int id, int timeline, int repeat, int endTime, int trackIndex, int srcStartTime, String resPath);

    private native void native_ModifyAudioMaterial(long editor, int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, int srcEndTime, int index, ModifyOperation modifyOperation);

    private native void native_ModifyAudioMaterial(long editor, int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, String content, int index, ModifyOperation modifyOperation);

    private native void native_ModifyFilterProps(long editor, int timeline, int trackIndex, int startTime, int endTime, String path, int srcStartTime, int index);

    private native void native_ModifyImageEffect(long editor, int id, int timeline, int repeat, int endTime, int trackIndex, int srcStartTime, String resPath);

    private native void native_ModifyOverlay(long editor, int id, int repeat, String path, int timeline, int startTime, int endTime, int repeat_override);

    private native void native_ModifyVideoMaterial(long editor, int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, int srcEndTime, int index, ModifyOperation modifyOperation);

    private native void native_ModifyVideoMaterial(long editor, int timeline, int trackIndex, int startTime, int endTime, int srcStartTime, String content, int index, ModifyOperation modifyOperation);

    private native void native_MoveAudioMaterial(long editor, int new_pos, int id, int repeat, int endTime, boolean do_context);

    private native void native_MoveImageEffect(long editor, int id, int timeline, int repeat, int endTime, int trackIndex);

    private native void native_MoveVideoMaterial(long editor, int new_pos, int id, int repeat, int endTime, boolean do_context);

    private native void native_RemoveAudioEffect(long editor, int timeline, int startTime, int endTime, int trackIndex);

    private native void native_RemoveAudioEffects(long editor, int timeline, int start, int end);

    private native void native_RemoveAudioMaterial(long editor, int timeline);

    private native void native_RemoveAudioMaterial(long editor, int timeline, int trackIndex);

    private native void native_RemoveAudioMaterial(long editor, int timeline, int trackIndex, ModifyOperation modifyOperation);

    private native void native_RemoveCompositeEffect(long editor, int timeline, int trackIndex);

    private native void native_RemoveCompositeEffects(long editor, int timeline);

    private native void native_RemoveFilter(long editor, int timeline, int trackIndex, int startTime, int endTime);

    private native void native_RemoveFilters(long editor, int timeline, int start, int end);

    private native void native_RemoveImageEffect(long editor, int timeline, int startTime, int endTime, int trackIndex);

    private native void native_RemoveImageEffects(long editor, int timeline, int start, int end);

    private native void native_RemoveOverlay(long editor, int overlay, int pos, int timeline, int startTime);

    private native void native_RemoveOverlays(long editor, int timeline, int start, int end);

    private native void native_RemoveTimingEffect(long editor, int duration);

    private native void native_RemoveTransition(long editor, int timeline, int startTime, int endTime);

    private native void native_RemoveTransitions(long editor, int start, int end);

    private native void native_RemoveVideoMaterial(long editor, int timeline);

    private native void native_RemoveVideoMaterial(long editor, int timeline, int trackIndex);

    private native void native_RemoveVideoMaterial(long editor, int timeline, int trackIndex, ModifyOperation modifyOperation);

    private native void native_RemoveVoiceChangeEffect(long editor, int timeline, int startTime, int endTime, int trackIndex);

    private native void native_RemoveVoiceChangeEffects(long editor, int timeline, int start, int end);

    private native void native_ResetStoryboard(long editor);

    private native void native_SetAddingImageEffectPropertyies(long editor, int id_add, String path, int timeline, int startTime, int endTime);

    /**
     * Gets a bridge id from SetLuaUserCallback and 0 from Uninitialize.
     */
    private native void native_SetLuaUserCallback(long editor, int callbackId);

    private native void native_SetOutputClipTimeSpan(long editor, int startTime, int endTime);

    /**
     * The two SetVolume declarations differ only by the extra srcStartTime int.
     */
    private native void native_SetVolume(long editor, int timeline, int volume);

    private native void native_SetVolume(long editor, int timeline, int srcStartTime, int volume);

    private native void native_UndoLastImageEffect(long editor, int timeline, int startTime, int endTime);
}
