/*
 * A PathInfo that also carries a final text string. The constructor stores the path through super,
 * then runs Helpers.checkEightPairs over all four arguments and their names before it assigns
 * text.
 */
package app.files;

import org.jetbrains.annotations.NotNull;

import app.helpers.Helpers;

/**
 * 文件信息。
 */
public final class TextFilePath extends PathInfo {
  public final String text;

  /**
   * @param rootPath  文件根目录路径
   * @param fileName  文件名
   */
  public TextFilePath(@NotNull String rootPath, @NotNull String folder,
      @NotNull String fileName, @NotNull String text) {
    super(rootPath, folder, fileName);
    Helpers.checkEightPairs(rootPath, "rootPath",
        folder, "folder",
        fileName, "fileName",
        text, "text");
    this.text = text;
  }
}
