/*
 * Declares the full set of calls a caller makes on an NLE edit engine: adding, inserting,
 * modifying, moving and removing materials and effects on tracks; playback and seeking on a
 * Surface; frame grabbing; drafts; encoding; reversal; and Lua user events. Its structs and enums
 * come from EditEngine_Struct and EditEngine_Enum. Long-running or asynchronous work reports back
 * through listener interfaces passed in with the call, not through return values.
 */
package com.iqiyi.muses.nle;

import android.view.Surface;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEErrorHandler;
import com.iqiyi.nle_editengine.editengine.INLEFrameGetterListener;
import com.iqiyi.nle_editengine.editengine.INLELuaUserCallback;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;
import com.iqiyi.nle_editengine.editengine.INLEProgressListener;
import com.iqiyi.nle_editengine.editengine.INLEReverseVideoProgressListener;

public interface INleProxy {
  /**
   * Takes two spans, timelinePosStart/timelinePosEnd and start/end, plus a clipId, and returns an
   * int.
   */
  int addAudioMaterial(String path, int timelinePosStart, int timelinePosEnd, int start, int end, int clipId);

  int addCompositeEffect(int timelinePosStart, int timelinePosEnd, int layer, String path);

  int addFilter(String id, int timelinePosStart, int timelinePosEnd, int clipId, int priority, int layerId);

  int addImageEffect(String name, String json, int start, int end, int clipId, int priority, int layer);

  /**
   * Unlike the audio and video variants, it has no start/end pair.
   */
  int addImageMaterial(String path, int timelinePosStart, int timelinePosEnd, int clipId);

  /**
   * Generic form that receives the media type as a raw int and returns nothing, unlike the typed
   * add*Material methods.
   */
  void addMaterial(String path, int mediaType, int timelinePosStart, int timelinePosEnd, int start, int end, int clipId);

  int addOverlay(EditEngine_Enum.OverlayEffectType type, int layer, String path, int timelinePosStart, int timelinePosEnd, int clipId, int priority);

  /**
   * Results arrive through the progress listener, since the method returns void.
   */
  void addTimingEffect(EditEngine_Struct.TimingEffect timingEffect, INLEProgressListener inlePrgressListener);

  int addTransition(int timelinePosStart, int timelinePosEnd, int clipId, String id, int duration);

  int addVideoMaterial(String path, int timelinePosStart, int timelinePosEnd, int start, int end, int clipId);

  int addVoiceChangeEffect(String name, int start, int end, int effectType, int priority, int segmentId);

  void beginFastSeek();

  /**
   * Same arguments as callLuaUserEventSync, but this variant returns nothing, while the Sync one
   * returns a String.
   */
  void callLuaUserEvent(int eventId, int operator, int param1, int param2, String params);

  String callLuaUserEventSync(int eventId, int operator, int param1, int param2, String params);

  /**
   * requestId matches the one given to getFramePicture or getFramePictureList.
   */
  void cancelGetFramePicture(int requestId);

  void clearPreviewer();

  /**
   * Read back through isClipEffectUseMediaInfo; the track-level setting below pairs with
   * isClipTrackEffectUseMediaInfo.
   */
  void configClipEffectDestSize(boolean useMediaInfo);

  void configClipTrackEffectDestSize(boolean useMediaInfo);

  void configInvalidateMode(boolean enable);

  /**
   * Counterpart of beginFastSeek; resumePlay chooses whether playback continues afterwards.
   */
  void endFaskSeek(boolean resumePlay);

  int getAudioMaterialTimelinePosEnd(int start, int duration);

  /**
   * Count and array forms share the same trackId and MediaType filter.
   */
  int getClipCount(int trackId, EditEngine_Enum.MediaType mediaType);

  EditEngine_Struct.ClipInfo[] getClips(int trackId, EditEngine_Enum.MediaType mediaType);

  int getDraftDuration();

  int getDuration();

  /**
   * The effect-track and effect queries each come as a count/array pair filtered by a
   * startTime–timeEnd window.
   */
  int getEffectTrackCountByEffectTrackType(EditEngine_Enum.EffectTrackType effectTrackType, int startTime, int timeEnd);

  int getEffectTrackCountByMediaType(EditEngine_Enum.MediaType mediaType, int startTime, int timeEnd);

  EditEngine_Struct.EffectTrackInfo[] getEffectTracksByEffectTrackType(EditEngine_Enum.EffectTrackType effectTrackType, int startTime, int timeEnd);

  EditEngine_Struct.EffectTrackInfo[] getEffectTracksByMediaType(EditEngine_Enum.MediaType mediaType, int startTime, int timeEnd);

  EditEngine_Struct.EffectInfo[] getEffects(int effectTrackId, EditEngine_Enum.MediaType mediaType, int startTime, int timeEnd);

  int getEffectsCount(int effectTrackId, EditEngine_Enum.MediaType mediaType, int startTime, int timeEnd);

  int getFramePicture(int time, boolean precise, int width, int height, int requestId, EditEngine_Enum.VideoPictureType pictureType, INLEFrameGetterListener listener);

  /**
   * times is passed with a separate count, and frames come back through the listener.
   */
  int getFramePictureList(int[] times, int count, int width, int height, int requestId, boolean precise, EditEngine_Enum.VideoPictureType pictureType, INLEFrameGetterListener listener);

  int getMaterialTrackCount(EditEngine_Enum.MediaType mediaType);

  EditEngine_Struct.MaterialTrackInfo[] getMaterialTracks(EditEngine_Enum.MediaType mediaType);

  int getTime();

  EditEngine_Struct.TimeSpan getTimelineTimeSpan();

  int getTimingEffectCount();

  EditEngine_Struct.TimingEffect[] getTimingEffects();

  int getVideoMaterialTimelinePosEnd(int start, int duration);

  int getVolume(int objectId);

  void imageEffectAddingBegin(int clipId, String name, String json, int start, int end, int priority);

  void imageEffectAddingEnd(int clipId, int start, int end, int priority);

  /**
   * Returns a boolean and registers the error handler. isInitialized and uninitialize belong to
   * the same lifecycle.
   */
  boolean initialize(EditEngine_Struct.MediaInfo mediaInfo, EditEngine_Struct.PingbackInfo pingbackInfo, INLEErrorHandler errorHandler);

  /**
   * Compared with addAudioMaterial, this adds a target trackId and an originAudio flag; the image
   * and video insert methods below follow the same pattern.
   */
  int insertAudioMaterial(String path, int trackId, int timelinePosStart, int timelinePosEnd, int start, int end, int clipId, boolean originAudio);

  int insertImageMaterial(String path, int trackId, int timelinePosStart, int timelinePosEnd, int clipId, boolean originAudio);

  int insertVideoMaterial(String path, int trackId, int timelinePosStart, int timelinePosEnd, int start, int end, int clipId, boolean originAudio);

  void invalidate();

  boolean isClipEffectUseMediaInfo();

  boolean isClipTrackEffectUseMediaInfo();

  boolean isInitialized();

  void loadDraft(String draftPath, INLEProgressListener inlePrgressListener);

  void modifyAngle(int trackId, int clipId, int angle);

  /**
   * The ModifyOperation argument selects the kind of change; modifyVideoMaterial takes the same
   * argument list.
   */
  void modifyAudioMaterial(int trackId, int clipId, int timelinePosStart, int timelinePosEnd, int start, int end, String path, int volume,
                           EditEngine_Enum.ModifyOperation operation);

  void modifyFilterProps(int clipId, int filterId, int timelinePosStart, int timelinePosEnd, String path, int priority, int layer);

  void modifyImageEffect(int clipId, int effectId, int timelinePosStart, int timelinePosEnd, int priority, int layer, String json);

  void modifyOverlay(int clipId, int overlayId, String path, int timelinePosStart, int timelinePosEnd, int start, int end);

  void modifyVideoMaterial(int trackId, int clipId, int timelinePosStart, int timelinePosEnd, int start, int end, String path, int volume,
                           EditEngine_Enum.ModifyOperation operation);

  /**
   * Moves a clip to targetTrackId at timelinePosStart; insert is a flag passed straight through.
   */
  void moveAudioMaterial(int trackId, int clipId, int targetTrackId, int timelinePosStart, boolean insert);

  void moveImageEffect(int clipId, int effectId, int timelinePosStart, int timelinePosEnd, int layer);

  void moveVideoMaterial(int trackId, int clipId, int targetTrackId, int timelinePosStart, boolean insert);

  void pause();

  void process(String[] inputPaths, int count, String outputPath, int mode, INLEProgressListener progressListener);

  /**
   * Deprecated in favour of the overload that also takes a ModifyOperation; removeVideoMaterial
   * has the same pair.
   */
  @Deprecated
  void removeAudioMaterial(int trackId, int clipId);

  void removeAudioMaterial(int trackId, int clipId, EditEngine_Enum.ModifyOperation operation);

  void removeAudioMaterialsInTrack(int trackId);

  /**
   * Singular removals target one clipId, while the plural forms take only a layer or a time span
   * and layer.
   */
  void removeCompositeEffect(int layer, int clipId);

  void removeCompositeEffects(int layer);

  /**
   * Takes a sessionPath and returns a boolean, whereas saveDraft and loadDraft take a draftPath
   * and report through a listener.
   */
  boolean removeDraft(String sessionPath);

  void removeFilter(int clipId, int timelinePosStart, int timelinePosEnd, int layer);

  void removeFilters(int timelinePosStart, int timelinePosEnd, int layer);

  void removeImageEffect(int clipId, int timelinePosStart, int timelinePosEnd, int layer);

  void removeImageEffects(int timelinePosStart, int timelinePosEnd, int layer);

  void removeOverlay(int clipId, int timelinePosStart, int timelinePosEnd, int layer);

  void removeOverlays(int timelinePosStart, int timelinePosEnd, int layer);

  void removeTimingEffect(int clipId);

  void removeTransition(int trackId, int clipId, int transitionId);

  void removeTransitions(int start, int end);

  @Deprecated
  void removeVideoMaterial(int trackId, int clipId);

  void removeVideoMaterial(int trackId, int clipId, EditEngine_Enum.ModifyOperation operation);

  void removeVideoMaterialsInTrack(int trackId);

  void removeVoiceChangeEffect(int clipId, int timelinePosStart, int timelinePosEnd, int layer);

  void removeVoiceChangeEffects(int start, int end, int layer);

  void replay();

  void resetStoryboard();

  /**
   * restoreEncode, saveEncode, startEncode and stopEncode form the encode group; only startEncode
   * returns a result.
   */
  void restoreEncode(String sessionPath, INLEProgressListener inleProgressListener);

  void resume();

  /**
   * Progress comes through its own reverse-video listener type, and stopReverseVideo belongs to
   * the same operation.
   */
  void reverseVideo(String inputVideoName, String outPutPath, INLEReverseVideoProgressListener progressListener,
                    EditEngine_Struct.ReverseVideoParams params);

  void saveDraft(String draftPath, INLEProgressListener inlePrgressListener);

  void saveEncode();

  void seek(int time);

  void setAddingImageEffectProperties(int clipId, String json, int start, int end, int priority);

  void setEnableWaiting(boolean enable);

  void setEncoderHWDecode(boolean hwDecode);

  void setHWDecode(boolean hwDecode);

  void setLoop(boolean loop);

  void setLuaUserCallback(INLELuaUserCallback inleLuaUserCallback);

  void setMediaInfo(EditEngine_Struct.MediaInfo mediaInfo);

  void setOutputClipTimeSpan(int start, int end);

  void setPlayRegion(int start, int end);

  void setPreviewListener(INLEPreviewerListener previewerListener);

  /**
   * The overload below adds a trackId, while getVolume takes only an objectId.
   */
  void setVolume(int objectId, int volume);

  void setVolume(int trackId, int objectId, int volume);

  void setWindow(Surface surface);

  void setWindowClearColor(float red, float green, float blue);

  /**
   * Loop and paused state are both set at start; setLoop changes looping separately.
   */
  void start(int startTime, boolean loop, boolean paused);

  boolean startEncode(String outputPath, EditEngine_Struct.MediaInfo mediaInfo, INLEProgressListener progressListener);

  void stop();

  /**
   * Overload of stop() with a clear flag.
   */
  void stop(boolean clear);

  void stopEncode();

  void stopProcessor();

  void stopReverseVideo();

  void undoLastImageEffect(int clipId, int timelinePosStart, int timelinePosEnd);

  void uninitialize();
}
