/*
 * A PathInfo with no extra fields; its constructor runs the same Helpers.checkSixPairs call as the
 * superclass, after super has already stored the three values.
 */
package app.files;

import org.jetbrains.annotations.NotNull;

import app.helpers.Helpers;

/**
 * 文件信息。
 */
public final class FilePath extends PathInfo {
  /**
   * @param rootPath 文件根目录路径
   * @param fileName 文件名
   */
  public FilePath(@NotNull String rootPath, @NotNull String folder,
      @NotNull String fileName) {
    super(rootPath, folder, fileName);
    Helpers.checkSixPairs(rootPath, "rootPath",
        folder, "folder",
        fileName, "fileName");
  }
}
