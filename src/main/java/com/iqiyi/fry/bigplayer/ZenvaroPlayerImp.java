/*
 * Adapts a movie player to the ZenvaroPlayer interface on Android by binding it to a TextureView
 * and a Lifecycle. A play request made before a surface is attached is stored as a PendingPlay,
 * and attachWindow runs it once the window is set. Speed, mute and seek requests made before the
 * player is ready wait in pending fields, and OnPrepared and OnStart apply them. Control methods
 * and player callbacks report state changes to the one listener set through setStateCallback. The
 * sharing state decides whether a SurfaceTexture is reused by the next attachView, whether
 * lifecycle stop and surface destruction launch DetachWindowCoroutine, and whether destruction
 * releases the player. Changes to the surface, the pending play and the player release synchronize
 * on this instance.
 */
package com.iqiyi.fry.bigplayer;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.norvabex.player.programsmanager.IMctoProgramsManager;
import com.norvabex.player.programsmanager.IMctoProgramsManagerHandler;
import com.norvabex.player.programsmanager.ProgramsManager;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.zenvaro.player.DetachWindowCoroutine;
import app.zenvaro.player.ZenvaroPlayer;
import app.zenvaro.player.ZenvaroUser;
import app.zenvaro.player.SafetyPlayer;
import app.zenvaro.player.SharingState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ZenvaroPlayerImp implements ZenvaroPlayer, IMctoPlayerHandler, TextureView.SurfaceTextureListener, LifecycleObserver, IMctoProgramsManagerHandler {
    /**
     * Display names keyed by bitstream code; getSource looks up the current stream's code here,
     * and a code not in the map gives an empty name.
     */
    public static final Map<Integer, String> bitstreamNames = MapsKt.mapOf(
            new Pair<>(100, "极速"),
            new Pair<>(200, "流畅"),
            new Pair<>(300, "高清"),
            new Pair<>(400, "超清"),
            new Pair<>(500, "720P"),
            new Pair<>(600, "1080P50"),
            new Pair<>(700, "2K"),
            new Pair<>(800, "4K")
    );
    /**
     * One Gson instance parses both the programs-manager payloads and the player callback JSON.
     */
    public static final Gson gson = new Gson();
    /**
     * The lifecycle and view bound by attachView; unbindScreen removes this instance from both and
     * nulls these fields.
     */
    public Lifecycle lifecycle;
    /**
     * Id returned by PrepareMovie for the latest play; OnMctoPlayerCallback reports a first frame
     * only when its play_id matches this value.
     */
    public long playId;
    public IMctoPlayer player;
    public IMctoProgramsManager programsManager;
    /**
     * Set once by release2; after that most public methods log and return without touching the
     * player.
     */
    public volatile boolean released;
    public TextureView textureView;
    /**
     * True while attachWindow has the player asleep; attachWindow wakes it after setting the
     * window and clears the flag.
     */
    public volatile boolean playerSleeping;
    /**
     * attachView reuses the old texture only in START_SHARING or END_SHARING. onStop and
     * onSurfaceTextureDestroyed launch the detach coroutine only in SHARING or NO_SHARING, and
     * onDestroyed releases the player only in NO_SHARING.
     */
    public volatile SharingState shareStatus;
    /**
     * Copy-on-write, so the callback loops can iterate while setStateCallback replaces the entry
     * from another thread.
     */
    public final CopyOnWriteArrayList<Function2<PlayerState, Object, Unit>> listeners;
    /**
     * The scope is built on a plain Job with no dispatcher; attachWindow and the detach coroutine
     * run on it, so their work finishes after the call that launched them returns.
     */
    public final CoroutineScope scope;
    /**
     * Set by attachWindow once a window is set; prepare, open and play2 start playback directly
     * only while this is true, and otherwise they queue a PendingPlay.
     */
    public volatile boolean attached;
    /**
     * Set by detach; the next onSurfaceTextureDestroyed unbinds the screen and clears the flag.
     */
    public volatile boolean detached;
    /**
     * These hold requests made before the player was ready. OnPrepared applies mute and speed,
     * OnStart applies the seek, and each field is set back to null once applied.
     */
    public volatile Boolean pendingMute;
    public volatile Integer pendingZoom;
    public volatile Long pendingSeek;
    /**
     * A play request waiting for a surface; attachWindow runs it and clears it while holding the
     * instance lock.
     */
    public volatile PendingPlay pendingPlay;
    // bit 0: paused by the lifecycle owner, bit 1: paused by the caller
    public volatile int pauseFlags;
    /**
     * The texture the player's window was last built from. This class owns it and releases it
     * through releaseSurfaceTexture or after the detach job completes.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Wraps a new PumaPlayer in SafetyPlayer and registers this instance as the programs manager's
     * handler, so the OnProgram callbacks arrive here.
     */
    public ZenvaroPlayerImp() {
        this.player = new SafetyPlayer(new PumaPlayer());
        this.shareStatus = SharingState.NO_SHARING;
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
        this.surfaceTexture = null;
        Log.d("jiandanplayer", new StringBuilder("create new player:").append(this.player).append('.').toString());
        IMctoProgramsManager CreateMctoProgramsManager = ProgramsManager.CreateMctoProgramsManager(this);
        Intrinsics.checkNotNullExpressionValue(CreateMctoProgramsManager, "CreateMctoProgramsManager(this)");
        this.programsManager = CreateMctoProgramsManager;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Main-state codes compared with the low 16 bits of the player's raw state in toPlaybackState;
     * IDLE has no match there and maps to UNKNOWN.
     */
    public enum MainState {
        IDLE(0),
        INITED(1),
        PREPARING(2),
        AD(8),
        PLAYING(16),
        COMPLETED(32),
        ERROR(64),
        OVER(128);

        public final int state;

        public final int getState() {
            return this.state;
        }

        MainState(int val) {
            this.state = val;
        }
    }

    /**
     * Sub-state codes compared with bits 16-30 of the raw state; they are consulted only when the
     * main state is PLAYING.
     */
    public enum SubState {
        IDLE(0),
        PLAYING(1),
        PAUSED(2),
        STOPPED(3);

        public final int state;

        public final int getState() {
            return this.state;
        }

        SubState(int val) {
            this.state = val;
        }
    }


    @Override
    public synchronized void setStateCallback(Function2<? super PlayerState, Object, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.clear();
        this.listeners.add((Function2<PlayerState, Object, Unit>) listener);
    }

    @Override
    public PlayerState getState() {
        // A released player is not queried; UNKNOWN is reported instead.
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call getCurPosition() again ");
            return PlayerState.UNKNOWN;
        }
        return toPlaybackState(this.player.GetState());
    }

    @Override
    public long getPosition() {
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call getCurPosition() again ");
            return 0L;
        }
        return this.player.GetTime();
    }

    @Override
    public String getSource() {
        PlayerState curState = getState();
        String name = "";
        // Only a prepared, playing or paused player has a current bitstream to name. Any other
        // state gives an empty string, as does a code missing from bitstreamNames. For example,
        // code 600, which buildMovieParams requests by default, returns the map's entry for 600.
        if (curState == PlayerState.PREPARED || curState == PlayerState.PLAYING || curState == PlayerState.PAUSED) {
            MctoPlayerVideostream videostream = this.player.GetCurrentBitStream();
            String bitstreamName = bitstreamNames.get(videostream.bitstream);
            if (bitstreamName != null) {
                name = bitstreamName;
            }
        }
        return name;
    }

    @Override
    public long getDuration() {
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call getDuration() again ");
            return 0L;
        }
        return this.player.GetDuration();
    }

    @Override
    public void pause() {
        Log.d("jiandanplayer", this.player + " pause");
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call pause() again ");
            return;
        }
        // Bit 1 records the caller's pause, so a later lifecycle resume in onResume does not
        // restart playback.
        this.pauseFlags |= 2;
        this.player.Pause();
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            listener.invoke(ZenvaroPlayer.PlayerState.PAUSED, null);
        }
    }

    @Override
    public void resume() {
        Log.d("jiandanplayer", this.player + " resume");
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call resume() again ");
            return;
        }
        // Clears both the caller bit and the lifecycle bit, so a caller's resume restarts playback
        // even while the lifecycle owner is paused.
        this.pauseFlags = 0;
        this.player.Resume();
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            listener.invoke(ZenvaroPlayer.PlayerState.PLAYING, null);
        }
    }

    @Override
    public void setSpeed(int speed) {
        PlayerState curState = getState();
        // Before PREPARED the speed is only remembered, and OnPrepared applies it. A later call
        // overwrites an earlier stored value.
        if (curState != PlayerState.PREPARED && curState != PlayerState.PLAYING && curState != PlayerState.PAUSED) {
            this.pendingZoom = Integer.valueOf(speed);
        } else {
            zoomPlayer(speed);
        }
    }

    @Override
    public void setMute(boolean muted) {
        PlayerState curState = getState();
        // Same deferral as setSpeed: the latest value waits in pendingMute until OnPrepared.
        if (curState != PlayerState.PREPARED && curState != PlayerState.PLAYING && curState != PlayerState.PAUSED) {
            this.pendingMute = Boolean.valueOf(muted);
        } else {
            applyMute(muted);
        }
    }

    @Override
    public void stop() {
        Log.d("jiandanplayer", this.player + " stop");
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call stop() again ");
            return;
        }
        this.player.Stop();
        // Clearing the pending play, seek and speed keeps them from firing on a later attach,
        // start or prepare; a pending mute is kept.
        this.pendingPlay = null;
        this.pendingSeek = null;
        this.pendingZoom = null;
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            listener.invoke(ZenvaroPlayer.PlayerState.STOPPED, null);
        }
    }

    @Override
    public void seekTo(long position) {
        PlayerState curState = getState();
        // A seek needs a started player, so even PREPARED defers it, and OnStart then seeks to the
        // stored position.
        if (curState != PlayerState.PLAYING && curState != PlayerState.PAUSED) {
            this.pendingSeek = Long.valueOf(position);
        } else {
            seekPlayer(position);
        }
    }

    public final void seekPlayer(long position) {
        Log.d("jiandanplayer", this.player + " seekTo " + position);
        this.player.SeekTo(position);
    }

    public final void zoomPlayer(int zoom) {
        Log.d("jiandanplayer", this.player + " zoom to " + zoom);
        this.player.Zoom(zoom);
    }

    public final void applyMute(boolean muted) {
        Log.d("jiandanplayer", this.player + " set mute:" + muted);
        this.player.SetMute(muted);
    }

    // Low 16 bits hold the main state, bits 16-30 the sub state, the sign bit marks buffering.
    public final PlayerState toPlaybackState(int rawState) {
        // For example, raw 0x00020010 has main code 16 (PLAYING) and sub code 2 (PAUSED), which
        // gives PAUSED; the same value with the sign bit set gives BUFFERING.
        PlayerState curState = PlayerState.UNKNOWN;
        int code = 65535 & rawState;
        int code1 = (rawState & 2147418112) >> 16;
        // The arithmetic shift turns the sign bit into -1 or 0, so any nonzero value means
        // buffering.
        int code4 = (rawState & (-2147483648)) >> 31;
        if (code == MainState.ERROR.getState()) {
            return PlayerState.ERROR;
        }
        if (code == MainState.INITED.getState()) {
            return PlayerState.INITED;
        }
        if (code == MainState.COMPLETED.getState()) {
            return PlayerState.COMPLETED;
        }
        if (code == MainState.PREPARING.getState()) {
            return PlayerState.PREPARING;
        }
        if (code == MainState.OVER.getState()) {
            return PlayerState.OVER;
        }
        if (code == MainState.AD.getState()) {
            return PlayerState.AD;
        }
        // Only a PLAYING main state looks at the buffering bit and the sub state, and buffering
        // takes priority. An unmatched sub state, including IDLE, reads as INITED.
        if (code == MainState.PLAYING.getState()) {
            if (code4 != 0) {
                return PlayerState.BUFFERING;
            }
            if (code1 == SubState.PAUSED.getState()) {
                return PlayerState.PAUSED;
            }
            if (code1 == SubState.PLAYING.getState()) {
                return PlayerState.PLAYING;
            }
            if (code1 == SubState.STOPPED.getState()) {
                return PlayerState.STOPPED;
            }
            return PlayerState.INITED;
        }
        // Main codes not listed above, including IDLE (0), map to UNKNOWN.
        return curState;
    }

    @Override
    public synchronized void prepare(String url, boolean loop, boolean pauseAfterStart) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (this.attached) {
            playInternal$default(this, null, null, url, loop, pauseAfterStart, 3);
            // Clearing drops any request queued earlier, so a later attachWindow does not replay
            // it over this one.
            this.pendingPlay = null;
            return;
        }
        this.pendingPlay = new PendingPlay(null, null, url, loop, pauseAfterStart, 3);
    }

    @Override
    public synchronized void open(String tvid, boolean loop, boolean pauseAfterStart) {
        Intrinsics.checkNotNullParameter(tvid, "tvid");
        if (this.attached) {
            playInternal$default(this, tvid, null, null, loop, pauseAfterStart, 6);
            this.pendingPlay = null;
            return;
        }
        this.pendingPlay = new PendingPlay(tvid, null, null, loop, pauseAfterStart, 6);
    }

    @Override
    public synchronized void play2(String file, boolean loop, boolean pauseAfterStart) {
        Intrinsics.checkNotNullParameter(file, "file");
        if (this.attached) {
            playInternal$default(this, null, file, null, loop, pauseAfterStart, 5);
            this.pendingPlay = null;
            return;
        }
        this.pendingPlay = new PendingPlay(null, file, null, loop, pauseAfterStart, 5);
    }

    /**
     * Applies a default to each argument whose mask bit is set. Bits 1, 2 and 4 null tvid, file
     * and url, bit 8 forces loop on, and bit 16 forces pauseAfterStart off. Callers here pass 3, 5
     * or 6, so loop and pause always come from the caller and only one source is passed through.
     */
    public static void playInternal$default(ZenvaroPlayerImp zenvaroPlayerImp, String str, String str2, String str3, boolean z, boolean z2, int i) {
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            str2 = null;
        }
        if ((i & 4) != 0) {
            str3 = null;
        }
        if ((i & 8) != 0) {
            z = true;
        }
        if ((i & 16) != 0) {
            z2 = false;
        }
        zenvaroPlayerImp.playInternal(str, str2, str3, z, z2);
    }

    /**
     * Prepares the movie, keeps its id for first-frame matching, turns on looping if asked, then
     * starts. With pauseAfterStart it pauses right after Start, so the movie is loaded but not
     * running.
     */
    private void playInternal(String tvid, String file, String url, boolean loop, boolean pauseAfterStart) {
        Log.d("jiandanplayer", this.player + " play tvid:" + tvid + ", file:" + file + " , url:" + url);
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call play() again ");
            return;
        }
        this.playId = this.player.PrepareMovie(buildMovieParams(tvid, file, url));
        if (loop) {
            // The loop command goes to the prepared movie before Start and is skipped when loop is
            // false.
            this.player.InvokeMctoPlayerCommand(19, "{\"loopplay\":1}");
        }
        this.player.Start();
        if (pauseAfterStart) {
            this.player.Pause();
        }
    }

    /**
     * Nulls tvid, file and url for mask bits 1, 2 and 4; setSubtitles passes 3 to keep only the
     * url and 6 to keep only the tvid.
     */
    public static MctoPlayerMovieParams buildMovieParamsWithDefaults$default(ZenvaroPlayerImp zenvaroPlayerImp, String str, String str2, String str3, int i) {
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            str2 = null;
        }
        if ((i & 4) != 0) {
            str3 = null;
        }
        return zenvaroPlayerImp.buildMovieParams(str, str2, str3);
    }

    /**
     * A non-empty url overrides file as the filename, and an empty url counts as absent. Every
     * request asks for bitstream 600, default audio track settings and need_cache 2.
     */
    public final MctoPlayerMovieParams buildMovieParams(String tvid, String file, String url) {
        MctoPlayerMovieParams mctoPlayerMovieParams = new MctoPlayerMovieParams();
        mctoPlayerMovieParams.tvid = tvid;
        boolean hasUrl = false;
        if (url != null && url.length() > 0) {
            hasUrl = true;
        }
        if (hasUrl) {
            file = url;
        }
        mctoPlayerMovieParams.filename = file;
        MctoPlayerMovieSetting mctoPlayerMovieSetting = new MctoPlayerMovieSetting();
        MctoPlayerVideostream mctoPlayerVideostream = new MctoPlayerVideostream();
        mctoPlayerVideostream.bitstream = 600;
        mctoPlayerVideostream.hdr_type = 0;
        mctoPlayerVideostream.extend_info = "{}";
        mctoPlayerMovieSetting.bitstream = mctoPlayerVideostream;
        MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage = new MctoPlayerAudioTrackLanguage();
        mctoPlayerAudioTrackLanguage.lang = 0;
        mctoPlayerAudioTrackLanguage.type = 0;
        mctoPlayerAudioTrackLanguage.channel_type = 0;
        mctoPlayerAudioTrackLanguage.extend_info = "{}";
        mctoPlayerMovieSetting.audiotrack_lang = mctoPlayerAudioTrackLanguage;
        mctoPlayerMovieParams.player_movie_setting = mctoPlayerMovieSetting;
        boolean hasTvid = tvid != null && tvid.length() > 0;
        // The type is 1 when a tvid is present, else 8 when a url is present, else 6. For example,
        // tvid null, a file and an empty url give filename = file and type 6.
        mctoPlayerMovieParams.type = hasTvid ? 1 : (hasTvid || !(url == null || url.length() <= 0)) ? 8 : 6;
        mctoPlayerMovieParams.extend_info = "{\"need_cache\":2}";
        return mctoPlayerMovieParams;
    }

    @Override
    public void setUser(ZenvaroUser zenvaroUser) {
        Intrinsics.checkNotNullParameter(zenvaroUser, "user");
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call login() again ");
            return;
        }
        Log.d("jiandanplayer", this.player + " login with user " + zenvaroUser);
        IMctoPlayer iMctoPlayer = this.player;
        MctoPlayerUserInfo mctoPlayerUserInfo = new MctoPlayerUserInfo();
        mctoPlayerUserInfo.user_type = "";
        mctoPlayerUserInfo.passport_id = zenvaroUser.passportId;
        mctoPlayerUserInfo.passport_cookie = zenvaroUser.authCookie;
        mctoPlayerUserInfo.user_mail = zenvaroUser.userMail;
        mctoPlayerUserInfo.extend_info = new StringBuilder("{\"user_v_state\": ").append(zenvaroUser.userVState ? 1 : 0).append('}').toString();
        iMctoPlayer.Login(mctoPlayerUserInfo);
    }

    @Override
    public void setScaleMode(ZenvaroPlayer.ScaleMode scaleMode) {
        Intrinsics.checkNotNullParameter(scaleMode, "scaleMode");
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call scaleModel() again ");
            return;
        }
        Log.d("jiandanplayer", this.player + " scaleModel with " + scaleMode);
        this.player.SetVideoScale(scaleMode.getMode());
    }

    @Override
    public void setListener(SharingState sharingState) {
        Intrinsics.checkNotNullParameter(sharingState, "status");
        Log.e("jiandanplayer", this.player + " share status set to " + sharingState);
        this.shareStatus = sharingState;
    }

    @Override
    public void setSubtitles(String[] entries) {
        if (entries == null) {
            return;
        }
        for (String entry : entries) {
            if (!Intrinsics.areEqual(entry, "null")) {
                if (StringsKt.startsWith(entry, "http", false)) {
                    this.programsManager.PushBack(buildMovieParamsWithDefaults$default(this, null, null, entry, 3));
                } else {
                    this.programsManager.PushBack(buildMovieParamsWithDefaults$default(this, entry, null, null, 6));
                }
            }
        }
    }

    /**
     * Gson returns null for empty input, which the check turns into an exception. Numeric values
     * in the map arrive as Double.
     */
    public final Map<String, Object> parseProgramInfo(String json) {
        Map<String, Object> map = gson.fromJson(json, new ObjectMapType().getType());
        Intrinsics.checkNotNullExpressionValue(map, "params");
        return map;
    }

    @Override
    public void OnProgramPushed(String json) {
        Map<String, Object> parseProgramInfo = parseProgramInfo(json);
        Object tvid = parseProgramInfo.get("tvid");
        Object result = parseProgramInfo.get("result");
        Log.d("jiandanplayer", this.player + " ProgramsManagerHandler " + tvid + " pushed, result: " + result);
    }

    @Override
    public void OnProgramPlaying(String json) {
        Map<String, Object> parseProgramInfo = parseProgramInfo(json);
        Object tvid = parseProgramInfo.get("tvid");
        Object hitCache = parseProgramInfo.get("hit_cache");
        Object status = parseProgramInfo.get("status");
        Log.d("jiandanplayer", this.player + " ProgramsManagerHandler " + tvid + " playing, hit cache:" + hitCache + ", status: " + status);
    }

    @Override
    public void OnProgramPreloaded(String json) {
        Object tvid = parseProgramInfo(json).get("tvid");
        Log.d("jiandanplayer", this.player + " ProgramsManagerHandler " + tvid + " preloaded");
    }

    @Override
    public void OnProgramDeleted(String json) {
        Map<String, Object> parseProgramInfo = parseProgramInfo(json);
        Object tvid = parseProgramInfo.get("tvid");
        Object reason = parseProgramInfo.get("delete_reason");
        Log.d("jiandanplayer", this.player + " ProgramsManagerHandler " + tvid + " deleted, reason: " + reason);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop(LifecycleOwner stateOwner) {
        Intrinsics.checkNotNullParameter(stateOwner, "owner");
        Log.w("jiandanplayer", stateOwner + " stop, player " + this.player + " ");
        if (this.shareStatus == SharingState.SHARING || this.shareStatus == SharingState.NO_SHARING) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetachWindowCoroutine(this, null));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart(LifecycleOwner stateOwner) {
        Intrinsics.checkNotNullParameter(stateOwner, "owner");
        Log.w("jiandanplayer", stateOwner + " start, player " + this.player);
        if (!this.attached && this.surfaceTexture != null) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            Intrinsics.checkNotNull(surfaceTexture);
            attachWindow(surfaceTexture);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroyed(LifecycleOwner stateOwner) throws MctoPlayerInvalidException {
        Intrinsics.checkNotNullParameter(stateOwner, "owner");
        Log.w("jiandanplayer", stateOwner + " destroyed, player " + this.player);
        if (this.shareStatus == SharingState.NO_SHARING) {
            release2();
        }
        this.listeners.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPaused(LifecycleOwner stateOwner) {
        Intrinsics.checkNotNullParameter(stateOwner, "owner");
        Log.w("jiandanplayer", stateOwner + " paused, player " + this.player);
        Fragment fragment = stateOwner instanceof Fragment ? (Fragment) stateOwner : null;
        if (Intrinsics.areEqual(fragment != null ? Boolean.valueOf(fragment.isRemoving()) : null, true) && this.shareStatus == SharingState.SHARING) {
            setListener(SharingState.END_SHARING);
        }
        this.player.Pause();
        this.pauseFlags |= 1;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume(LifecycleOwner stateOwner) {
        Intrinsics.checkNotNullParameter(stateOwner, "owner");
        Log.w("jiandanplayer", stateOwner + " resume, player " + this.player);
        this.pauseFlags ^= 1;
        if ((this.pauseFlags & 3) == 0) {
            this.player.Resume();
        }
    }

    @Override
    public void detach() {
        Log.d("jiandanplayer", this.player + " detached ");
        this.detached = true;
    }

    @Override
    public void attachView(Lifecycle lifecycle, TextureView textureView) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(textureView, "screen");
        // Unbinding first stops the previous view from calling this listener and the previous
        // lifecycle from driving this instance.
        unbindScreen();
        if (this.shareStatus != SharingState.START_SHARING && this.shareStatus != SharingState.END_SHARING) {
            Log.e("jiandanplayer", this.player + " use new surface texture");
        } else {
            boolean canReuse = true;
            // Reuse needs a stored texture, and on API 26 and later that texture must also be
            // unreleased; isReleased does not exist before API 26.
            if (Build.VERSION.SDK_INT >= 26 ? !(this.surfaceTexture != null && !this.surfaceTexture.isReleased()) : this.surfaceTexture == null) {
                canReuse = false;
            }
            if (canReuse) {
                Log.e("jiandanplayer", this.player + " try reuse surface " + this.surfaceTexture);
                try {
                    textureView.setSurfaceTexture(this.surfaceTexture);
                } catch (Throwable th) {
                    // If the view rejects the texture, sharing is dropped, so later teardown
                    // treats this as an unshared player.
                    this.shareStatus = SharingState.NO_SHARING;
                    Log.e("jiandanplayer", Intrinsics.stringPlus("attach setSurfaceTexture failed with ", th));
                }

            } else {
                this.shareStatus = SharingState.NO_SHARING;
                Log.i("jiandanplayer", "attach " + this.player + " no previous surface available");
                Log.e("jiandanplayer", this.player + " use new surface texture");
            }
        }
        textureView.setSurfaceTextureListener(this);
        this.textureView = textureView;
        lifecycle.addObserver(this);
        this.lifecycle = lifecycle;
        // A view that already has a texture, including one just reused above, is attached now;
        // otherwise onSurfaceTextureAvailable attaches it later.
        if (textureView.isAvailable()) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            Intrinsics.checkNotNullExpressionValue(surfaceTexture, "screen.surfaceTexture");
            attachWindow(surfaceTexture);
            return;
        }
        Log.d("jiandanplayer", this.player + " surface not created, wait for attach...");
    }

    /**
     * The released flag is set before teardown so that getters stop querying the player. detach
     * makes the next destroyed callback unbind the screen. Releasing the player under the instance
     * lock keeps it from overlapping attachWindow or a play call.
     */
    public void release2() throws MctoPlayerInvalidException {
        if (this.released) {
            Log.w("jiandanplayer", this.player + " has been released, should not call release() again ");
            return;
        }
        this.released = true;
        detach();
        releaseSurfaceTexture();
        synchronized (this) {
            this.player.Release();
        }
        Log.d("jiandanplayer", this.player + " release");
    }

    /**
     * Releases the owned texture and forgets it; a second call finds null and only logs.
     */
    public final void releaseSurfaceTexture() {
        Log.e("jiandanplayer", this.player + " surface texture released:" + this.surfaceTexture);
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        this.surfaceTexture = null;
    }

    /**
     * Removes this instance as the observer and texture listener of the bound lifecycle and view,
     * then forgets both; the player and the texture are left untouched.
     */
    public final void unbindScreen() {
        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        TextureView textureView = this.textureView;
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
        }
        this.lifecycle = null;
        this.textureView = null;
    }

    /**
     * Runs on the scope under the instance lock and does nothing once the player is released. The
     * window comes from the new texture unless the same texture is already stored. After that a
     * sleeping player is woken, attached is set and any pending play runs.
     */
    public final void attachWindow(SurfaceTexture surfaceTexture) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            synchronized (this) {
            if (!this.released) {
                Log.d("jiandanplayer", this.player + " begin attach to surface:" + surfaceTexture);
                // Case one is a different texture: the old one is released and replaced. Case two
                // is the same texture: the window is set again only if the player sleeps.
                if (this.surfaceTexture != null) {
                    Log.i("jiandanplayer", this.player + " mCurSurface is not null!");
                    if (!Intrinsics.areEqual(this.surfaceTexture, surfaceTexture)) {
                        releaseSurfaceTexture();
                        Log.e("jiandanplayer", this.player + " attach to new surface:" + surfaceTexture);
                        this.player.SetWindow(new Surface(surfaceTexture), 3);
                        this.surfaceTexture = surfaceTexture;
                        Log.d("jiandanplayer", this.player + " set window to " + surfaceTexture);
                    } else {
                        Log.e("jiandanplayer", this.player + " reused surface: " + surfaceTexture);
                        if (this.playerSleeping) {
                            this.player.SetWindow(new Surface(surfaceTexture), 3);
                        }
                    }
                } else {
                    Log.e("jiandanplayer", this.player + " attach to new surface:" + surfaceTexture);
                    // With no stored texture, the player sleeps while the first window is set and
                    // is woken just below.
                    if (!this.playerSleeping) {
                        this.player.Sleep();
                        this.playerSleeping = true;
                    }
                    this.player.SetWindow(new Surface(surfaceTexture), 3);
                    this.surfaceTexture = surfaceTexture;
                    Log.d("jiandanplayer", this.player + " set window to " + surfaceTexture);
                }
                if (this.playerSleeping) {
                    this.player.Wakeup();
                    Log.d("jiandanplayer", this.player + " wake up");
                    this.playerSleeping = false;
                }
                // attached must be true before the pending play runs, because playInternal is
                // reached through the same attached-based flow; the lock keeps prepare, open and
                // play2 from queuing a request in between.
                this.attached = true;
                PendingPlay pendingPlay = this.pendingPlay;
                if (pendingPlay != null) {
                    pendingPlay.run();
                    this.pendingPlay = null;
                }
            }
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void OnPrepared() {
        Integer num = this.pendingZoom;
        if (num != null) {
            zoomPlayer(num.intValue());
            this.pendingZoom = null;
        }
        Boolean bool = this.pendingMute;
        if (bool != null) {
            applyMute(bool.booleanValue());
            this.pendingMute = null;
        }
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            listener.invoke(ZenvaroPlayer.PlayerState.PREPARED, this.player + " from callback onPrepared");
        }
    }

    @Override
    public void OnWaiting(boolean buffering) {
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            // When buffering ends, the state is read back from the player instead of assuming
            // PLAYING; a released player reads as UNKNOWN.
            listener.invoke(buffering ? ZenvaroPlayer.PlayerState.BUFFERING : getState(), this.player + " from callback onWaiting");
        }
    }

    @Override
    public void OnPlayerStateChanged(int i) {
        // Ignores the argument and reads the state again. Only COMPLETED is forwarded here; other
        // states reach listeners through the other callbacks or not at all.
        PlayerState curState = toPlaybackState(this.player.GetState());
        if (curState == ZenvaroPlayer.PlayerState.COMPLETED) {
            for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
                listener.invoke(curState, "from callback OnPlayerStateChanged(" + i + ")");
            }
        }
    }

    @Override
    public void OnStart() {
        // The deferred seek needs a started player, so it is applied here before PLAYING is
        // reported.
        Long l = this.pendingSeek;
        if (l != null) {
            seekPlayer(l.longValue());
            this.pendingSeek = null;
        }
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            listener.invoke(ZenvaroPlayer.PlayerState.PLAYING, this.player + " from callback onStart");
        }
    }

    @Override
    public void OnMctoPlayerCallback(int type, String json) {
        // Only type 26 is handled, and it is reported as FIRST_FRAME when its play_id matches the
        // current play. Malformed JSON yields an empty map, and a missing or non-numeric play_id
        // never matches, so events from an earlier play are dropped.
        if (type != 26) {
            return;
        }
        Map fields;
        try {
            fields = gson.fromJson(json, new StringMapType().getType());
        } catch (Exception ignored) {
            fields = MapsKt.emptyMap();
        }
        String playIdText = (String) fields.get("play_id");
        boolean isCurrentPlay = false;
        if (playIdText != null && Intrinsics.areEqual(StringsKt.toLongOrNull(playIdText), this.playId)) {
            isCurrentPlay = true;
        }
        if (isCurrentPlay) {
            for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
                listener.invoke(ZenvaroPlayer.PlayerState.FIRST_FRAME, this.player + " from callback OnMctoPlayerCallback");
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        Log.i("jiandanplayer", this.player + " SurfaceTexture available: " + surfaceTexture);
        attachWindow(surfaceTexture);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        Log.i("jiandanplayer", this.player + " SurfaceTexture destroyed: " + surfaceTexture + ", return false");
        // Returning false leaves releasing the texture to this class. It is released after the window detach except
        // during START_SHARING or END_SHARING, when it is kept for the next attachView.
        if (this.shareStatus == SharingState.NO_SHARING || this.shareStatus == SharingState.SHARING) {
            // The texture is captured now because attachWindow may replace the field before the
            // detach job completes. Afterwards the captured texture is released: through
            // releaseSurfaceTexture if it is still the stored one, and directly otherwise.
            SurfaceTexture current = this.surfaceTexture;
            Job detachJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetachWindowCoroutine(this, null));
            detachJob.invokeOnCompletion(cause -> {
                synchronized (this) {
                    if (this.surfaceTexture == current) {
                        releaseSurfaceTexture();
                    } else if (current != null) {
                        current.release();
                    }
                }
                return Unit.INSTANCE;
            });
        }
        // A detach() requested earlier is completed here by unbinding from the view and the
        // lifecycle.
        if (detached) {
            unbindScreen();
            detached = false;
        }
        return false;
    }


    @Override
    public void OnError(MctoPlayerError e) {
        // The player's error object is passed as the listener's extra argument.
        for (Function2<PlayerState, Object, Unit> listener : this.listeners) {
            listener.invoke(ZenvaroPlayer.PlayerState.ERROR, e);
        }
    }

    @Override
    public void OnNotifyStreamState(int i, MctoPlayerMovieSetting mctoPlayerMovieSetting, MctoPlayerMovieSetting mctoPlayerMovieSetting2) {
    }

    @Override
    public void OnSeekSuccess(long j) {
    }

    @Override
    public void OnSendPingback(int i, long j) {
    }

    @Override
    public void OnShowSubtitle(String str, int i) {
    }

    @Override
    public void OnSnapShot(byte[] bArr, int i, int i2, int i3) {
    }

    @Override
    public void OnSubtitleLanguageChanged(int i) {
    }

    @Override
    public void OnTrialWatching(int i, long j, long j2, String str) {
    }

    @Override
    public void OnVideoSizeChanged(int i, int i2, int i3, int i4) {
    }

    @Override
    public void OnLiveStreamCallback(int i, String str) {
    }

    @Override
    public void OnAdPrepared() {
    }

    @Override
    public void OnAdCallback(int i, String str) {
    }

    /**
     * A play request saved while no window is attached; attachWindow runs it once after setting
     * the window. run checks tvid first, then url, then file, so a request with none of them does
     * nothing.
     */
    public final class PendingPlay implements Runnable {
        public final String tvid;
        public final String file;
        public final String url;
        public final boolean loop;
        public final boolean pauseAfterStart;

        /**
         * Each mask bit uses the same default as in playInternal$default.
         */
        public PendingPlay(String tvid, String file, String url, boolean loop, boolean pauseAfterStart, int mask) {
            Intrinsics.checkNotNullParameter(ZenvaroPlayerImp.this, "this$0");
            tvid = (mask & 1) != 0 ? null : tvid;
            file = (mask & 2) != 0 ? null : file;
            url = (mask & 4) != 0 ? null : url;
            loop = (mask & 8) != 0 ? true : loop;
            pauseAfterStart = (mask & 16) != 0 ? false : pauseAfterStart;
            this.tvid = tvid;
            this.file = file;
            this.url = url;
            this.loop = loop;
            this.pauseAfterStart = pauseAfterStart;
        }

        @Override
        public void run() {
            if (this.tvid != null) {
                playInternal$default(ZenvaroPlayerImp.this, this.tvid, null, null, this.loop, this.pauseAfterStart, 6);
            } else if (this.url != null) {
                playInternal$default(ZenvaroPlayerImp.this, null, null, this.url, this.loop, this.pauseAfterStart, 3);
            } else if (this.file != null) {
                playInternal$default(ZenvaroPlayerImp.this, null, this.file, null, this.loop, this.pauseAfterStart, 5);
            }
        }
    }
}
