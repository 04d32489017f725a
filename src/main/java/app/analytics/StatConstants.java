package app.analytics;

/**
 * 统计模块共用的页面信息。
 */
public final class StatConstants {

  /**
   * 页面名称
   */
  public static String pageName = "";

  /**
   * 页面ID
   */
  public static String pageId = "";
}
