/*
 * Stand-in for the native video editing engine's editor (not rebuilt here): a Robolectric shadow
 * of NLEEditor's native methods, named in src/test/resources/robolectric.properties, which the
 * start and the tests share. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the video and image clips put on each engine's timeline (file, by the id it hands back), and its
 * sound materials, which its encoder exports (ShadowNLEEncoder), until the storyboard is reset; it renders nothing, and its
 * other calls answer nothing.
 */
@Implements(NLEEditor.class)
public class ShadowNLEEditor {
    private static final Map<Long, Map<Integer, String>> timelines = new ConcurrentHashMap<>();

    private static final Map<Long, List<String>> sounds = new ConcurrentHashMap<>();

    /** The files of the engine's video and image clips, in the order they were added; with none, of its sound materials. */
    static List<String> clipsOf(long engine) {
        Map<Integer, String> clips = timelines.get(engine);
        if (clips == null || clips.isEmpty()) return new ArrayList<>(sounds.getOrDefault(engine, new ArrayList<>()));
        return new ArrayList<>(clips.values());
    }

    /** A sound material (music, a clip's sound) is kept too, so that a timeline of sound alone exports. */
    @Implementation
    protected int native_AddAudioMaterial(long editor, String content, int timeline, int start, int end, int layerNo, int volumeRange) {
        sounds.computeIfAbsent(editor, e -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(content);
        return 0;
    }

    @Implementation
    protected int native_AddVideoMaterial(long editor, String content, int timeline, int start, int end, int layerNo, int volumeRange) {
        Map<Integer, String> clips = timelines.computeIfAbsent(editor, e -> new LinkedHashMap<>());
        synchronized (clips) {
            int id = clips.size() + 1;
            while (clips.containsKey(id)) id++;
            clips.put(id, content);
            return id;
        }
    }

    /** An image material: its file, or the JSON naming it (resource_path), for start and duration. */
    @Implementation
    protected int native_AddVideoMaterial(long editor, String content, int timeline, int start, int end) {
        String file = content;
        if (content != null && content.startsWith("{")) {
            try {
                file = new org.json.JSONObject(content).optString("resource_path", content);
            } catch (org.json.JSONException e) {
                file = content;
            }
        }
        return native_AddVideoMaterial(editor, file, timeline, start, end, 0, 0);
    }

    @Implementation
    protected void native_ResetStoryboard(long editor) {
        timelines.remove(editor);
        sounds.remove(editor);
    }

    @Implementation
    protected void native_RemoveVideoMaterial(long editor, int timeline, int trackIndex, EditEngine_Enum.ModifyOperation operation) {
        Map<Integer, String> clips = timelines.get(editor);
        if (clips != null) {
            synchronized (clips) {
                clips.remove(trackIndex);
            }
        }
    }
}
