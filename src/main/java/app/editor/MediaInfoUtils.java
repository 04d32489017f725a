/*
 * Reads media properties through the NLE engine and image bounds through BitmapFactory.
 * getMediaInfo copies the engine's video fields into a MuseMediaInfo and maps the scale mode to
 * 0-2. When the video stream is unsupported, it takes support, duration and bitrate from the audio
 * stream. With no engine info, it returns an unsupported 1920x1080 result. getImageSize decodes
 * only the image bounds and falls back to getVideoSize, which reads the size through getMediaInfo.
 */
package app.editor;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;

import kotlin.jvm.internal.Intrinsics;

public final class MediaInfoUtils {

  public static final MuseMediaInfo getMediaInfo(String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    EditEngine_Struct.MediaInfo mediaInfo = NleProxy.getMediaInfo(path);
    MuseMediaInfo museMediaInfo;
    if (mediaInfo != null) {
      museMediaInfo = new MuseMediaInfo(mediaInfo.Video_Info.Width, mediaInfo.Video_Info.Height);
      museMediaInfo.audioChannel = mediaInfo.Audio_Info.Channels;
      museMediaInfo.bitrate = mediaInfo.Video_Info.Bitrate;
      // The frame rate is truncated toward zero, so 29.97 becomes 29.
      museMediaInfo.frameRate = (int) mediaInfo.Video_Info.FrameRate;
      museMediaInfo.duration = mediaInfo.Video_Info.Duration;

      boolean supported;
      int videoSupported = mediaInfo.Video_Info.Supported;
      // Only a Supported value of exactly 1 counts as supported; any other code means unsupported.
      if (videoSupported == 1) {
        supported = true;
      } else {
        supported = false;
      }
      museMediaInfo.supported = supported;

      museMediaInfo.bitDepth = mediaInfo.Video_Info.BitDepth;

      EditEngine_Enum.PictureScaleMode pictureScaleMode = mediaInfo.Video_Info.ScaleMode;
      if (pictureScaleMode != null) {
        // A null scale mode, or one other than these three, leaves scaleMode at its default.
        switch (pictureScaleMode) {
          case FullFilled:
            museMediaInfo.scaleMode = 0;
            break;
          case KeepRatio:
            museMediaInfo.scaleMode = 1;
            break;
          case KeepRatioClipped:
            museMediaInfo.scaleMode = 2;
            break;
          default:
            break;
        }
      }
      // fall back to the audio stream when the video stream is not supported
      if (!museMediaInfo.supported) {
          int audioSupported = mediaInfo.Audio_Info.Supported;
          if (audioSupported == 1) {
            supported = true;
          } else {
            supported = false;
          }
          museMediaInfo.supported = supported;
          // Audio duration and bitrate replace the video values only when audio is supported;
          // width, height, frame rate and bit depth still come from the video stream.
          if (supported) {
            museMediaInfo.duration = mediaInfo.Audio_Info.Duration;
            museMediaInfo.bitrate = mediaInfo.Audio_Info.Bitrate;
          }
      }
    } else {
      // No engine info for the path gives a fixed 1920x1080 size marked unsupported, so callers
      // must check supported before trusting the size.
      museMediaInfo = new MuseMediaInfo(1920, 1080);
      museMediaInfo.supported = false;
    }
    return museMediaInfo;
  }

  public static final Point getImageSize(String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    Point point;
    try {
      Intrinsics.checkNotNullParameter(path, "path");
      Point size = new Point();
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      size.x = options.outWidth;
      size.y = options.outHeight;

      // not decodable as an image, read the size as a video
      if (size.x == -1 && size.y == -1 || size.x == 0 && size.y == 0) {
        size = getVideoSize(path);
      }
      point = size;
    } catch (Exception e) {
      // Any exception, including one from the video fallback, yields (-1, -1).
      point = new Point(-1, -1);
    }
    return point;
  }

  public static final Point getVideoSize(String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    // Starts at (0, 0) and swallows any Throwable, so a failure returns the point as filled so
    // far, which is (0, 0) when nothing was read.
    Point point = new Point();
    try {
      MuseMediaInfo mediaInfo = getMediaInfo(path);
      point.x = mediaInfo.videoSize.width;
      point.y = mediaInfo.videoSize.height;
    } catch (Throwable th) {
    }
    return point;
  }
}
