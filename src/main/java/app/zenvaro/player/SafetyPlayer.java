/*
 * Wraps another IMctoPlayer and forwards every interface call to it, passing back whatever the
 * delegate returns whenever it works. Each forward sits in a try block that catches Throwable,
 * which covers Errors as well as exceptions. A failure is logged under the tag SafetyMctoPlayer,
 * and a fixed fallback is returned instead of propagating it. Void methods simply do nothing on
 * failure, so a caller cannot tell that a Pause or SeekTo had no effect. The wrapper holds no
 * state besides the delegate reference, so any rule about call order is whatever the delegate
 * imposes.
 */
package app.zenvaro.player;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

public final class SafetyPlayer implements IMctoPlayer {

  /**
   * Public, so code holding this wrapper can call the delegate directly and bypass the
   * catch-and-fallback handling.
   */
  public final IMctoPlayer player;

  /**
   * The delegate is not checked for null; with a null delegate each method catches the resulting
   * NullPointerException and returns its fallback, e.g. GetDuration yields 0 and GetAudioTracks an
   * empty array.
   */
  public SafetyPlayer(IMctoPlayer player) {
    this.player = player;
  }

  @Override
  public int GetADCountDown() {
    try {
      return player.GetADCountDown();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetADCountDown: " + e);
      return 0;
    }
  }

  @Override
  public MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
    try {
      // A fallback replaces only a thrown failure; a value the delegate returns, including null,
      // is handed back as is.
      MctoPlayerAudioTrackLanguage[] result = player.GetAudioTracks();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetAudioTracks: " + e);
      // An empty array rather than null, so a caller can loop over the result without a null check
      // when the delegate fails.
      return new MctoPlayerAudioTrackLanguage[0];
    }
  }

  @Override
  public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) {
    try {
      MctoPlayerVideostream[] result = player.GetBitStreams(language);
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetBitStreams: " + e);
      return new MctoPlayerVideostream[0];
    }
  }

  @Override
  public int GetBufferLength() {
    try {
      return player.GetBufferLength();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetBufferLength: " + e);
      return 0;
    }
  }

  @Override
  public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
    try {
      MctoPlayerAudioTrackLanguage result = player.GetCurrentAudioTrack();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetCurrentAudioTrack: " + e);
      // The fallback track has -1 in all three numeric fields plus a message text, so callers can
      // recognise it by those values.
      return new MctoPlayerAudioTrackLanguage(-1, -1, -1, "player has been released");
    }
  }

  @Override
  public MctoPlayerVideostream GetCurrentBitStream() {
    try {
      MctoPlayerVideostream result = player.GetCurrentBitStream();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetCurrentBitStream: " + e);
      // A default-constructed stream; its fields hold whatever the no-argument constructor of
      // MctoPlayerVideostream sets.
      return new MctoPlayerVideostream();
    }
  }

  @Override
  public int GetCurrentSubtitleLanguage() {
    try {
      return player.GetCurrentSubtitleLanguage();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetCurrentSubtitleLanguage: " + e);
      // Falls back to -1 here, whereas most int getters in this class fall back to 0.
      return -1;
    }
  }

  @Override
  public long GetDuration() {
    try {
      return player.GetDuration();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetDuration: " + e);
      return 0;
    }
  }

  @Override
  public int GetEndStateReason() {
    try {
      return player.GetEndStateReason();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetEndStateReason: " + e);
      return 0;
    }
  }

  @Override
  public MctoPlayerError GetErrorCode() {
    try {
      MctoPlayerError result = player.GetErrorCode();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetErrorCode: " + e);
      // An error object with -1 codes and the same fixed text in both string fields; the real
      // cause goes only to the log.
      return new MctoPlayerError(-1, -1, "player has been release", "player has been release");
    }
  }

  @Override
  public String GetMovieJSON() {
    try {
      String result = player.GetMovieJSON();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetMovieJSON: " + e);
      // An empty JSON object, so a caller that parses the result still gets a well-formed document
      // with no fields.
      return "{}";
    }
  }

  @Override
  public long GetNativePlayerID() {
    try {
      return player.GetNativePlayerID();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetNativePlayerID: " + e);
      return 0;
    }
  }

  @Override
  public IMctoPlayerHandler GetPlayerHandler() {
    try {
      return player.GetPlayerHandler();
    } catch (Throwable e) {
      // Logged at debug level rather than warning, and unlike the other object getters it falls
      // back to null, so callers must null-check the handler.
      Log.d("SafetyMctoPlayer", "GetPlayerHandler: " + e);
      return null;
    }
  }

  @Override
  public int GetState() {
    try {
      return player.GetState();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetState: " + e);
      return 0;
    }
  }

  @Override
  public int[] GetSubtitleLanguages() {
    try {
      int[] result = player.GetSubtitleLanguages();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetSubtitleLanguages: " + e);
      return new int[0];
    }
  }

  @Override
  public long GetTime() {
    try {
      return player.GetTime();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetTime: " + e);
      return 0;
    }
  }

  @Override
  public MctoPlayerVideoInfo GetVideoInfo() {
    try {
      MctoPlayerVideoInfo result = player.GetVideoInfo();
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetVideoInfo: " + e);
      return new MctoPlayerVideoInfo();
    }
  }

  @Override
  public int GetVideoScale() {
    try {
      return player.GetVideoScale();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetVideoScale: ");
      // Falls back to 1, the only int getter in this class with that default.
      return 1;
    }
  }

  @Override
  public boolean GetWaiting() {
    try {
      return player.GetWaiting();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "GetWaiting: " + e);
      return false;
    }
  }

  @Override
  public boolean Initialize(MctoPlayerAppInfo appInfo, Context context) {
    try {
      return player.Initialize(appInfo, context);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Initialize: " + e);
      // False covers both a delegate that reports failure and one that throws.
      return false;
    }
  }

  @Override
  public String InvokeAdCommand(int command, String params) {
    try {
      String result = player.InvokeAdCommand(command, params);
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "InvokeAdCommand: " + e);
      // Command results fall back to an empty string, so a failed call looks the same as a command
      // that returned an empty string.
      return "";
    }
  }

  @Override
  public String InvokeMctoPlayerCommand(int command, String params) {
    try {
      String result = player.InvokeMctoPlayerCommand(command, params);
      return result;
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "InvokeMctoPlayerCommand: " + e);
      return "";
    }
  }

  @Override
  public void Login(MctoPlayerUserInfo userInfo) {
    try {
      player.Login(userInfo);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Login: " + e);
    }
  }

  @Override
  public void Logout() {
    try {
      player.Logout();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Logout: " + e);
    }
  }

  @Override
  public void Pause() {
    try {
      // As with every void method here, a failure leaves only a log line, and the caller carries
      // on as if the pause had taken effect.
      player.Pause();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Pause: " + e);
    }
  }

  @Override
  public void PauseLoad() {
    try {
      player.PauseLoad();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "PauseLoad: " + e);
    }
  }

  @Override
  public long PrepareMovie(MctoPlayerMovieParams movieParams) {
    try {
      return player.PrepareMovie(movieParams);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "PrepareMovie: " + e);
      return 0;
    }
  }

  @Override
  public void Release() {
    try {
      // A failed release is swallowed as well; the delegate reference is kept, so later calls
      // still go to that instance.
      player.Release();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Release: " + e);
    }
  }

  @Override
  public void Resume() {
    try {
      player.Resume();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Resume: " + e);
    }
  }

  @Override
  public void ResumeLoad() {
    try {
      player.ResumeLoad();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "ResumeLoad: " + e);
    }
  }

  @Override
  public void Retry() {
    try {
      player.Retry();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Retry: " + e);
    }
  }

  @Override
  public void SeekTo(long time) {
    try {
      player.SeekTo(time);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SeekTo: " + e);
    }
  }

  @Override
  public int SetEnhance(boolean enabled, int type, int value) {
    try {
      return player.SetEnhance(enabled, type, value);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetEnhance: " + e);
      return 0;
    }
  }

  @Override
  public void SetEnhanceParam(int param) {
    try {
      player.SetEnhanceParam(param);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetEnhanceParam: " + e);
    }
  }

  @Override
  public void SetMute(boolean mute) {
    try {
      player.SetMute(mute);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetMute: " + e);
    }
  }

  @Override
  public long SetNextMovie(MctoPlayerMovieParams movieParams) {
    try {
      return player.SetNextMovie(movieParams);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetNextMovie: " + e);
      // PrepareMovie falls back to 0 but SetNextMovie falls back to -1, so each caller has to test
      // against its own method's value.
      return -1;
    }
  }

  @Override
  public void SetOverlayView(SurfaceView view) {
    try {
      player.SetOverlayView(view);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetOverlayView: " + e);
    }
  }

  @Override
  public void SetVideoRect(int x, int y, int width, int height) {
    try {
      player.SetVideoRect(x, y, width, height);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetVideoRect: " + e);
    }
  }

  @Override
  public void SetVideoScale(int scale) {
    try {
      player.SetVideoScale(scale);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetVideoScale: " + e);
    }
  }

  @Override
  public void SetVolume(int leftVolume, int rightVolume) {
    try {
      player.SetVolume(leftVolume, rightVolume);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetVolume: " + e);
    }
  }

  @Override
  public void SetWindow(Object window, int type) {
    try {
      player.SetWindow(window, type);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SetWindow: " + e);
    }
  }

  @Override
  public void SkipTitleAndTail(boolean skipTitle, boolean skipTail) {
    try {
      player.SkipTitleAndTail(skipTitle, skipTail);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SkipTitleAndTail: " + e);
    }
  }

  @Override
  public void Sleep() {
    try {
      player.Sleep();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Sleep: " + e);
    }
  }

  @Override
  public void SnapShot(String path) {
    try {
      player.SnapShot(path);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SnapShot: " + e);
    }
  }

  @Override
  public void Start() {
    try {
      player.Start();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Start: " + e);
    }
  }

  @Override
  public boolean StartNextMovie() {
    try {
      return player.StartNextMovie();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "StartNextMovie: " + e);
      // False covers both a delegate that returns false and one that throws.
      return false;
    }
  }

  @Override
  public void Stop() {
    try {
      player.Stop();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Stop: " + e);
    }
  }

  @Override
  public void SwitchStream(MctoPlayerVideostream videostream, MctoPlayerAudioTrackLanguage language) {
    try {
      player.SwitchStream(videostream, language);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SwitchStream: " + e);
    }
  }

  @Override
  public void SwitchSubtitle(int language) {
    try {
      player.SwitchSubtitle(language);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "SwitchSubtitle: " + e);
    }
  }

  @Override
  public void Wakeup() {
    try {
      player.Wakeup();
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Wakeup: " + e);
    }
  }

  @Override
  public void Zoom(int level) {
    try {
      // Like every other forward, this catches Throwable, so even an Error subclass thrown by the
      // delegate shows up only as a log line.
      player.Zoom(level);
    } catch (Throwable e) {
      Log.w("SafetyMctoPlayer", "Zoom: " + e);
    }
  }
}
