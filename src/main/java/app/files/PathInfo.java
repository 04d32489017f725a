/*
 * Holds a root directory, a folder path that excludes the file name, and a file name as public
 * mutable fields. The constructor runs Helpers.checkSixPairs on the three values and their names,
 * and it assigns the fields only after that call returns.
 */
package app.files;

import org.jetbrains.annotations.NotNull;

import app.helpers.Helpers;

/**
 * 文件信息。
 */
public class PathInfo {
  /**
   * 根目录
   */
  public String rootPath;

  /**
   * 文件所在的文件夹路径，不包括文件名。
   */
  public String folder;
  /**
   * 文件名
   */
  public String fileName;

  /**
   * @param rootPath  文件根目录路径
   * @param fileName  文件名
   */
  public PathInfo(@NotNull String rootPath, @NotNull String folder,
      @NotNull String fileName) {
    Helpers.checkSixPairs(rootPath, "rootPath",
        folder, "folder",
        fileName, "fileName");
    this.rootPath = rootPath;
    this.folder = folder;
    this.fileName = fileName;
  }
}
