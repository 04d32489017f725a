/*
 * Singleton that builds configured players. createPlayer creates a ZenvaroPlayerImp, sets it as
 * the handler in the native player's app info and fills the playback settings, including a JSON
 * decoder table. It then initializes the native player with the given context, and only if that
 * succeeds sends two further commands; an optional user is applied last. sendPlayerState and
 * toJsonString turn one on/off flag into a JSON object for the native player's static state
 * setter. ensureDirectory is a small helper that creates a folder.
 */
package app.zenvaro.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.iqiyi.fry.bigplayer.ZenvaroPlayerImp;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZenvaroPlayerFactory {
    // Native libraries the player depends on.
    public static final String[] nativeLibraries = new String[]{"libmctocurl.so", "libqtpclient.so", "libcupid.so", "libmctoffmpeg.so", "libmcto_media_player.so", "libc++_shared.so"};
    /**
     * Single shared instance; the class has no per-instance state.
     */
    public static final ZenvaroPlayerFactory INSTANCE = new ZenvaroPlayerFactory();

    /**
     * Creates only the last path element (mkdir, not mkdirs) and returns the same File whether or
     * not creation succeeded.
     */
    public final File ensureDirectory(File file) {
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public final ZenvaroPlayer createPlayer(Context context, ZenvaroUser zenvaroUser) {
        Intrinsics.checkNotNullParameter(context, "context");
        // An Activity context is accepted with a warning only; it is not swapped for the
        // application context.
        if (context instanceof Activity) {
            Log.w("jiandanplayer", "checkContext: Activity Context may lead to memory leak");
        }
        ZenvaroPlayerImp zenvaroPlayerImp = new ZenvaroPlayerImp();
        MctoPlayerAppInfo mctoPlayerAppInfo = new MctoPlayerAppInfo();
        // The implementation is set as the app info's handler before Initialize receives the app
        // info.
        mctoPlayerAppInfo.handler = zenvaroPlayerImp;
        MctoPlayerSettings mctoPlayerSettings = new MctoPlayerSettings();
        mctoPlayerSettings.skip_titles = false;
        mctoPlayerSettings.skip_trailer = false;
        mctoPlayerSettings.adaptive_bitstream = false;
        mctoPlayerSettings.subtitle_render = 2;
        // decoder_type is a JSON object with a video_decoder array of eight entries, bid 100 to
        // 800, all sharing the same encoder_type, decoder_type, v_flag and pano_type values, plus
        // an audio_decoder array of two entries. The numbers are concatenated into a multi-line
        // literal, and the surrounding whitespace is trimmed.
        mctoPlayerSettings.decoder_type = kotlin.text.StringsKt.trim(("\n        {\n          \"video_decoder\":\n            [\n              {\"bid\":100,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":200,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":300,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":400,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":500,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":600,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":700,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "},\n              {\"bid\":800,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + ",\"pano_type\":" + 1 + "}\n            ],\n          \"audio_decoder\":[{\"aac_decoder_type\":0,\"a_flag\":0}, {\"ac3_decoder_type\":4,\"a_flag\":1}]\n        }") + "").toString();
        mctoPlayerAppInfo.settings = mctoPlayerSettings;
        // Initialize reports whether the native player started. On false the two commands are
        // skipped, but the player is still returned and the user is still set.
        if (zenvaroPlayerImp.player.Initialize(mctoPlayerAppInfo, context)) {
            // Command 11 receives a JSON array of six entries keyed by player_source_type (4, 5,
            // 6, 7, 9, 11), each with the same encoder_type, decoder_type and v_flag values as the
            // table above.
            zenvaroPlayerImp.player.InvokeMctoPlayerCommand(11, kotlin.text.StringsKt.trim(("\n    [\n      {\"player_source_type\":4,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + "},\n      {\"player_source_type\":5,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + "},\n      {\"player_source_type\":6,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + "},\n      {\"player_source_type\":7,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + "},\n      {\"player_source_type\":9,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + "},\n      {\"player_source_type\":11,\"encoder_type\":" + 0 + ",\"decoder_type\":" + 5 + ",\"v_flag\":" + 0 + "}\n    ]") + "").toString());
            // Sent only after command 11, with a JSON object of a single field.
            zenvaroPlayerImp.player.InvokeMctoPlayerCommand(7, "{\"open\":1}");
        }
        // A null user leaves the player without one; setUser stays available on the interface for
        // later.
        if (zenvaroUser != null) {
            zenvaroPlayerImp.setUser(zenvaroUser);
        }
        return zenvaroPlayerImp;
    }

    /**
     * Sends one flag as a string: sendPlayerState("x", true) builds {"x":"1"} and false builds
     * {"x":"0"}. The result goes to a static setter, not to any one player instance.
     */
    public final void sendPlayerState(String key, boolean on) throws JSONException {
        String json = toJsonString(MapsKt.mapOf(new Pair(key, on ? "1" : "0")));
        PumaPlayer.SetMctoPlayerState(json);
    }

    /**
     * Each value is stored in its toString form, so numbers and booleans become JSON strings, and
     * a null value throws NullPointerException.
     */
    public final String toJsonString(Map<String, ? extends Object> map) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
            jSONObject.put(entry.getKey(), entry.getValue().toString());
        }
        return jSONObject.toString();
    }
}
