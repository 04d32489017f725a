/*
 * Declares operations for locating, naming and creating media files and for checking storage
 * space. MediaType pairs each supported media kind with its lowercase file extension.
 */
package app.clip.config;

import java.io.File;

import kotlin.jvm.functions.Function1;

public interface MediaFileHelper {
  String getDirectory();

  String getMediaPathFor(File directory, String fileId, MediaType type);

  boolean hasEnoughSpace(String directory, long expectSize);

  boolean isExternalReady();

  /**
   * The function parameter maps a String to a String; StringFunction.INSTANCE, which returns an
   * MD5 of its input, has this type.
   */
  String transformPath(String filePath, String extension, Function1<? super String, String> fun);

  String buildFileName(int index, String guid, String extName);

  File createMediaFile(File directory, String name, MediaType type);

  File getFileById(int id);

  File getFileInDirectory(File directory, String id);

  File getFileByIdAndName(int folder, String id);

  File getFileByIdNameExt(int folder, String id, String name);

  String resolveFile(File directory, String name);

  enum MediaType {
    MP4("mp4"),
    PNG("png"),
    JPG("jpg"),
    JPEG("jpeg");

    public final String extension;

    MediaType(final String extension) {
      this.extension = extension;
    }

    public final String getExtension() {
      return extension;
    }
  }
}
